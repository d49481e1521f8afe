/*
 * Shows an advertisement image in a modal dialog and opens the advert's link when the image is
 * tapped. showAdvert builds the dialog, stores the advert and calls the overridden show. That show
 * first loads the image and only then really shows the window: at once from a preloaded bitmap, or
 * after a Glide download finishes. Tapping the image or the cancel button marks the advert
 * displayed and cancels the dialog. The cancel listener then releases the view bindings and tells
 * HomeStateManager the advert is no longer showing.
 */
package cn.com.calvelor.www.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.util.PreloadAdvUtil;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.halo.uiview.ClickListener;

public class AdvertisementDialog extends Dialog {

    /**
     * Set by showAdvert before show. The click handler and the loader read it without a null
     * check.
     */
    private AdvertInfo.Advert advert;

    @BindView(R.id.advert_imgview)
    ImageView advertImgview;

    @BindView(R.id.cancel_button)
    ImageView cancelBtn;

    @BindView(R.id.adv_layout_view)
    View advLayoutView;

    private Context context;
    private Unbinder unbinder;


    public AdvertisementDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_advertisement, null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        // Outside touches are ignored, so the dialog closes through cancel, and each cancel runs
        // the listener below.
        setCanceledOnTouchOutside(false);

        advertImgview.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                unbindViews();
                HomeStateManager.getInstance().setAdvertShowing(false);
            }
        });

        // Swallows clicks on the content area so they do not fall through
        advLayoutView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {}
        });
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            // Only the image opens a link, and only when the advert has a non-empty link URL. Both
            // the image and the cancel button then fall through to marking the advert displayed
            // and cancelling.
            if (v.getId() == R.id.advert_imgview) {
                if (!TextUtils.isEmpty(advert.getLinkUrl())) {
                    WebViewActivity.openUrl(getContext(), advert.getLinkUrl());
                }
            }
            advert.setDisplayed(true);
            cancel();
        }
    };

    private void loadAndShow() {
        Bitmap bitmap = PreloadAdvUtil.getInstance().readAdvImg(context, advert.getImgUrl());
        if (bitmap != null) {
            advertImgview.setImageBitmap(bitmap);
            // super.show is used because this class's own show would start loading again.
            super.show();
        } else {
            Glide.with(context)
                    .load(advert.getImgUrl())
                    .into(new GlideDrawableImageViewTarget(advertImgview) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                            super.onResourceReady(resource, transition);
                            try {
                                // The outer super is named explicitly because a plain show() here
                                // would re-enter loadAndShow. Any exception from showing is caught
                                // and dropped, so the dialog just stays hidden.
                                AdvertisementDialog.super.show();
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    private void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    private void setAdvert(AdvertInfo.Advert advert) {
        this.advert = advert;
    }

    @Override
    public void show() {
        loadAndShow();
    }

    public static void showAdvert(Context context, AdvertInfo.Advert advert) {
        // Nothing is shown for a null context, a null advert or an advert without an image URL,
        // because the dialog only appears once an image is loaded.
        if (context == null || advert == null || TextUtils.isEmpty(advert.getImgUrl())) {
            return;
        }
        AdvertisementDialog dialog = new AdvertisementDialog(context);
        dialog.setAdvert(advert);
        dialog.show();
    }
}

/*
 * Shows a modal help dialog with a carousel of help images that the user swipes by hand. The
 * constructor inflates the layout, binds the banner and cancel button, picks the help pages for
 * the requested mode and starts the banner. The image loader then turns each page key into a
 * drawable through the static image table. Cancelling, through the cancel button or the back key,
 * releases the view bindings and clears the home screen's dialog-showing flag. The static showHelp
 * methods create and show a dialog in one call.
 */
package cn.com.calvelor.www.ui.hollobicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.home.HomeStateManager;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BicycleHellpDialog extends Dialog implements DialogInterface.OnCancelListener {

    public enum HelpMode {
        Default,
        Unlock,
        All
    }

    @BindView(R.id.bicycle_hellp_page) Banner banner;
    private List<String> imageKeys = new ArrayList<>();

    private HelpMode mode = HelpMode.Default;

    private View contentView;
    private Context context;
    private Unbinder unbinder;

    /**
     * Keys here must cover every key the constructor adds to imageKeys; a missing key makes get
     * return null, and unboxing that null in displayImage throws.
     */
    private static Map<String,Integer> imageResources = new HashMap<>();

    static  {
        imageResources.put("bg_bicycle_hellp_0",R.mipmap.skin_bg_bicycle_hellp_0);
        imageResources.put("bg_bicycle_hellp_1",R.mipmap.skin_bg_bicycle_hellp_1);
        imageResources.put("bg_bicycle_hellp_2",R.mipmap.skin_bg_bicycle_hellp_2);
        imageResources.put("bg_bicycle_hellp_3",R.mipmap.skin_bg_bicycle_hellp_3);
    }

    public BicycleHellpDialog(Context context) {
        this(context,HelpMode.Default);
    }

    public BicycleHellpDialog(Context context,HelpMode mode) {
        super(context, R.style.CustomDialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = View.inflate(context, R.layout.dialog_bicycle_help,null);
        unbinder = ButterKnife.bind(this,contentView);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);

        // Default shows pages 1 to 3 and Unlock shows only page 2; any other mode, All or null,
        // falls to the else branch and shows pages 0 to 3.
        if (mode == HelpMode.Default) {
            imageKeys.add("bg_bicycle_hellp_1");
            imageKeys.add("bg_bicycle_hellp_2");
            imageKeys.add("bg_bicycle_hellp_3");
        } else if (mode == HelpMode.Unlock) {
            imageKeys.add("bg_bicycle_hellp_2");
        } else {
            imageKeys.add("bg_bicycle_hellp_0");
            imageKeys.add("bg_bicycle_hellp_1");
            imageKeys.add("bg_bicycle_hellp_2");
            imageKeys.add("bg_bicycle_hellp_3");
        }
        // This must come after bind, so that banner is non-null, and after imageKeys is filled,
        // because the list is handed to the banner.
        initBanner();
    }

    private void initBanner() {
        banner.isAutoPlay(false);
        banner.setViewPagerIsScroll(true);
        banner.setImages(imageKeys);
        banner.setImageLoader(imageLoader);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    @OnClick({R.id.cancel_btn}) void onClick(View v) {
        // Calls cancel rather than dismiss so that onCancel runs, which releases the bindings and
        // resets the home dialog flag.
        cancel();
    }

    // Image keys are mapped to local mipmap resources
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // path is one of the imageKeys strings, so it indexes the resource table directly and
            // the resource becomes the view's background.
            imageView.setBackgroundResource(imageResources.get(path));
        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        // Unbinding clears the banner field and the cancel button's listener, so this dialog
        // instance should not be reused after it is cancelled.
        unbinder.unbind();
        HomeStateManager.getInstance().setDialogShowing(false);
    }

    public static void showHelp(Context context) {
        BicycleHellpDialog dialog = new BicycleHellpDialog(context);
        dialog.show();
    }

    public static void showHelp(Context context,HelpMode mode) {
        BicycleHellpDialog dialog = new BicycleHellpDialog(context,mode);
        dialog.show();
    }
}

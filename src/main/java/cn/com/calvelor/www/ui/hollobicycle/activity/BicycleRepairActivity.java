/*
 * Builds the bike repair-report screen. The user supplies a bicycle code by typing it, scanning it
 * or receiving it from the launching intent, ticks repair items, writes a description and attaches
 * up to three photos, and the presenter submits the report. The activity only renders views and
 * forwards input; the injected presenter is told the code, each item toggle and each photo added
 * or removed, and answers through the RepairView callbacks. Three inner handlers split the work:
 * ScanHandler owns the scan button and code field, RepairItemHandler turns item groups into
 * checkboxes, and PhotoHandler owns the photo button, thumbnails and their delete buttons. Scanner
 * and image-picker results return through onActivityResult and are told apart by the two request
 * codes.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobicycle.RepairContract;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleRepairPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.ImgSelecterActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.hollobicycle.RepairPhoto;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;
import com.halo.uiview.ClickListener;

import java.util.List;

/**
 * 报修页面
 */
public class BicycleRepairActivity extends BaseActivity<BicycleRepairPresenter> implements RepairContract.RepairView {

    /**
     * Request codes passed to startForResult and matched again in onActivityResult; they only need
     * to differ from each other within this activity.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_SCAN = 2;

    private TitleBarFragment titleBar;
    private RepairItemHandler repairItemHandler;
    private ScanHandler scanHandler;
    private PhotoHandler photoHandler;

    @BindView(R.id.bicycle_code_edit)
    EditText codeEdit;
    @BindView(R.id.bicycle_scan_qrcode_btn)
    ImageView scanQRCodeBtn;
    @BindView(R.id.bicycle_repair_container)
    LinearLayout repairContainer;
    @BindView(R.id.bicycle_describe_edit)
    EditText describeEdit;
    @BindView(R.id.bicycle_thumbnail_container)
    LinearLayout thumbnailContainer;
    @BindView(R.id.bicycle_photograph_btn)
    ImageView photographBtn;
    @BindView(R.id.bicycle_photograph_text)
    TextView photographText;
    @BindView(R.id.bicycle_upload_btn)
    TextView uploadBtn;

    /**
     * Shows the Bitmap most recently delivered to showPhoto through the event bus.
     */
    @BindView(R.id.show_photo_view)
    ImageView showPhotoView;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bicycle_frepair_layout;
    }

    @Override
    protected void initEventAndData() {
        initTitleBar();
        // The handlers must be built here, after the views are bound, because their constructors
        // attach click listeners to scanQRCodeBtn and photographBtn, and the presenter callbacks
        // below call straight into them.
        scanHandler = new ScanHandler();
        repairItemHandler = new RepairItemHandler();
        photoHandler = new PhotoHandler();
        // A code passed by startWithCode fills the field and disables both the field and the scan
        // button, so the report stays tied to that bicycle; without the extra both stay enabled.
        String bicycle_code = getIntent().getStringExtra("bicycle_code");
        if (!TextUtils.isEmpty(bicycle_code)) {
            codeEdit.setEnabled(false);
            scanQRCodeBtn.setEnabled(false);
            scanHandler.fillCode(bicycle_code);
        }

        // The item groups arrive later through showRepairItems.
        mPresenter.loadRepairItems();

        // Paired with the unregister in onDestroy; while registered, showPhoto receives posted
        // Bitmaps.
        EventBusUtil.register(this);
    }

    @Subscribe
    public void showPhoto(Bitmap bitmap) {
        // A null bitmap leaves the current image unchanged.
        if (bitmap != null) {
            showPhotoView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initTitleBar() {
        // The title bar is a fragment declared in the layout, so this lookup only works after the
        // content view is set.
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.bicycle_frepail_titlebar);
        titleBar.setTitleRes(R.string.hollobicycle_text_11);
        titleBar.setMenuVisible(true);
        titleBar.setMenuIconRes(R.mipmap.action_menu_tip);
        titleBar.setOnMenuItemClickListener(titleBarListener);
    }

    @OnClick(R.id.bicycle_upload_btn)
    void onFrepailCommit(View view) {
        // Only trimmed text is passed and nothing is checked for emptiness here; the code sent is
        // whatever the field holds now, which may differ from one passed earlier to setBicycleCode
        // if the user edited it.
        mPresenter.commitRepair(codeEdit.getText().toString().trim(), describeEdit.getText().toString().trim());
    }

    /**
     * Home closes the screen and the menu item opens the repair-report web page; any other menu id
     * is ignored.
     */
    private TitleBarFragment.OnMenuItemClickListener titleBarListener = new TitleBarFragment.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int menu) {
            if (menu == R.id.action_home) {
                finish();
            } else if (menu == R.id.action_menu) {
                WebViewActivity.start(mContext, UrlConstants.BICYCLE_REPORT_REPAIR_URL);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored. A picked photo with an empty
        // path is dropped, and img_type falls back to ImgSelecterActivity.REQUEST_ALBUM when the
        // extra is absent. A scan result goes to the presenter unchecked.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_PHOTO) {
                String img_path = data.getStringExtra("img_path");
                int img_type = data.getIntExtra("img_type", ImgSelecterActivity.REQUEST_ALBUM);
                if (!TextUtils.isEmpty(img_path)) {
                    mPresenter.addPhoto(img_path, img_type);
                }
            } else if (requestCode == REQUEST_SCAN) {
                String data_ = data.getStringExtra("data");
                mPresenter.handleScanResult(data_);
            }
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showScannedCode(String code) {
        scanHandler.fillCode(code);
    }

    @Override
    public void showRepairItems(List<List<String>> items) {
        repairItemHandler.buildRepairItems(items);
    }

    @Override
    public void showThumbnail(RepairPhoto repairPhoto) {
        photoHandler.addThumbnail(repairPhoto);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BicycleRepairActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds the bicycle_code extra that initEventAndData reads to prefill and lock the code field.
     */
    public static void startWithCode(Context context, String code) {
        Intent intent = new Intent(context, BicycleRepairActivity.class);
        intent.putExtra("bicycle_code", code);
        context.startActivity(intent);
    }

    private class RepairItemHandler implements CompoundButton.OnCheckedChangeListener {

        private void buildRepairItems(List<List<String>> items) {
            // Null or empty input adds nothing. Group views are appended to repairContainer, not
            // replaced.
            if (items == null || items.size() == 0) return;
            // Weight 1 gives every checkbox view an equal share inside its group container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // index runs across all groups rather than restarting per group: for items [[a, b],
            // [c]] the tags become a=0, b=1, c=2, and that flat number is what selectRepairItem
            // receives.
            int i, index = 0;
            for (i = 0; i < items.size(); i++) {
                List<String> contentItems = items.get(i);
                View contentView = View.inflate(mContext, R.layout.view_bicycle_repair_content, null);
                LinearLayout contentItemContainer = contentView.findViewById(R.id.hollobicycle_frepail_content);
                repairContainer.addView(contentView);
                for (String item : contentItems) {
                    // 根据集合的长度来加载多个CheckBox
                    View contentItemView = View.inflate(mContext, R.layout.view_bicycle_repair_content_item, null);
                    CheckBox checkBox = contentItemView.findViewById(R.id.frepair_check_box);
                    checkBox.setText(item);
                    checkBox.setTag(index);
                    checkBox.setOnCheckedChangeListener(this);
                    contentItemContainer.addView(contentItemView, params);
                    index++;
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unboxing relies on buildRepairItems having tagged every checkbox with an Integer.
            int index = (int) buttonView.getTag();
            mPresenter.selectRepairItem(index, isChecked);
        }
    }

    private class ScanHandler extends ClickListener {

        private ScanHandler() {
            scanQRCodeBtn.setOnClickListener(this);
        }

        @Override
        public void doClick(View v) {
            // The scanner result comes back with REQUEST_SCAN and is routed to handleScanResult.
            ScanBicycleCodeActivity.startForResult(mContext, REQUEST_SCAN);
        }

        private void fillCode(String code) {
            // An empty code is ignored, so the field and the presenter keep their previous code;
            // otherwise both are updated together.
            if (!TextUtils.isEmpty(code)) {
                codeEdit.setText(code);
                mPresenter.setBicycleCode(code);
            }
        }
    }

    private class PhotoHandler extends ClickListener {

        /**
         * Thumbnails currently shown; the photo button hides when this reaches 3 and reappears
         * after any delete.
         */
        private int thumbnailCount;

        private PhotoHandler() {
            photographBtn.setOnClickListener(this);
        }

        @Override
        public void doClick(View v) {
            ImgSelecterActivity.startForResult(BicycleRepairActivity.this, REQUEST_PHOTO);
        }

        private void addThumbnail(RepairPhoto photo) {
            View photoView = View.inflate(mContext, R.layout.view_bicycle_repair_thumbnail, null);
            // The thumbnail view carries its RepairPhoto and the delete button carries the
            // thumbnail view, so the one shared deleteListener can reach both from the clicked
            // button.
            photoView.setTag(photo);
            ImageView imageView = photoView.findViewById(R.id.bicycle_frepail_thumbnail_img);
            ImageView deleteView = photoView.findViewById(R.id.bicycle_delete_thumbnail);
            deleteView.setOnClickListener(deleteListener);
            deleteView.setTag(photoView);
            imageView.setImageBitmap(photo.getBitmap());
            thumbnailContainer.addView(photoView);
            thumbnailCount++;

            // After the third addThumbnail the count is 3, and the photo button and its label are
            // hidden so no more photos can be picked.
            if (thumbnailCount >= 3) {
                photographBtn.setVisibility(View.GONE);
                photographText.setVisibility(View.GONE);
            }
        }

        private ClickListener deleteListener = new ClickListener() {
            @Override
            public void doClick(View v) {
                // Reverses addThumbnail: lowers the count, shows the photo button again, removes
                // this thumbnail and tells the presenter which photo was dropped.
                thumbnailCount--;
                photographBtn.setVisibility(View.VISIBLE);
                photographText.setVisibility(View.VISIBLE);
                View view = (View) v.getTag();
                RepairPhoto repairPhoto = (RepairPhoto) view.getTag();
                thumbnailContainer.removeView(view);
                mPresenter.removePhoto(repairPhoto);
            }
        };
    }
}

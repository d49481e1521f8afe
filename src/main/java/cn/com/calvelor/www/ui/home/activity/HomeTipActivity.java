/*
 * A tip screen that shows one of three fragments, chosen by the "type" extra, and passes all
 * intent extras to it as arguments. Each static starter fills a bundle with screen positions, plus
 * bitmaps for two of them, and sets the matching type. On finish it plays the theme's
 * activity-close animations. On destroy it clears the shared tip-showing flag, which
 * HomeTabActivity also resets on start.
 */
package cn.com.calvelor.www.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.fragment.BicycleTipFragment;
import cn.com.calvelor.www.ui.home.fragment.BusTipFragment;
import cn.com.calvelor.www.ui.home.fragment.ShuttleTipFragment;

public class HomeTipActivity extends BaseActivity {
    private Fragment contentFragment;
    /**
     * Read from the theme in initEventAndData and used in finish; each stays 0 when the theme
     * supplies none.
     */
    protected int enterAnimRes, exitAnimRes;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeStateManager.getInstance().setTipShowing(false);
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deposit_tip;
    }

    @Override
    protected void initEventAndData() {
        int[] styleAttrs = new int[]{android.R.attr.windowAnimationStyle};
        // A two-step lookup: first the resource id of the theme's window animation style, then the
        // close animations inside that style.
        TypedArray a = getTheme().obtainStyledAttributes(styleAttrs);
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        // A recycled TypedArray must not be read again, so a new one is obtained below.
        a.recycle();

        styleAttrs = new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation};
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, styleAttrs);
        // Indexes 0 and 1 follow the order of the attributes in styleAttrs.
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // A missing or unknown type leaves contentFragment null, so no fragment is added and only
        // the layout shows.
        if ("bicycle_deposit_tip".equals(type)) {
            contentFragment = new BicycleTipFragment();
        } else if ("shortcut_ticket_tip".equals(type)) {
            contentFragment = new BusTipFragment();
        } else if ("shuttle_tip".equals(type)) {
            contentFragment = new ShuttleTipFragment();
        }

        if (contentFragment != null) {
            // The whole extras bundle becomes the arguments, including "type" and every key the
            // starters below put in.
            contentFragment.setArguments(intent.getExtras());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, contentFragment);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the resolved close animations replace the default
        // transition for this exit.
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }

    /**
     * The four ints are stored under "left", "top", "right" and "bottom", with type
     * "bicycle_deposit_tip" selecting BicycleTipFragment.
     */
    public static void startBicycleDepositTip(Context context, int left, int top, int right, int bottom) {
        Intent intent = new Intent(context, HomeTipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("left", left);
        bundle.putInt("top", top);
        bundle.putInt("right", right);
        bundle.putInt("bottom", bottom);
        bundle.putString("type", "bicycle_deposit_tip");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Two bitmap-and-bounds sets go under keys with suffixes _1 and _2, and type
     * "shortcut_ticket_tip" selects BusTipFragment.
     */
    public static void startShortcutTicketTip(Context context,
                                              Bitmap bitmap1, int left1, int top1, int right1, int bottom1,
                                              Bitmap bitmap2, int left2, int top2, int right2, int bottom2) {
        Intent intent = new Intent(context, HomeTipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap_1", bitmap1);
        bundle.putInt("left_1", left1);
        bundle.putInt("top_1", top1);
        bundle.putInt("right_1", right1);
        bundle.putInt("bottom_1", bottom1);
        bundle.putParcelable("bitmap_2", bitmap2);
        bundle.putInt("left_2", left2);
        bundle.putInt("top_2", top2);
        bundle.putInt("right_2", right2);
        bundle.putInt("bottom_2", bottom2);
        bundle.putString("type", "shortcut_ticket_tip");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The bitmap and position go under "btn_bitmap", "btn_x" and "btn_y", and type "shuttle_tip"
     * selects ShuttleTipFragment.
     */
    public static void startShuttleTip(Context context, Bitmap bitmap, int locationX, int locationY) {
        Intent intent = new Intent(context, HomeTipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("btn_bitmap", bitmap);
        bundle.putInt("btn_x", locationX);
        bundle.putInt("btn_y", locationY);
        bundle.putString("type", "shuttle_tip");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

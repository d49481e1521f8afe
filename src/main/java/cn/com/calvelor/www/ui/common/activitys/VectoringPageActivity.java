/*
 * Runs a swipeable introduction whose pages come from VectoringPageAdapter, with a row of radio
 * buttons tracking the current page. The adapter receives homeListener. When it calls onSkip, the
 * presenter records that the pages were shown, and the home tab opens either plainly or with the
 * extras this screen was started with. This screen then finishes.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.VectoringContract;
import cn.com.calvelor.www.presenter.common.VectoringPagePresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.common.adapters.VectoringPageAdapter;
import cn.com.calvelor.www.ui.home.activity.HomeTabActivity;

public class VectoringPageActivity extends BaseActivity<VectoringPagePresenter> implements VectoringContract.View2 {
  @BindView(value = R.id.vectoring_viewPager)
  ViewPager       mVectoringViewPager;
  @BindView(value = R.id.indicate_point_view)
  RadioGroup      mIndicatePointView;
  private VectoringPageAdapter adapter;

  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    // The pixel offset from the previous callback; comparing against it tells the swipe direction.
    private int lastPixels;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // on the last page, hide the indicator while swiping forward and show it again when swiping back
      if (position == 2) {
        // Example with an indicator 200 pixels wide: moving forward from 120 to 150 hides it,
        // because 120 reaches half the width; moving back from 90 to 80 shows it, because 90 is at
        // most 100.
        if(lastPixels<positionOffsetPixels){
          if (lastPixels >= mIndicatePointView.getWidth() / 2) {
            mIndicatePointView.setVisibility(View.GONE);
          }
        }else if(lastPixels<=mIndicatePointView.getWidth() / 2){
          mIndicatePointView.setVisibility(View.VISIBLE);
        }
      }
      lastPixels = positionOffsetPixels;
    }

    // The child index must match the page position. Checking a button inside the RadioGroup also
    // unchecks the others.
    @Override
    public void onPageSelected(int position) {
      ((RadioButton) mIndicatePointView.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_vectoring_page;
  }

  @Override
  protected void initEventAndData() {
    adapter = new VectoringPageAdapter(this, homeListener);
    mVectoringViewPager.setAdapter(adapter);
    mVectoringViewPager.addOnPageChangeListener(pageChangeListener);
  }

  public interface SkipListener {
    void onSkip();
  }

  SkipListener homeListener = new SkipListener() {
    @Override
    public void onSkip() {
      mPresenter.markShown();
      Intent it = getIntent();
      // A non-empty "from" extra means the caller passed context through startWithIntent, so the
      // whole intent goes on to the home tab.
      if (TextUtils.isEmpty(it.getStringExtra("from"))) {
        HomeTabActivity.startHomeTab(VectoringPageActivity.this);
      } else {
        HomeTabActivity.startWithIntent(VectoringPageActivity.this,
                it);
      }
      finish();
    }
  };

  public static void start(Context context){
    context.startActivity(new Intent(context,VectoringPageActivity.class));
  }
  public static void startWithIntent(Context context,Intent intent){
    Intent it=new Intent(context,VectoringPageActivity.class);
    // A null intent starts the screen with no extras, the same as start.
    if(intent!=null){
      it.putExtras(intent);
    }
    context.startActivity(it);
  }
}

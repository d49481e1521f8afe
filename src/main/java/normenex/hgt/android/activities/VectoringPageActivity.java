/*
 * Shows a first-run guide: a ViewPager of five full-screen images with a RadioGroup of indicator
 * dots kept in step with the current page. Only the last page shows an entry button. Pressing it
 * routes to the main entry view, finishes this activity, and stores FirstUse=false in the
 * "SystemStatus" preferences. ButterKnife binds the pager and dot group in onCreate before the
 * adapter and page listener are attached, and each page's holder binds its own image and button.
 */
package normenex.hgt.android.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import normenex.hgt.android.R;
import normenex.hgt.android.view_route.ViewRoute;

public class VectoringPageActivity extends Activity{

    /**
     * Not private, because the generated binder assigns these fields directly.
     */
    @Bind(R.id.vectoring_viewPager)
    ViewPager vectoringViewPager;

    @Bind(R.id.indicate_point_view)
    RadioGroup indicatePointView;

    /**
     * Inner, not static, so onClick can call the activity's finish and getSharedPreferences.
     */
    class VectoringPageHolder implements View.OnClickListener{

        @Bind(R.id.vectoring_imgview)
        ImageView vectoringImgview;

        @Bind(R.id.entry_btn)
        Button entryBtn;


        private VectoringPageHolder(View view) {
            // Binding has to come before setOnClickListener, otherwise entryBtn would still be
            // null.
            ButterKnife.bind(this,view);
            entryBtn.setOnClickListener(this);
        }

        /**
         * Takes a drawable resource id, not a page index.
         */
        private void setPosition(final int imgId){
            vectoringImgview.setImageResource(imgId);
        }

        private void  setShowEntryBtn(boolean isShow){
            if(isShow){
                entryBtn.setVisibility(View.VISIBLE);
            }else{
                entryBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Routes first, then finishes, then persists the flag. commit writes synchronously, so
            // the flag is stored before onClick returns.
            ViewRoute.goDestView(VectoringPageActivity.this, ViewRoute.RouteViewType.VIEW_MAIN_ENTRY,null);

            finish();

            SharedPreferences sp = getSharedPreferences("SystemStatus", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("FirstUse", false);
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vectoring_page_activity);

        ButterKnife.bind(this);

        VectoringPageAdapter adapter = new VectoringPageAdapter();
        vectoringViewPager.setAdapter(adapter);
        vectoringViewPager.setOnPageChangeListener(pageChangeListener);
    }



    /**
     * delta keeps the positionOffsetPixels of the previous callback, so comparing it with the new
     * value tells the swipe direction. Position 3 is the fourth page, the one before the last.
     * With a width of 1080 the half is 540. Moving forward from 500 to 560 leaves the dots
     * visible, because the previous 500 is below 540. The next step, 560 to 600, hides them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){
        private int delta;

        // Hide the page indicator once the swipe onto the last page passes half the width,
        // and show it again when swiping back.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(position == 3){
                if(delta < positionOffsetPixels){
                    if(delta >= vectoringViewPager.getWidth()/2){
                        indicatePointView.setVisibility(View.GONE);
                    }
                }else{
                    if(delta <= vectoringViewPager.getWidth()/2){
                        indicatePointView.setVisibility(View.VISIBLE);
                    }
                }
            }
            delta = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            // Checks dot i for page i, which assumes the RadioGroup's first five children are
            // RadioButtons. Positions above 4 change nothing.
            switch (position){
                case 0:
                    ((RadioButton)indicatePointView.getChildAt(0)).setChecked(true);
                    break;
                case 1:
                    ((RadioButton)indicatePointView.getChildAt(1)).setChecked(true);
                    break;
                case 2:
                    ((RadioButton)indicatePointView.getChildAt(2)).setChecked(true);
                    break;
                case 3:
                    ((RadioButton)indicatePointView.getChildAt(3)).setChecked(true);
                    break;
                case 4:
                    ((RadioButton)indicatePointView.getChildAt(4)).setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class VectoringPageAdapter extends PagerAdapter{
        /**
         * Array order is page order, and its length of five sets getCount.
         */
        private int[] vectoringImgIds = {
                R.drawable.vectoring_page_1,
                R.drawable.vectoring_page_2,
                R.drawable.vectoring_page_3,
                R.drawable.vectoring_page_4,
                R.drawable.vectoring_page_5
        };

        @Override
        public int getCount() {
            return vectoringImgIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(VectoringPageActivity.this, R.layout.item_vectoring_page, null);
            VectoringPageHolder holder = new VectoringPageHolder(view);
            holder.setPosition(vectoringImgIds[position]);
            // Only the final page, index 4, shows the entry button; every other page hides it with
            // GONE.
            if(position == getCount() - 1){
                holder.setShowEntryBtn(true);
            }else{
                holder.setShowEntryBtn(false);
            }

            // The pager shows the page only after it is added to the container; destroyItem
            // removes the same view again.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }
}

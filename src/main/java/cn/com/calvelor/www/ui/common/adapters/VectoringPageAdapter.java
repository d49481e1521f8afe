/*
 * Feeds a ViewPager a fixed run of full-page images, one image per page, inflating each page when
 * the pager asks for it and removing it when the pager discards it. createPage inflates the item
 * layout and lets a VectoringPageHolder bind its views. It then sets that page's image and shows
 * the entry button only on the final page. A tap on that button is passed to the SkipListener
 * given at construction. The page count is the length of pageImages, so adding an image adds a
 * page.
 */
package cn.com.calvelor.www.ui.common.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.activitys.VectoringPageActivity;
import com.halo.uiview.ClickListener;

public class VectoringPageAdapter extends PagerAdapter {

    /**
     * Array order is page order: index 0 is shown at pager position 0.
     */
    private int[] pageImages = new int[]{R.mipmap.bg_vectoring_page_1,
            R.mipmap.bg_vectoring_page_2,
            R.mipmap.bg_vectoring_page_3,
            R.mipmap.bg_vectoring_page_4};
    private Context context;
    private VectoringPageActivity.SkipListener listener;


    public VectoringPageAdapter(Context context, VectoringPageActivity.SkipListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public View createPage(ViewGroup container, int position) {
        // Inflated with no parent, so the view has to be added to the container explicitly below.
        View view = View.inflate(context, R.layout.item_vectoring_page, null);
        VectoringPageHolder vh = new VectoringPageHolder(view);
        vh.setImage(pageImages[position]);
        // Only the last page shows the entry button
        if (position == getCount() - 1) {
            vh.setEntryVisible(true);
        } else {
            vh.setEntryVisible(false);
        }
        // The pager expects the page to be in the container when instantiateItem returns;
        // destroyItem later removes this same view.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * One holder per page; it is not kept by the adapter but stays reachable as the click listener
     * registered on entryBtn.
     */
    class VectoringPageHolder extends ClickListener {

        @BindView(R.id.vectoring_imgview)
        ImageView vectoringImageView;
        @BindView(R.id.entry_btn)
        Button entryBtn;

        private VectoringPageHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Binding must run first, or entryBtn would still be null here.
            entryBtn.setOnClickListener(this);
        }

        private void setImage(int resId) {
            vectoringImageView.setImageResource(resId);
        }

        private void setEntryVisible(boolean visible) {
            if (visible) {
                entryBtn.setVisibility(View.VISIBLE);
            } else {
                entryBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewClick(View v) {
            // Any page's entry button ends up here, though only the last page makes that button
            // visible.
            listener.onSkip();
        }
    }

}

// Stand-in for the app maker's com.halo.uiview.recycleview.AutoLoadRecyclerView (their UI library,
// not on Maven Central): a RecyclerView that calls its LoadMoreListener once when the list is
// scrolled to its last item, while load-more is enabled, there is more to load and no load is
// already running. loadMoreComplete / finishLoadMore / hideLoadMore end the running load, as does
// a change in the adapter's item count (a page arrived).
package com.halo.uiview.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class AutoLoadRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean loading;
    private int itemCountAtLoad;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        loading = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void hideLoadMore() {
        loading = false;
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || !hasMore || getAdapter() == null) {
            return;
        }
        int itemCount = getAdapter().getItemCount();
        if (loading && itemCount != itemCountAtLoad) {
            loading = false;
        }
        if (!loading && itemCount > 0 && lastVisiblePosition() >= itemCount - 1) {
            loading = true;
            itemCountAtLoad = itemCount;
            loadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }
}

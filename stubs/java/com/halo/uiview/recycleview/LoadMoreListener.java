// Stand-in for the app maker's com.halo.uiview.recycleview.LoadMoreListener (their UI library, not
// on Maven Central): asked by AutoLoadRecyclerView to load the next page.
package com.halo.uiview.recycleview;

public interface LoadMoreListener {

    void onLoadMore();
}

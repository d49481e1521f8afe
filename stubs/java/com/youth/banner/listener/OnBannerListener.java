// Stand-in for the click listener of the youth5201314 Banner library (com.youth.banner 1.4.x),
// which is not served by the Maven registry. Only the member the app calls is here.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** Called when the page at position (0-based, in the order of setImages) is clicked. */
    void OnBannerClick(int position);
}

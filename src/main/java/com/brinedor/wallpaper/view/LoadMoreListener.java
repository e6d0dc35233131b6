package com.brinedor.wallpaper.view;

/**
 * LoadMoreClickListener calls this only when one is set on the footer.
 */
public interface LoadMoreListener {

    /**
     * Called when the footer is clicked
     *
     * @param footer The loadmore footer that raised this event
     */
    void onLoadMore(LoadMoreFooterView footer);
}

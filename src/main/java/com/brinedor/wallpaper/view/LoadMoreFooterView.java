/*
 * Footer for an AbsListView that shows one of three child views (loading, error, the end), or
 * none, according to a LoadMoreStatus. It asks for more data when scrolling comes to rest with the
 * last item visible. It must be registered as the list's scroll listener, with a load-more
 * listener set. A request fires only while the status is GONE or ERROR, so setting LOADING or
 * THE_END blocks repeated calls. Clicks on the error view go to a separate click listener object.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import zedge.pinterest.images.background.hd.pictures.R;

public class LoadMoreFooterView extends FrameLayout implements AbsListView.OnScrollListener {

    private ActionListener loadMoreListener;
    private View loadingView;
    private View errorView;
    private View theEndView;
    /**
     * Assigned only through setStatus, so the child views always follow it; the constructor starts
     * it at GONE.
     */
    private LoadMoreStatus status;

    public void setOnRetryListener(LoadMoreListener listener) {
        this.retryListener = listener;
    }

    LoadMoreListener retryListener;

    public LoadMoreStatus getStatus() {
        return status;
    }

    public void setStatus(LoadMoreStatus status) {
        this.status = status;
        updateViews();
    }

    /**
     * ERROR counts as loadable so that scrolling to the end again retries. LOADING and THE_END
     * block new requests.
     */
    public boolean canLoadMore() {
        return status == LoadMoreStatus.GONE || status == LoadMoreStatus.ERROR;
    }

    private void updateViews() {
        // Exactly one child is visible for LOADING, ERROR and THE_END, and none for GONE. A null
        // status makes this switch throw.
        switch (status) {
            case GONE:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(GONE);
                break;
            case LOADING:
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(GONE);
                break;
            case ERROR:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                theEndView.setVisibility(GONE);
                break;
            case THE_END:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(VISIBLE);
                break;
        }
    }

    public void setOnLoadMoreListener(ActionListener listener) {
        loadMoreListener = listener;
    }



    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The three children are looked up right after inflating into this frame, so the layout
        // has to provide all three ids.
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_footer, this, true);

        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        theEndView = findViewById(R.id.theEndView);

        errorView.setOnClickListener(new LoadMoreClickListener(this));

        // current state: no more data and no error
        setStatus(LoadMoreStatus.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the list has children, scrolling has stopped, and the last adapter item
        // is on screen. onScroll stays empty, so nothing fires mid-fling.
        boolean canAction =
                view.getChildCount() > 0 &&
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        isLastItemVisible(view);

        if (canAction &&
                loadMoreListener != null &&
                canLoadMore()) {
            loadMoreListener.onAction();
            Log.i("LoadMoreFooterView", "onScrollStateChanged: load more");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public boolean isLastItemVisible(AbsListView view) {
        // Maps the last child view back to its adapter position and compares it with the adapter's
        // last index. Example: 20 items with the last child at position 19 gives true. The child
        // count was checked to be positive by the caller before this runs.
        final int child = view.getChildCount() - 1;
        final int lastVisiblePosition = view.getPositionForView(view.getChildAt(child));
        final int lastItemPosition = view.getAdapter().getCount() - 1;

        return lastItemPosition == lastVisiblePosition;
    }
}

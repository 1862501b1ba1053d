package com.sc.lk.education.view.xrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that calls onLoading once a downward scroll comes to rest with the last item
 * fully shown.
 */
public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener {
    private boolean scrolledDown = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int countItem = layoutManager.getItemCount();
        int lastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        if (countItem > 0 && lastItem == countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }

    /**
     * countItem is the number of items, lastItem the position of the last one shown.
     */
    protected abstract void onLoading(int countItem, int lastItem);
}

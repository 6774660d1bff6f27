package com.melvitro.hivebox.ui.view;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the floating section title in step with the list and finishes a jump that
 * RecyclerViewWithSideBar.scrollToPosition could only start (target below the screen).
 */
class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerViewWithSideBar view;

    RecyclerViewScrollListener(RecyclerViewWithSideBar view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = view.getLayoutManager().findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        view.setSectionText(first);
        if (view.scrollPending) {
            view.scrollPending = false;
            int child = view.position - first;
            if (child >= 0 && child < recyclerView.getChildCount()) {
                recyclerView.scrollBy(0, recyclerView.getChildAt(child).getTop());
            }
        }
    }
}

/*
 * Wraps a RecyclerView in a pull-to-refresh layout with a side index bar, a floating section
 * header and an empty-state view, all inflated from one layout. The adapter rows are laid out as
 * sections from the data list, each one header row followed by its items. Touching a letter on the
 * index bar maps that section title to a row position and scrolls it to the top. The scroll
 * listener and setSectionText keep the header text in step with the list. scrollPending and
 * position are package-visible state holding a scroll that could not yet be aligned.
 */
package com.melvitro.hivebox.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.model.response.SectionList;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewWithSideBar
        extends FrameLayout {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView sectionHeaderText;
    public IndexSideBar indexSideBar;
    public TextView toastText;
    private LinearLayout noMoreView;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private RecyclerView.LayoutManager layoutManager;
    private List<SectionList> dataList;

    boolean scrollPending = false;
    int position = 0;

    public RecyclerViewWithSideBar(Context context) {
        this(context, null);
    }

    public RecyclerViewWithSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with this view as parent before findViews, and findViews runs before
     * initListeners, because the listeners are attached to the views it looks up.
     */
    public RecyclerViewWithSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.view_recyclerview_sidebar, this);
        findViews();
        initListeners();
    }

    // Adapter position of the section's header row, or -1 if no section has this title.
    private int getSectionPosition(String sectionTitle){
        int position = 0 ;
        for(int i = 0 ; i < getDataList().size() ; i++){
            if(sectionTitle.equals(getDataList().get(i).section)){
                return position;
            }else{
                position += getDataList().get(i).itemList.size() + 1;
            }
        }
        return -1;
    }

    private void initListeners() {
        recyclerView.setOnScrollListener(new RecyclerViewScrollListener(this));
        indexSideBar.setOnTouchTextChangeListener(this::scrollToSection);
    }

    private void findViews() {
        recyclerView = ButterKnife.findById(rootView, R.id.rv_recycler);
        swipeRefreshLayout = ButterKnife.findById(rootView, R.id.srl_swipeRefreshLayout);
        sectionHeaderText = ButterKnife.findById(rootView, R.id.tv_header_section);
        indexSideBar = ButterKnife.findById(rootView, R.id.sb_index);
        toastText = ButterKnife.findById(rootView, R.id.tv_toast_text);
        noMoreView = ButterKnife.findById(rootView, R.id.no_more_view);
        // The side bar gets the toast view so it can show the letter under the finger.
        indexSideBar.setToastTextView(toastText);
    }

    final void scrollToSection(String sectionName){
        scrollToPosition(getSectionPosition(sectionName));
    }

    private List<SectionList> getDataList() {
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    // Shows the title of the section containing the adapter position; each section spans its items plus one header row.
    final void setSectionText(final int position) {
        int sectionIndex = 0;
        int newPosition = position;
        for (int i = 0 ; ; i++){
            newPosition = newPosition - (getDataList().get(i).itemList.size() + 1);
            if(newPosition < 0){
                sectionIndex = i;
                break;
            }
        }

        if (sectionIndex >= 0 && sectionIndex < getDataList().size() && sectionHeaderText != null) {
            sectionHeaderText.setText(getDataList().get(sectionIndex).section + "");
        }
    }

    /**
     * Relies on getLayoutManager, so the list must use a LinearLayoutManager or the cast there
     * throws.
     */
    public void scrollToPosition(int position) {
        this.position = position;
        int firstItem = getLayoutManager().findFirstVisibleItemPosition();
        int lastItem = getLayoutManager().findLastVisibleItemPosition();

        // Rows above the first visible one are scrolled to, which leaves the target at the top
        // edge.
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // A row below the view is only brought in at the bottom edge, so scrollPending records
            // that it is not yet at the top.
            recyclerView.scrollToPosition(position);
            scrollPending = true;
        }
    }

    public void setRefreshOffset(boolean scale, int start, int end) {
        swipeRefreshLayout.setProgressViewOffset(scale, start, end);
    }

    /**
     * The lazily made manager is not attached to the list here; only setLayoutManager attaches
     * one.
     */
    public LinearLayoutManager getLayoutManager() {
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(this.context);
        }
        return (LinearLayoutManager) layoutManager;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    public void setColorSchemeColors(int... colors) {
        swipeRefreshLayout.setColorSchemeColors(colors);
    }

    public void setDataList(List<SectionList> dataList) {
        this.dataList = dataList;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator((null == animator) ? new DefaultItemAnimator() : animator);
    }

    /**
     * A null layout falls back to a new LinearLayoutManager, so scrollToPosition keeps working.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        this.layoutManager = layout;
        if (null == layout) {
            this.layoutManager = new LinearLayoutManager(this.context);
        }
        recyclerView.setLayoutManager(this.layoutManager);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The header and index bar are hidden while the empty-state view shows, and the reverse when
     * there is data.
     */
    public void setUIWithNodata(boolean noData) {
        if (noData) {
            sectionHeaderText.setVisibility(GONE);
            indexSideBar.setVisibility(GONE);
            noMoreView.setVisibility(VISIBLE);
        } else {
            sectionHeaderText.setVisibility(VISIBLE);
            indexSideBar.setVisibility(VISIBLE);
            noMoreView.setVisibility(GONE);
        }
    }
}

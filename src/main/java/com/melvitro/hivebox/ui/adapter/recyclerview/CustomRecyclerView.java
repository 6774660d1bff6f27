/*
 * Extends RecyclerView so that one optional header view and one optional footer view can appear
 * around the rows of any adapter. The setters and clear methods only store the views. setAdapter
 * wraps the given adapter in a HeaderFooterAdapter built from whatever views are stored at that
 * moment, and refreshHeaderFooter pushes later changes into the existing wrapper and redraws it.
 * The wrapper shifts positions by one when a header is present, gives the extra rows their own
 * view types, and listens to the wrapped adapter so that its changes reach the list.
 */
package com.melvitro.hivebox.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Stored only; it appears after the next setAdapter or refreshHeaderFooter call.
     */
    private View headerView;
    private View footerView;
    private Adapter originalAdapter;
    /**
     * This is the wrapper handed to RecyclerView, or null when no adapter is set, so
     * refreshHeaderFooter needs setAdapter to have been called first.
     */
    HeaderFooterAdapter headerFooterAdapter = null;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View setHeaderView(View headerView) {
        this.headerView = headerView;
        return headerView;
    }

    public View setFooterView(View footerView) {
        this.footerView = footerView;
        return footerView;
    }

    /**
     * Clears whichever header is stored; the argument is never compared with it.
     */
    public void removeHeaderView(View headerView) {
        clearHeaderView();
    }

    public void removeFooterView(View footerView) {
        clearFooterView();
    }

    public void clearHeaderView() {
        this.headerView = null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter also drops the wrapper, so RecyclerView receives null and shows no rows.
        if (adapter != null) {
            this.headerFooterAdapter = new HeaderFooterAdapter(adapter, headerView, footerView);
        } else {
            this.headerFooterAdapter = null;
        }
        this.originalAdapter = adapter;
        super.setAdapter(headerFooterAdapter);
    }

    /**
     * Builds a LinearLayoutManager with the given orientation, such as
     * LinearLayoutManager.VERTICAL, and installs it on this list.
     */
    public void setLayoutManager(int orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(orientation);
        setLayoutManager(layoutManager);
        super.setLayoutManager(layoutManager);
    }

    public void clearFooterView() {
        this.footerView = null;
    }

    /**
     * Wraps an adapter and shows the optional header view first and the optional footer view last.
     * While shown, it passes on the wrapped adapter's change notifications as a full refresh.
     */
    public class HeaderFooterAdapter extends Adapter {
        Adapter wrappedAdapter;

        View headerView;
        View footerView;
        /**
         * Because every change becomes a full refresh, inserted, removed or moved ranges never
         * have to be shifted by the header offset.
         */
        private final AdapterDataObserver wrappedChanges = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        HeaderFooterAdapter(Adapter wrappedAdapter, View headerView,
                            View footerView) {
            this.wrappedAdapter = wrappedAdapter;
            this.headerView = headerView;
            this.footerView = footerView;
        }

        @Override
        public int getItemCount() {
            // Adds one row for each extra view that is present: 5 wrapped items give 7 rows with
            // both header and footer, and 6 with only one of them.
            if (footerView != null && headerView != null) {
                return wrappedAdapter.getItemCount() + 2;
            } else if (footerView == null && headerView == null) {
                return wrappedAdapter.getItemCount();
            } else {
                return wrappedAdapter.getItemCount() + 1;
            }
        }

        // 1001 marks the header row, 1003 the footer row
        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header and the last position is the footer when they are present.
            // Other positions drop by one when a header exists, so with a header, position 3 asks
            // the wrapped adapter for its item 2. The wrapped adapter must not use 1001 or 1003
            // itself, or its rows would be built as header or footer rows.
            if (headerView != null && 0 == position) {
                return 1001;
            } else if (footerView != null && getItemCount() - 1 == position) {
                return 1003;
            }
            return wrappedAdapter.getItemViewType(headerView != null ? position - 1 : position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each extra row reuses the single stored view instance instead of inflating a new one
            // per holder.
            if (viewType == 1001) {
                return new ExtraViewHolder(headerView);
            } else if (viewType == 1003) {
                return new ExtraViewHolder(footerView);
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows need no binding, so only inner positions reach the wrapped
            // adapter; with both extras and 7 rows, positions 1 to 5 bind wrapped items 0 to 4.
            if (headerView != null && footerView != null) {
                if (position > 0 && position < getItemCount() - 1) {
                    wrappedAdapter.onBindViewHolder(holder, position - 1);
                }
            } else if (headerView != null) {
                if (position > 0) {
                    wrappedAdapter.onBindViewHolder(holder, position - 1);
                }
            } else if (footerView != null) {
                if (position < getItemCount() - 1) {
                    wrappedAdapter.onBindViewHolder(holder, position);
                }
            } else {
                wrappedAdapter.onBindViewHolder(holder, position);
            }

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Observing starts on attach and stops on detach, so a detached wrapper no longer
            // reacts to the wrapped adapter's changes.
            wrappedAdapter.registerAdapterDataObserver(wrappedChanges);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            wrappedAdapter.unregisterAdapterDataObserver(wrappedChanges);
        }

        /**
         * Only swaps the views; the caller must notify the list for the change to appear, as
         * refreshHeaderFooter does.
         */
        public void updateHeaderFooter(View headerView, View footerView) {
            this.headerView = headerView;
            this.footerView = footerView;
        }

    }

    /**
     * Plain holder for header and footer rows, with no binding logic of its own.
     */
    private class ExtraViewHolder extends ViewHolder {
        View itemView;

        public ExtraViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public void refreshHeaderFooter() {
        // Acts on the wrapper built by setAdapter, so an adapter must already be set.
        headerFooterAdapter.updateHeaderFooter(headerView, footerView);
        headerFooterAdapter.notifyDataSetChanged();
    }
}

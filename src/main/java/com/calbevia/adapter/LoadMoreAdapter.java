/*
 * Provides a base class for RecyclerView adapters, with an optional single header placed before
 * the rows. getItem, getItemCount and getItemViewType all shift by one when a header is set, so
 * subclasses pass adapter positions straight to getItem. The listeners are protected fields that
 * subclasses invoke themselves. This base class never calls the load-more listener on its own.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * RecyclerView adapter base: holds the rows, an optional header view at position 0, and the item
 * click and load-more listeners. Subclasses bind the rows and call loadMoreListener themselves,
 * usually when the last row binds.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        /**
         * @param position what the adapter passes: the bound position or the item count
         */
        void onLoadMore(int position);
    }

    /**
     * Owned by the adapter: addData copies rows in rather than keeping the caller's list.
     */
    private ArrayList<T> data = new ArrayList<>();

    private View headerView;

    protected OnItemClickListener<T> itemClickListener;

    protected OnLoadMoreListener loadMoreListener;

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public ArrayList<T> getData() {
        // Returns the live list. Changing it directly needs a notify call from the caller before
        // the view updates.
        return data;
    }

    /**
     * Appends the rows (a null list adds nothing) and refreshes the list.
     */
    public void addData(ArrayList<T> data) {
        if (data != null) {
            // Appends to the existing rows; use replaceData to start over.
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void replaceData(ArrayList<T> data) {
        // Clearing first means a null list leaves no rows, with one refresh done by addData.
        this.data.clear();
        addData(data);
    }

    /**
     * The header takes position 0 and moves every row down by one.
     */
    public void addHeaderView(View headerView) {
        // Only one header is kept, and a later call replaces it. The header is counted as soon as
        // it is set.
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The row at an adapter position, counting the header; null for the header and past the end.
     */
    public T getItem(int position) {
        // For example, with a header set, position 0 maps to index -1 and returns null, and
        // position 3 maps to index 2. Without a header, position equals index.
        int index = headerView == null ? position : position - 1;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // The header adds one slot, so 5 rows with a header give a count of 6.
        return headerView == null ? data.size() : data.size() + 1;
    }

    /**
     * 0 for the header, 1 for a row.
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 exists only when a header is set; otherwise every position is type 1.
        return headerView != null && position == 0 ? 0 : 1;
    }
}

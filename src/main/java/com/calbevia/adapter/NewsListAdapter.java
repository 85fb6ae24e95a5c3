/*
 * Shows news rows in a RecyclerView and asks for the next page when the last row is bound. Each
 * holder wraps a NewsAdapter.NewsViewHolder, which fills the news_item views. The row view carries
 * its NewsBean as a tag, and clicks hand that bean to the item listener.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevia.R;
import com.calbevia.model.NewsBean;

/**
 * RecyclerView adapter for news rows that asks for more data when the last row binds.
 */
public class NewsListAdapter extends LoadMoreAdapter<NewsBean, NewsListAdapter.NewsViewHolder> implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).row.bind(getItem(position));
            holder.itemView.setOnClickListener(this);
            // Stored on the row view so onClick can get the bean back without holding the
            // position.
            holder.itemView.setTag(getItem(position));
        }

        // Passes the item count, as ProductAdapter2 does.
        if (position >= getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(getItemCount());
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null && v.getTag() instanceof NewsBean) {
            // Views with no NewsBean tag, and clicks when no listener is set, do nothing.
            itemClickListener.onItemClick(v, (NewsBean) v.getTag());
        }
    }

    /** The row's views are bound by NewsAdapter's holder, the same news_item row. */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final NewsAdapter.NewsViewHolder row;

        NewsViewHolder(View itemView) {
            super(itemView);
            // Delegating to this holder means the same layout is bound by a single piece of code.
            row = new NewsAdapter.NewsViewHolder(itemView);
        }
    }
}

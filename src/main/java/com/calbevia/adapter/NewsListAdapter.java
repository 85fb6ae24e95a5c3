package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
            ((NewsViewHolder) holder).bind(getItem(position));
            holder.itemView.setOnClickListener(this);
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
            itemClickListener.onItemClick(v, (NewsBean) v.getTag());
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView, sourceView, scanView, likesView, commentView;

        NewsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.news_image);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            sourceView = (TextView) itemView.findViewById(R.id.news_source);
            scanView = (TextView) itemView.findViewById(R.id.news_scan_value);
            likesView = (TextView) itemView.findViewById(R.id.news_likes_value);
            commentView = (TextView) itemView.findViewById(R.id.news_comment_value);
        }

        void bind(NewsBean news) {
            Glide.with(imageView.getContext()).load(news.images)
                    .placeholder(R.drawable.default_product)
                    .error(R.drawable.default_product)
                    .into(imageView);
            titleView.setText(news.title);
            sourceView.setText(news.source);
            scanView.setText(news.scan + "");
            likesView.setText(news.likes + "");
            commentView.setText(news.comment + "");
        }
    }
}

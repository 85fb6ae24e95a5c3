/*
 * Lists finished downloads as RecyclerView rows with a title, an image and category text. Each
 * bound row carries its DownloadInfo as view tag and the adapter as click listener. onClick passes
 * that tag to the inherited itemClickListener.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbevia.R;
import com.youku.service.download.DownloadInfo;

public class DownloadedAdapter extends LoadMoreAdapter<DownloadInfo, DownloadedAdapter.DownloadedViewHolder> implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_item, parent, false);
        return new DownloadedViewHolder(view);
    }

    /**
     * The cast in this method assumes onCreateViewHolder makes only DownloadedViewHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The tag is set on every bind, so a recycled row reports the item now at its position,
        // not the one it first showed.
        holder.itemView.setTag(getItem(position));
        holder.itemView.setOnClickListener(this);

        ((DownloadedViewHolder) holder).bind(getItem(position));
    }

    @Override
    public void onClick(View v) {

        // Clicks are dropped when no listener is set or the tag is not a DownloadInfo.
        if (itemClickListener != null && v.getTag() instanceof DownloadInfo) {
            DownloadInfo video = (DownloadInfo) v.getTag();
            itemClickListener.onItemClick(v, video);
        }
    }

    class DownloadedViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, attrView;
        ImageView imageView;

        DownloadedViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.video_title);
            imageView = (ImageView) itemView.findViewById(R.id.video_image);
            attrView = (TextView) itemView.findViewById(R.id.video_attr);
        }

        void bind(DownloadInfo info) {
            titleView.setText(info.title);
            Glide.with(imageView.getContext()).load(info.imgUrl).into(imageView);
            attrView.setText(info.cats);
        }
    }

}

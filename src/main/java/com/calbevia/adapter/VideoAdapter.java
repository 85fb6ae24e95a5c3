/*
 * Lists Video items in a RecyclerView with a thumbnail, a title and an attribute line, and pages
 * through the inherited loadMoreListener. Each bound row carries its Video as view tag and the
 * adapter as click listener. onClick forwards that tag to itemClickListener.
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
import com.calbevia.model.Video;

public class VideoAdapter extends LoadMoreAdapter<Video, VideoAdapter.VideoViewHolder> implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(getItem(position));

            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(getItem(position));
        }

        // Binding the last row asks for more, passing its position: with 10 videos, position 9
        // calls onLoadMore(9). The check runs whatever the holder type is.
        if (position >= getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(position);
        }
    }

    @Override
    public void onClick(View v) {

        // Ignored when no listener is set or the tag is not a Video.
        if (itemClickListener != null && v.getTag() instanceof Video) {

            Video video = (Video) v.getTag();
            itemClickListener.onItemClick(v, video);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, attrView;
        ImageView imageView;

        VideoViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.video_image);
            titleView = (TextView) itemView.findViewById(R.id.video_name);
            attrView = (TextView) itemView.findViewById(R.id.video_attr);


        }

        void bind(Video video) {
            Glide.with(imageView.getContext())
                    .load(video.thumbnail)
                    .placeholder(R.drawable.default_product)
                    .error(R.drawable.default_product)
                    .into(imageView);

            titleView.setText(video.title);
            // The line is hidden on each bind, even though its text is still set to the comment,
            // favorite and up counts.
            attrView.setVisibility(View.GONE);
            attrView.setText("评论:" + video.comment_count + "    收藏:" + video.favorite_count + "   点赞:" + video.up_count);

        }
    }
}

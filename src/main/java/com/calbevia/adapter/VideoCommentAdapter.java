/*
 * Lists video comments in a RecyclerView. Each row shows the commenter's head image and name, the
 * publish time and the text. Rows have no click handling. Binding the last position asks the
 * inherited loadMoreListener for more, passing that position.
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
import com.calbevia.model.VideoCommentBean;

public class VideoCommentAdapter extends LoadMoreAdapter<VideoCommentBean, VideoCommentAdapter.VideoCommentViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_comment_item, parent, false);
        return new VideoCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VideoCommentViewHolder) {
            ((VideoCommentViewHolder) holder).bind(getItem(position));

        }

        // With 15 comments, binding position 14 calls onLoadMore(14). Each later bind of that row
        // calls it again, so the listener can see repeats.
        if (position >= getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(position);
        }
    }

    class VideoCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, timeView, contentView;

        VideoCommentViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.video_comment_user_head);
            nameView = (TextView) itemView.findViewById(R.id.comment_user_name);
            timeView = (TextView) itemView.findViewById(R.id.comment_time);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);
        }

        void bind(VideoCommentBean comment) {

            // Head image and name come from comment.user; without one the row shows the default
            // head and no name. Time and content are always set.
            if (comment.user != null) {
                // The error and placeholder drawables are the same default head, so a missing or
                // failed link still shows it.
                Glide.with(imageView.getContext())
                        .load(comment.user.link)
                        .error(R.mipmap.default_head_min)
                        .placeholder(R.mipmap.default_head_min)
                        .into(imageView);

                nameView.setText(comment.user.name);
            } else {
                // Clearing cancels any pending load for this view, so a request from the row's
                // earlier item cannot overwrite the default head.
                Glide.clear(imageView);
                imageView.setImageResource(R.mipmap.default_head_min);
                nameView.setText(null);
            }

            timeView.setText(comment.published);
            contentView.setText(comment.content);
        }
    }
}

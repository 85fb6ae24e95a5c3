/*
 * Shows one news comment as a header row followed by its replies in a RecyclerView. Position 0 is
 * the header, bound from the comment set through setComment. Each later position p shows reply p -
 * 1 from the inherited data. Reply rows carry their bean as view tag and the adapter as click
 * listener. Binding the last position asks the inherited loadMoreListener for more.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;

import java.util.ArrayList;

public class NewsCommentReplyAdapter extends LoadMoreAdapter<NewsCommentReplyBean, RecyclerView.ViewHolder> implements View.OnClickListener {

    private NewsCommentBean comment;

    /**
     * The header row dereferences this field, so it must be set before position 0 is bound.
     */
    public void setComment(NewsCommentBean comment) {
        this.comment = comment;
    }

    /**
     * Empties the reply list before handing the replies to the inherited addData, so earlier
     * replies are not kept.
     */
    public void replaceData(ArrayList<NewsCommentReplyBean> replies) {
        getData().clear();
        addData(replies);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder = null;

        // Type 0 comes only from getItemViewType, for position 0.
        if (type == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate
                    (R.layout.news_comment_reply_header, viewGroup, false);
            holder = new ReplyHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate
                    (R.layout.news_comment_reply_item, viewGroup, false);
            holder = new ReplyItemHolder(view);
        }

        return holder;
    }

    // One extra row for the header showing the original comment
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Reply positions are shifted by one for the header: position 3 shows reply index 2.
        if (viewHolder instanceof ReplyHeaderHolder) {
            ((ReplyHeaderHolder) viewHolder).bind(comment);
        } else if (viewHolder instanceof ReplyItemHolder) {
            ((ReplyItemHolder) viewHolder).bind(getItem(position - 1));
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.itemView.setTag(getItem(position - 1));
        }

        // getItemCount includes the header. With 4 replies the count is 5, so binding position 4
        // triggers onLoadMore. With no replies, the header alone at position 0 triggers it.
        if (loadMoreListener != null && position >= getItemCount() - 1) {
            // The position passed here counts the header row too.
            loadMoreListener.onLoadMore(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null && v.getTag() instanceof NewsCommentReplyBean) {
            itemClickListener.onItemClick(v, (NewsCommentReplyBean) v.getTag());
        }
    }


    class ReplyHeaderHolder extends RecyclerView.ViewHolder {
        TextView userNameView, contentView, timeAndReplyView, replyNumView;

        ReplyHeaderHolder(View itemView) {
            super(itemView);

            userNameView = (TextView) itemView.findViewById(R.id.comment_user_name);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);
            timeAndReplyView = (TextView) itemView.findViewById(R.id.comment_time_and_reply_num);
            replyNumView = (TextView) itemView.findViewById(R.id.reply_num);
        }

        /**
         * Empty attrs hide the time-and-reply line, so a recycled header does not keep old text.
         * The reply number is written in both cases.
         */
        void bind(NewsCommentBean comment) {
            userNameView.setText(comment.userName);
            contentView.setText(comment.comment);
            if (TextUtils.isEmpty(comment.getAttrs())) {
                timeAndReplyView.setVisibility(View.GONE);
            } else {
                timeAndReplyView.setText(comment.getAttrs());
                timeAndReplyView.setVisibility(View.VISIBLE);
            }
            replyNumView.setText(comment.getReply());
        }

    }

    class ReplyItemHolder extends RecyclerView.ViewHolder {
        TextView userNameView, contentView, timeAndReplyView;

        ReplyItemHolder(View itemView) {
            super(itemView);

            userNameView = (TextView) itemView.findViewById(R.id.comment_user_name);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);

            timeAndReplyView = (TextView) itemView.findViewById(R.id.comment_time_and_reply_num);
        }

        void bind(NewsCommentReplyBean reply) {
            userNameView.setText(reply.userName);
            contentView.setText(reply.content);
            if (TextUtils.isEmpty(reply.getAttrs())) {
                timeAndReplyView.setVisibility(View.GONE);
            } else {
                timeAndReplyView.setText(reply.getAttrs());
                timeAndReplyView.setVisibility(View.VISIBLE);
            }
        }

    }


}

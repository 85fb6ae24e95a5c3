/*
 * Backs a ListView of news comments, each row showing text, user name, time, a head image and an
 * optional reply label. The comments field holds the list. addData and setData change it, resize
 * the ListView through measureListHeight and then notify. Rows reuse their views through a holder
 * stored in the row view's tag. measureListHeight resizes the ListView given to the constructor,
 * not whatever view the adapter is attached to.
 */
package com.calbevia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbevia.R;
import com.calbevia.model.NewsCommentBean;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private ArrayList<NewsCommentBean> comments = new ArrayList<>();
    private ListView listView;

    /**
     * Keeps the ListView so later data changes can rewrite its layout height.
     */
    public CommentAdapter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    /**
     * Appends after the current comments. data must not be null, because addAll throws on null.
     * The height is measured before notifyDataSetChanged, from the list as it now stands, since
     * measureListHeight builds rows itself through getView.
     */
    public void addData(ArrayList<NewsCommentBean> data) {
        comments.addAll(data);
        measureListHeight();
        notifyDataSetChanged();
    }

    /**
     * Replaces all comments by clearing and then going through addData, so the height is
     * remeasured for the new list.
     */
    public void setData(ArrayList<NewsCommentBean> data) {
        comments.clear();
        addData(data);
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // position indexes comments directly, since this list has no header rows.
        NewsCommentBean comment = comments.get(position);

        CommentViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_comment_item, parent, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.contentView.setText(comment.comment);
        holder.userNameView.setText(comment.userName);
        holder.timeView.setText(comment.createTime);
        // The head image is loaded only when imgUrl is non-empty. Otherwise the default head
        // replaces what a recycled row last showed.
        if (!TextUtils.isEmpty(comment.imgUrl)) {
            Glide.with(convertView.getContext()).load(comment.imgUrl)
                    .placeholder(R.mipmap.default_head_min)
                    .into(holder.headImage);
        } else {
            Glide.clear(holder.headImage);
            holder.headImage.setImageResource(R.mipmap.default_head_min);
        }

        // Empty attrs hide the reply label, so a recycled row does not keep an old value.
        if (TextUtils.isEmpty(comment.getAttrs())) {
            holder.replyNumView.setVisibility(View.GONE);
        } else {
            holder.replyNumView.setVisibility(View.VISIBLE);
            holder.replyNumView.setText(comment.getAttrs());
        }

        return convertView;
    }

    // Sizes the ListView to the full height of all rows so it can sit inside a scrolling parent
    private void measureListHeight() {
        int totalHeight = 0;

        for (int i = 0; i < getCount(); i++) {
            // Passing null as convertView makes getView inflate a new row for each comment, so the
            // measured rows are separate from any rows the ListView holds.
            View listItem = getView(i, null, listView);
            // measure(0, 0) passes the UNSPECIFIED spec for both axes, so each row reports its
            // wrap-content height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of rows. Three rows 100px high with a 2px divider
        // give 300 + 2*2 = 304; no rows give 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * Holds the row's child views, found once at inflation and reused on each getView for that
     * row.
     */
    public class CommentViewHolder {
        TextView contentView, userNameView, timeView, replyNumView;
        private ImageView headImage;

        CommentViewHolder(View itemView) {
            headImage = (ImageView) itemView.findViewById(R.id.user_head);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);
            userNameView = (TextView) itemView.findViewById(R.id.comment_user_name);
            timeView = (TextView) itemView.findViewById(R.id.comment_time);
            replyNumView = (TextView) itemView.findViewById(R.id.comment_reply_num);
        }
    }

}

/*
 * Adapter for video tags that can be reordered and removed through ItemDragCallback. Tapping a row
 * both reports its tag to the click listener and removes it from the list, and each row shows the
 * tag name with a delete icon.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.model.VideoTagBean;
import com.calbevia.view.ItemDragCallback;

import java.util.Collections;

public class LocalVideoAdapter extends LoadMoreAdapter<VideoTagBean, RecyclerView.ViewHolder>
        implements View.OnClickListener, ItemDragCallback.ItemMoveDeleteListener{

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_local_item, parent, false);
        return new LocalVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof LocalVideoViewHolder){
            holder.itemView.setOnClickListener(this);
            // The bean stored in the row's tag is how onClick finds which item was tapped.
            holder.itemView.setTag(getItem(position));
            ((LocalVideoViewHolder)holder).bind(getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() != null
                && itemClickListener != null
                && v.getTag() instanceof VideoTagBean){
            VideoTagBean tagBean = (VideoTagBean)v.getTag();
            // The position is looked up from the bean rather than fixed at bind time, so it stays
            // right after moves and removals shift rows.
            int pos = getData().indexOf(tagBean);
            itemClickListener.onItemClick(v, getItem(pos));
            // Removal comes after the listener call, so the listener still sees the item in the
            // list.
            onItemDismiss(pos);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the backing list, then notifies the view, so the data order
        // matches what is drawn.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes by index and then notifies, so the row animates out and later positions shift
        // down by one.
        getData().remove(position);
        notifyItemRemoved(position);
    }

    class LocalVideoViewHolder extends RecyclerView.ViewHolder{

        TextView tagName;
        ImageView deleteIcon;

        LocalVideoViewHolder(View itemView){
            super(itemView);
            tagName = (TextView)itemView.findViewById(R.id.video_sort_tag_name);
            deleteIcon = (ImageView)itemView.findViewById(R.id.video_tag_delete);
        }

        void bind(final VideoTagBean tagBean){
            tagName.setText(tagBean.name);
            deleteIcon.setVisibility(View.VISIBLE);
        }
    }
}

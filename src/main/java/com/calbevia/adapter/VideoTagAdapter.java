/*
 * Adapter for video tags where tapping a row reports the tag to the click listener and then takes
 * it out of this list. Unlike LocalVideoAdapter, the click wiring is done in the view holder's
 * bind, and there is no drag support.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.model.VideoTagBean;

public class VideoTagAdapter extends LoadMoreAdapter<VideoTagBean, RecyclerView.ViewHolder>
        implements View.OnClickListener{

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_sort_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof TagViewHolder){
            ((TagViewHolder)holder).bind(getItem(position), this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() != null && v.getTag() instanceof VideoTagBean){
            VideoTagBean tagBean = (VideoTagBean)v.getTag();
            // A row whose tag has already left the list (tapped again while it is animated away)
            // does nothing.
            if(itemClickListener != null && getData().contains(tagBean)){
                itemClickListener.onItemClick(v, tagBean);
                // The position comes from the bean, not the holder, so it is correct even after
                // earlier removals shifted rows.
                int pos = getData().indexOf(tagBean);
                getData().remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }


    class TagViewHolder extends RecyclerView.ViewHolder{

        TextView tagName;

        TagViewHolder(View itemView){
            super(itemView);
            tagName = (TextView)itemView.findViewById(R.id.video_sort_tag_name);
        }

        void bind(final VideoTagBean tagBean, View.OnClickListener listener){
            tagName.setText(tagBean.name);
            // The tag and listener are reset on every bind, so a recycled row always reports the
            // bean it currently shows.
            itemView.setTag(tagBean);
            itemView.setOnClickListener(listener);
        }
    }
}

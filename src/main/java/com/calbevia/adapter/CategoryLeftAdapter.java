/*
 * Lists the first-level categories, one name per row. Each row colours its name by the tag's
 * isChoosed flag, using colours looked up once in the constructor. The row view carries its
 * TagBean as a tag, and the adapter listens for clicks itself. A click hands that TagBean to the
 * listener set through LoadMoreAdapter. updateSelection is public so a caller can recolour a
 * holder directly without rebinding it.
 */
package com.calbevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.model.TagBean;

/**
 * RecyclerView adapter for the first-level categories, one name a row; the chosen one
 * (TagBean.isChoosed) is drawn in category_item_choose_color.
 */
public class CategoryLeftAdapter extends LoadMoreAdapter<TagBean, CategoryLeftAdapter.LeftViewHolder> implements View.OnClickListener {

    /**
     * Resolved once here rather than on every bind.
     */
    private int chooseColor, normalColor;

    public CategoryLeftAdapter(Context context) {
        chooseColor = ContextCompat.getColor(context, R.color.category_item_choose_color);
        normalColor = ContextCompat.getColor(context, R.color.nav_unchoosed_text_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_left_item, parent, false);
        // Every row uses the same holder type, whatever viewType is passed.
        return new LeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This check always passes here, because onCreateViewHolder only makes LeftViewHolder.
        if (holder instanceof LeftViewHolder) {
            // getItem takes the header into account, so this returns null only if a header has
            // been added.
            TagBean tag = getItem(position);
            ((LeftViewHolder) holder).nameView.setText(tag.name);
            updateSelection((LeftViewHolder) holder, tag);
            // The row itself is the clicked view, so the screen can find its holder again.
            holder.itemView.setTag(tag);
            holder.itemView.setOnClickListener(this);
        }
    }

    /**
     * Colours the row as the tag's isChoosed says.
     */
    public void updateSelection(LeftViewHolder holder, TagBean tag) {
        // The text colour is set on every bind, so a recycled row never keeps the previous tag's
        // colour.
        holder.nameView.setTextColor(tag.isChoosed ? chooseColor : normalColor);
    }

    @Override
    public void onClick(View v) {
        // Rows with no TagBean tag, and clicks when no listener is set, are ignored.
        if (itemClickListener != null && v.getTag() instanceof TagBean) {
            itemClickListener.onItemClick(v, (TagBean) v.getTag());
        }
    }

    public class LeftViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        LeftViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.category_left_name);
        }
    }
}

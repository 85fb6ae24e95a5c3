/*
 * Shows TagBean rows in a RecyclerView, each with an image loaded by Glide and a name. addData
 * replaces the whole list instead of appending, then refreshes every row. Binding stores the bean
 * on the row view as its tag and makes the adapter the row's click listener. onClick reads that
 * tag back and hands it to the inherited itemClickListener.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbevia.R;
import com.calbevia.model.TagBean;

import java.util.ArrayList;

public class CategorySecondAdapter extends LoadMoreAdapter<TagBean, CategorySecondAdapter.CategoryViewHolder> implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_second, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Clears first, so each call leaves exactly the given items. A null list simply empties the
     * adapter.
     */
    @Override
    public void addData(ArrayList<TagBean> data) {

        getData().clear();

        if (data != null) {
            getData().addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null item skips bind, so a recycled row keeps its previous tag and text, and a click
        // on it reports that earlier bean.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(getItem(position));
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {

            TagBean tag = null;

            // A row whose tag is not a TagBean still reports the click, with a null bean.
            if (v.getTag() instanceof TagBean) {
                tag = (TagBean) v.getTag();
            }

            itemClickListener.onItemClick(v, tag);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.second_category_image);
            nameView = (TextView) itemView.findViewById(R.id.second_category_name);

        }

        void bind(TagBean tag) {

            if (tag != null) {

                itemView.setTag(tag);

                Glide.with(imageView.getContext())
                        .load(tag.imgUrl)
                        .placeholder(R.drawable.default_product)
                        .error(R.drawable.default_product)
                        .into(imageView);

                // Setting null for an empty name clears any text a recycled row left behind.
                if (!TextUtils.isEmpty(tag.name)) {
                    nameView.setText(tag.name);
                } else {
                    nameView.setText(null);
                }
            }
        }
    }
}

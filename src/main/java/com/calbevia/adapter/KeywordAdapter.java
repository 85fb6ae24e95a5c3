/*
 * Adapter for a keyword list with an optional header view in front of the keyword rows. The row
 * count includes the header only when one is set, and view type 0 gets the header view itself. Row
 * taps go to the item click listener with the keyword read from the row's tag.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.model.KeywordBean;

import java.util.ArrayList;

public class KeywordAdapter extends LoadMoreAdapter<KeywordBean, KeywordAdapter.KeywordViewHolder>
    implements View.OnClickListener{


    @Override
    public int getItemCount() {
        // For example, five keywords plus a header give six rows; without a header they give five.
        int count = getData().size();
        if(getHeaderView() != null){
            ++count;
        }
        return count;
    }

    @Override
    public void replaceData(ArrayList<KeywordBean> beans) {
        // Clears first, so no old keywords remain alongside the new beans.
        getData().clear();
        super.replaceData(beans);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is the header
        if (viewType == 0) {
            return new KeywordViewHolder(getHeaderView());
        } else {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.keyword, parent, false);
            return new KeywordViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind and gets no click listener.
        if (getItemViewType(position) == 0) return;
        if(holder instanceof KeywordViewHolder){
            holder.itemView.setOnClickListener(this);
            ((KeywordViewHolder)holder).bind(getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        // A view whose tag is not a KeywordBean, such as a row bound with a null bean, is reported
        // with a null keyword.
        KeywordBean keyword = null;
        if(v.getTag() instanceof KeywordBean){
            keyword = (KeywordBean)v.getTag();
        }
        itemClickListener.onItemClick(v, keyword);
    }


    public static class KeywordViewHolder extends RecyclerView.ViewHolder{

        private TextView keywordView;

        KeywordViewHolder(View itemView){
            super(itemView);
            keywordView = (TextView)itemView.findViewById(R.id.search_keyword);
        }

        void bind(final KeywordBean keywordBean){
            // The tag is set even for a null bean so that onClick sees the current binding; in
            // that case the text keeps its previous value.
            itemView.setTag(keywordBean);
            if(keywordBean != null)
                keywordView.setText(keywordBean.getKeyword());
        }
    }
}

/*
 * Extends ProductAdapter2 so that position 0 can be a header view, which scrolls with the product
 * rows. The header gets its own holder and is never bound; every other position is handled by
 * ProductAdapter2.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * ProductAdapter2's product rows below a header view (addHeaderView) that scrolls with them.
 */
public class ProductAdapter extends ProductAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is the header, used as it is
        if (viewType == 0) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the header view.
            return new RecyclerView.ViewHolder(getHeaderView()) {};
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header gets no binding and asks for no page; only the last product row does.
        if (getItemViewType(position) != 0) {
            // Without this check, ProductAdapter2 would try to bind the header as a product row.
            super.onBindViewHolder(holder, position);
        }
    }
}

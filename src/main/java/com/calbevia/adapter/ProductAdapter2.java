/*
 * Shows products as RecyclerView rows with an image, a name, a struck-through original price and a
 * promotion price. bind sets the adapter as each row's click listener and the product as its tag,
 * and onClick passes that tag on. appendData adds to the end of the inherited list. Binding the
 * last position asks the loadMoreListener for the next page, passing the current item count.
 */
package com.calbevia.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbevia.R;
import com.calbevia.model.ProductBean;

import java.util.ArrayList;

public class ProductAdapter2 extends LoadMoreAdapter<ProductBean, ProductAdapter2.ProductViewHolder> implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, null, false);

        return new ProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind(this, getItem(position));
        }

        // With 20 items, binding position 19 calls onLoadMore(20). This passes the count, where
        // the other adapters here pass the position.
        if (position >= getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(getItemCount());
        }
    }

    /**
     * Adds after the existing items and redraws the whole list. A null list throws from addAll.
     */
    public void appendData(ArrayList<ProductBean> data) {
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {

            ProductBean bean = null;

            // A row without a ProductBean tag still reports the click, with a null bean.
            if (v.getTag() != null && v.getTag() instanceof ProductBean) {
                bean = (ProductBean) v.getTag();
            }

            itemClickListener.onItemClick(v, bean);
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, originalPriceView, priceView;
        ImageView imageView;

        ProductViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.product_image);
            nameView = (TextView) itemView.findViewById(R.id.product_name);
            originalPriceView = (TextView) itemView.findViewById(R.id.product_original_price);
            priceView = (TextView) itemView.findViewById(R.id.product_price);

            originalPriceView.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so anti-alias is included again here alongside
            // the strike-through.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        void bind(View.OnClickListener listener, ProductBean product) {
            itemView.setOnClickListener(listener);
            itemView.setTag(product);

            nameView.setText(product.getTitle());
            Glide.with(itemView.getContext()).load(product.getPicUrl())
                    .placeholder(R.drawable.default_product)
                    .error(R.drawable.default_product)
                    .into(imageView);

            // Both prices pass through the static ProductBean.getPrice before display.
            originalPriceView.setText(ProductBean.getPrice(product.getPrice()));
            priceView.setText(ProductBean.getPrice(product.getPromotionPrice()));
        }


    }
}

/*
 * Shows recommended products in a RecyclerView, each row with an image, a name and the promotion
 * price. addData swaps out the whole list. Each bound row gets the adapter as click listener and
 * its product as tag, and onClick passes that tag to the inherited itemClickListener.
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
import com.calbevia.model.ProductBean;

import java.util.ArrayList;

public class RecommendProductAdapter extends LoadMoreAdapter<ProductBean, RecommendProductAdapter.RecommendProductViewHolder> implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_product_item, parent, false);
        return new RecommendProductViewHolder(view);
    }

    // Replaces the current items instead of appending
    @Override
    public void addData(ArrayList<ProductBean> data) {
        // The inherited addData then adds the given list to data that is now empty.
        getData().clear();
        super.addData(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecommendProductViewHolder) {

            // The same product is given to bind and stored as the tag, so a click reports what the
            // row shows.
            ProductBean product = getItem(position);
            ((RecommendProductViewHolder) holder).bind(product);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(product);
        }
    }

    @Override
    public void onClick(View v) {

        if(itemClickListener != null) {
            Object o = v.getTag();

            ProductBean bean = null;

            // Any tag that is not a ProductBean yields a null bean, but the listener is still
            // called.
            if (o != null && o instanceof ProductBean) {
                bean = (ProductBean) o;
            }

            itemClickListener.onItemClick(v, bean);
        }
    }

    /**
     * Finds its three views once at creation; bind only fills them.
     */
    class RecommendProductViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, priceView;

        ImageView imageView;

        RecommendProductViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.product_image);
            nameView = (TextView) itemView.findViewById(R.id.product_name);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
        }

        void bind(ProductBean product) {

            nameView.setText(product.getTitle());
            Glide.with(itemView.getContext()).load(product.getPicUrl())
                    .placeholder(R.drawable.default_product)
                    .error(R.drawable.default_product)
                    .into(imageView);
            // Only the promotion price is shown, passed through ProductBean.getPrice.
            priceView.setText(ProductBean.getPrice(product.getPromotionPrice()));
        }

    }
}

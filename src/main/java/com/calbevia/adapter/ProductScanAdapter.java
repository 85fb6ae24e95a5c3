/*
 * Renders ProductBean rows for a list through the inherited getView hook, each row showing an
 * image, a title and a price line. Views are reused through a ScanProductViewHolder stored in the
 * row's tag.
 */
package com.calbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbevia.R;
import com.calbevia.model.ProductBean;

public class ProductScanAdapter extends BaseListAdapter<ProductBean> {

    public ProductScanAdapter(Context activity) {
        super(activity);
    }

    @Override
    protected View getView(View convertView, ProductBean entity, LayoutInflater inflater, ViewGroup parent) {

        ScanProductViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_scan_item, parent, false);
            holder = new ScanProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row is assumed to carry the holder set when it was inflated.
            holder = (ScanProductViewHolder) convertView.getTag();
        }

        holder.bind(entity);

        return convertView;
    }

    class ScanProductViewHolder {
        ImageView imageView;
        TextView titleView, attrView;

        ScanProductViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.scan_product_image);
            titleView = (TextView) itemView.findViewById(R.id.scan_product_title);
            attrView = (TextView) itemView.findViewById(R.id.scan_product_attr);
        }

        void bind(ProductBean product) {
            Glide.with(imageView.getContext()).load(product.getPicUrl())
                    .into(imageView);

            titleView.setText(product.getTitle());
            // The attr line shows the regular price, passed through ProductBean.getPrice. The
            // promotion price is not used here.
            attrView.setText(ProductBean.getPrice(product.getPrice()));
        }
    }
}

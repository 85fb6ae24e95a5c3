/*
 * Renders NewsBean rows for a list through the inherited getView hook, which hands in the item, an
 * inflater and any view to reuse. A new row is inflated and given a NewsViewHolder stored in its
 * tag. A reused row gets its holder back from that tag. bind then fills the image, the title, the
 * source and three counters.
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
import com.calbevia.model.NewsBean;

public class NewsAdapter extends BaseListAdapter<NewsBean> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(View convertView, NewsBean entity, LayoutInflater inflater, ViewGroup parent) {

        NewsViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_item, parent, false);
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused convertView is assumed to come from this method, so its tag holds a
            // NewsViewHolder.
            holder = (NewsViewHolder) convertView.getTag();
        }

        holder.bind(entity);

        return convertView;
    }

    static class NewsViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView sourceView;
        TextView scanView;
        TextView likesView;
        TextView commentView;

        NewsViewHolder(View itemView) {

            imageView = (ImageView) itemView.findViewById(R.id.news_image);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            sourceView = (TextView) itemView.findViewById(R.id.news_source);
            scanView = (TextView) itemView.findViewById(R.id.news_scan_value);
            likesView = (TextView) itemView.findViewById(R.id.news_likes_value);
            commentView = (TextView) itemView.findViewById(R.id.news_comment_value);
        }

        void bind(NewsBean news) {
            // The placeholder and error drawables replace any image a recycled row still shows,
            // both while loading and after a failed load.
            Glide.with(imageView.getContext()).load(news.images)
                    .placeholder(R.drawable.default_product)
                    .error(R.drawable.default_product)
                    .into(imageView);

            titleView.setText(news.title);
            sourceView.setText(news.source);
            // Concatenating with an empty string turns each counter into a String. This makes
            // setText use its CharSequence form rather than the int resource-id form.
            scanView.setText(news.scan + "");
            likesView.setText(news.likes + "");
            commentView.setText(news.comment + "");
        }
    }
}

/*
 * Feeds the home banner ViewPager. Each page is a fresh ImageView filled by Glide from its
 * banner's imgUrl. setData swaps in a new list, refreshes the pager and redraws the
 * SpringIndicator. Because getItemPosition returns POSITION_NONE, every refresh removes all pages
 * and builds them again from the new list.
 */
package com.calbevia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calbevia.R;
import com.calbevia.model.BannerBean;
import com.calbevia.view.indicator.SpringIndicator;

import java.util.ArrayList;

/**
 * Pager adapter of the home banners, one image a page. The indicator is redrawn when the banners
 * change, as its dots count the pages.
 */
public class BannerAdapter extends PagerAdapter {

    /**
     * Starts empty, so the pager shows no pages until setData is called.
     */
    private ArrayList<BannerBean> data = new ArrayList<>();

    private SpringIndicator indicator;

    private Context context;

    public BannerAdapter(SpringIndicator indicator, Context context) {
        this.indicator = indicator;
        this.context = context;
    }

    public void setData(ArrayList<BannerBean> data) {
        // Stores the caller's list itself, so later changes to that list need another setData or
        // notify to show.
        this.data = data;
        notifyDataSetChanged();
        indicator.invalidate();
    }

    /**
     * The banner of a page, null where there is none.
     */
    public BannerBean getItem(int position) {
        // For example, with 3 banners, position 3 or -1 gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView, so matching the key to its view is a plain
        // identity check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same default_product image is shown while loading and when loading fails.
        Glide.with(context).load(data.get(position).imgUrl)
                .placeholder(R.drawable.default_product)
                .error(R.drawable.default_product)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem added, because it is the page's key object.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setData, so a reload shows the new images.
        return POSITION_NONE;
    }
}

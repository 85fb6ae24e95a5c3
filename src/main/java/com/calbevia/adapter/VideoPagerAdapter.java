/*
 * Supplies one tab page per VideoTagBean. Each page is a VideoListFragment, created on first
 * request and cached in a map keyed by the tag's hashCode. setData replaces the tags and notifies
 * the pager. Page titles come from each tag's name.
 */
package com.calbevia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calbevia.activity.fragment.VideoListFragment;
import com.calbevia.model.VideoTagBean;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPagerAdapter extends FragmentPagerAdapter {

    /**
     * Two tags with the same hashCode share one fragment. Entries are never removed, so fragments
     * for tags dropped by setData stay cached.
     */
    private HashMap<Integer, VideoListFragment> fragments = new HashMap<>();
    private ArrayList<VideoTagBean> tags = new ArrayList<>();

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<VideoTagBean> data) {

        tags.clear();
        // data must not be null, because addAll throws on null.
        tags.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        VideoTagBean tag = tags.get(position);

        if (fragments.containsKey(tag.hashCode())) {
            fragment = fragments.get(tag.hashCode());
        } else {
            fragment = VideoListFragment.newInstance(tag);
            fragments.put(tag.hashCode(), (VideoListFragment) fragment);
        }

        return fragment;
    }

    /**
     * Pages are named by their tag, so after setData a position shows its new tag's fragment.
     */
    @Override
    public long getItemId(int position) {
        return tags.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).name;
    }
}

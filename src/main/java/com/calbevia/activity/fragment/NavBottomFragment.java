/*
 * Draws a five-tab bottom navigation bar and reports tab choices to an OnNavigationListener set
 * from outside. onViewCreated finds the tabs, sends their clicks to onClick and calls selectTab
 * with the stored selectedIndex. selectTab restyles the previous tab through resetTab, styles the
 * new one and reports the index. selectedIndex is state shared by setSelectedIndex, selectTab and
 * resetTab, so setSelectedIndex only picks the first highlight when it is called before the view
 * is created. Page analytics come from PageTrackingFragment through the page_name argument.
 */
package com.calbevia.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevia.R;

public class NavBottomFragment extends PageTrackingFragment implements View.OnClickListener {

    /**
     * Per-tab icon cache: slot 0 holds the selected icon and slot 1 the plain one, each loaded on
     * first use by selectTab or resetTab and reused afterwards.
     */
    private Drawable[] homeIcons = new Drawable[2];
    private Drawable[] categoryIcons = new Drawable[2];
    private Drawable[] videoIcons = new Drawable[2];
    private Drawable[] communityIcons = new Drawable[2];

    /**
     * Set only through setListener, never from onAttach, and cleared in onDetach; every callback
     * site checks it for null.
     */
    private OnNavigationListener listener;
    private TextView homeTab, categoryTab, videoTab, communityTab, newsTab;

    /**
     * Index of the highlighted tab; resetTab uses it to restyle the previous tab, so it must name
     * the tab that currently looks selected.
     */
    private int selectedIndex = 0;

    /**
     * Only stores the index. After the view exists it no longer moves the highlight, but the next
     * selectTab will reset whichever tab this names.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static NavBottomFragment newInstance(String pageName) {
        NavBottomFragment fragment = new NavBottomFragment();
        Bundle args = new Bundle();
        // Read back as pageName by PageTrackingFragment.onCreate for the analytics page events.
        args.putString("page_name", pageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass reads the page_name argument here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_bottom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        homeTab = (TextView) view.findViewById(R.id.nav_home);
        homeTab.setOnClickListener(this);
        categoryTab = (TextView) view.findViewById(R.id.nav_category);
        categoryTab.setOnClickListener(this);
        videoTab = (TextView) view.findViewById(R.id.nav_video);
        videoTab.setOnClickListener(this);
        communityTab = (TextView) view.findViewById(R.id.nav_community);
        communityTab.setOnClickListener(this);
        newsTab = (TextView) view.findViewById(R.id.nav_news);
        newsTab.setOnClickListener(this);

        // If setListener was called before this point, the listener also receives the initial
        // index; otherwise only the styling is applied.
        selectTab(selectedIndex);
    }

    public void setListener(OnNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so no tab callbacks reach a host after detachment; the listener stays null until
        // setListener is called again.
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        // Only reports the index to the listener and does not call selectTab, so no restyling
        // happens on click. Indices follow the interface order, with news at 3 and community at 4,
        // even though community is wired earlier in onViewCreated.
        switch (v.getId()) {
            case R.id.nav_home:
                if (listener != null) {
                    listener.onTabSelected(0);
                }
                break;
            case R.id.nav_category:
                if (listener != null) {
                    listener.onTabSelected(1);
                }
                break;
            case R.id.nav_video:
                if (listener != null) {
                    listener.onTabSelected(2);
                }
                break;
            case R.id.nav_news:
                if (listener != null) {
                    listener.onTabSelected(3);
                }
                break;
            case R.id.nav_community:
                if (listener != null) {
                    listener.onTabSelected(4);
                }
                break;
        }
    }

    private void selectTab(int index) {
        // Resets the tab named by the old selectedIndex before it is overwritten below. The only
        // call passes selectedIndex itself, so the same tab is reset and then restyled as
        // selected.
        resetTab(selectedIndex);
        // Wraps a non-negative index into 0..4, e.g. 7 becomes 2; a negative index stays negative
        // and matches no case.
        index = index % 5;
        if (listener != null) {
            listener.onTabSelected(index);
        }
        selectedIndex = index;
        switch (index) {
            case 0:
                homeTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (homeIcons[0] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.nav_home_selected);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // once to its minimum size before caching. Without this the bounds stay empty
                    // and nothing is drawn.
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    homeIcons[0] = d;
                }
                homeTab.setCompoundDrawables(null, homeIcons[0], null, null);
                break;
            case 1:
                categoryTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (categoryIcons[0] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.nav_category_selected);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    categoryIcons[0] = d;
                }
                categoryTab.setCompoundDrawables(null, categoryIcons[0], null, null);
                break;
            case 2:
                videoTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (videoIcons[0] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.nav_video_selected);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    videoIcons[0] = d;
                }
                videoTab.setCompoundDrawables(null, videoIcons[0], null, null);
                break;
            case 4:
                communityTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (communityIcons[0] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.myself_selected);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    communityIcons[0] = d;
                }
                communityTab.setCompoundDrawables(null, communityIcons[0], null, null);
                break;
        }
    }

    private void resetTab(int index) {
        // Same wrapping as selectTab; it is called with the previous selectedIndex, which is
        // already in range after the first selectTab.
        index = index % 5;
        switch (index) {
            case 0:
                // Restores the unselected text colour and the cached plain icon, loading and
                // sizing the icon on first use as selectTab does.
                homeTab.setTextColor(getResources().getColor(R.color.nav_unchoosed_text_color));
                if (homeIcons[1] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.nav_home);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    homeIcons[1] = d;
                }
                homeTab.setCompoundDrawables(null, homeIcons[1], null, null);
                break;
            case 1:
                categoryTab.setTextColor(getResources().getColor(R.color.nav_unchoosed_text_color));
                if (categoryIcons[1] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.nav_category);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    categoryIcons[1] = d;
                }
                categoryTab.setCompoundDrawables(null, categoryIcons[1], null, null);
                break;
            case 2:
                videoTab.setTextColor(getResources().getColor(R.color.nav_unchoosed_text_color));
                if (videoIcons[1] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.nav_video);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    videoIcons[1] = d;
                }
                videoTab.setCompoundDrawables(null, videoIcons[1], null, null);
                break;
            case 4:
                communityTab.setTextColor(getResources().getColor(R.color.nav_unchoosed_text_color));
                if (communityIcons[1] == null) {
                    Drawable d = getResources().getDrawable(R.mipmap.myself);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    communityIcons[1] = d;
                }
                communityTab.setCompoundDrawables(null, communityIcons[1], null, null);
                break;
        }
    }

    public interface OnNavigationListener {
        /**
         * 0：首页
         * 1：分类
         * 2：视频
         * 3：新闻
         * 4：社区
         */
        void onTabSelected(int index);
    }

}

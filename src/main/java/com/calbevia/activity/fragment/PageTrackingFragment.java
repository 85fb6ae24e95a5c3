/*
 * Reports each fragment's visible period to MobclickAgent: a page starts in onResume and ends in
 * onPause, under the name from the page_name argument.
 */
package com.calbevia.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class PageTrackingFragment extends Fragment {

    private String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.pageName = this.getArguments().getString("page_name");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing or empty name is sent as an empty string, so start and end calls still pair
        // up.
        MobclickAgent.onPageStart(TextUtils.isEmpty(pageName) ? "" : pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TextUtils.isEmpty(pageName) ? "" : pageName);
    }

}

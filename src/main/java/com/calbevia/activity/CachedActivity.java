/*
 * Shows the finished downloads held by the download manager singleton as a vertical list. The user
 * can play one of them or switch to the in-progress downloads screen. The list is rebuilt from the
 * manager's downloaded-data map on every resume, so downloads that finished or were removed while
 * another screen was on top show up without extra wiring. When the map is empty, the list is
 * hidden and a placeholder view is shown instead, and tapping that placeholder closes the screen.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.calbevia.R;
import com.calbevia.adapter.DownloadedAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.view.DividerItemDecoration;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.Map;

public class CachedActivity extends BaseActivity implements View.OnClickListener{


    RecyclerView recyclerView;
    DownloadedAdapter adapter;

    private View emptyView;



    /**
     * Only action_downloading is handled, but every menu id is reported as consumed because the
     * method returns true regardless.
     */
    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.action_downloading:
                    CachedActivity.this.startActivity(new Intent(CachedActivity.this, CachingActivity.class));
                    break;
            }
            return true;
        }
    };

    /**
     * Opens the player for the tapped download, passing its video id and title to
     * PlayerActivity.createIntent.
     */
    private OnItemClickListener<DownloadInfo> itemClickListener = new OnItemClickListener<DownloadInfo>() {
        @Override
        public void onItemClick(View view, DownloadInfo item) {
            startActivity(PlayerActivity.createIntent(CachedActivity.this, item.videoid, true, item.title));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cached);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("我的下载视频");
        setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(menuClickListener);

        // The placeholder starts hidden and becomes visible only when refreshList finds no
        // downloads.
        emptyView = findViewById(R.id.video_null_layout);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);

        recyclerView = (RecyclerView)findViewById(R.id.cached_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new DownloadedAdapter();
        adapter.setOnItemClickListener(itemClickListener);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.video_cached, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList(){
        // Clearing and notifying first means the stale list is not shown while the manager is
        // queried; if nothing is found, the adapter simply stays empty.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        //获取下载列表
        DownloadManager downloadManager = DownloadManager.getInstance();
        ArrayList<DownloadInfo> downloadInfoList = new ArrayList<>();
        // Only the map's values are kept and the keys are dropped; row order follows the map's own
        // iteration order.
        for(Map.Entry<String, DownloadInfo> entry : downloadManager.getDownloadedData().entrySet()){
            downloadInfoList.add(entry.getValue());
        }

        // Exactly one of the list and the placeholder is shown. For example, three downloads give
        // a visible list of three rows, and zero give the placeholder.
        if(downloadInfoList.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.replaceData(downloadInfoList);
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.video_null_layout:
                finish();
                break;
        }
    }
}

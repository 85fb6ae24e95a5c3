/*
 * Lists the downloads still in progress, loaded through a presenter that calls back into
 * showDownloads because this activity is its DownloadView. initViews must build the presenter
 * before the adapter, because the adapter is handed the presenter. The load starts only after the
 * adapter is attached, so the callback always has a list to fill. A menu item switches to the
 * finished-downloads screen and closes this one, and tapping the empty placeholder also closes it.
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
import com.calbevia.adapter.DownloadingAdapter;
import com.calbevia.contract.DownloadView;
import com.calbevia.presenter.DownloadPresenter;
import com.calbevia.presenter.DownloadPresenterImpl;
import com.calbevia.view.DividerItemDecoration;
import com.youku.service.download.DownloadInfo;

import java.util.ArrayList;

public class CachingActivity extends BaseActivity implements View.OnClickListener, DownloadView{

    private RecyclerView recyclerView;
    private DownloadingAdapter adapter;

    private DownloadPresenter presenter;

    private View emptyView;

    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                // Finishing right after starting CachedActivity takes this screen off the back
                // stack, so Back from the finished list does not return here.
                case R.id.action_downloaded:
                    CachingActivity.this.startActivity(new Intent(CachingActivity.this, CachedActivity.class));
                    CachingActivity.this.finish();
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caching);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("正在下载的视频");
        setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(menuClickListener);

        initViews();
    }

    private void initViews(){
        emptyView = findViewById(R.id.video_null_layout);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);

        // The presenter receives this activity as its view, so the results of loadDownloads arrive
        // through showDownloads.
        presenter = new DownloadPresenterImpl(this);

        recyclerView = (RecyclerView)findViewById(R.id.caching_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new DownloadingAdapter(presenter);

        recyclerView.setAdapter(adapter);

        // Runs once per creation only; unlike CachedActivity, nothing reloads the list in
        // onResume.
        presenter.loadDownloads();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.video_caching, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }


    @Override
    public void showDownloads(ArrayList<DownloadInfo> downloadInfos) {
        // Visibility is decided from the adapter's count after its data is replaced, so an empty
        // result hides the recycler and shows the placeholder.
        adapter.replaceData(downloadInfos);
        if(adapter.getItemCount() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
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

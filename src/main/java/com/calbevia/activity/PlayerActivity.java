/*
 * Plays one video in an embedded player and lists its comments under it, loaded a page at a time.
 * The launching intent supplies the video key, whether the video is local, and its name. onCreate
 * reads these, builds the player manager and asks the presenter for comment page 1. Playback
 * starts only when the manager's initialization callback hands over the player. Lifecycle, key,
 * configuration and memory events are forwarded to the manager. Comment pages arrive through
 * showVideoComments, and the list's load-more callback asks for more pages until totalPages is
 * reached.
 */
package com.calbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.VideoCommentAdapter;
import com.calbevia.contract.VideoCommentView;
import com.calbevia.model.VideoCommentPage;
import com.calbevia.presenter.CommentLoader;
import com.calbevia.presenter.CommentPresenter;
import com.calbevia.view.DividerItemDecoration;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;
import com.youku.player.plugin.YoukuPlayerListener;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.OnCreateDownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends BaseActivity implements View.OnClickListener,VideoCommentView{
    /**
     * Video key used by the player, the comment loads and the download. When isLocal is true it
     * goes to playLocalVideo; otherwise it goes to playVideo.
     */
    private String videoId;
    private boolean isLocal;
    private String videoName;

    private YoukuPlayer player;
    private YoukuBasePlayerManager playerManager;
    private YoukuPlayerView playerView;
    private RecyclerView recyclerView;
    private VideoCommentAdapter commentAdapter;
    private CommentLoader presenter;

    /**
     * Stays -1 until the first comment page arrives, so the load-more check currentPage <
     * totalPages (1 < -1) fails and no second page is requested before the total is known.
     */
    private int totalPages = -1;
    /**
     * One-based number of the last comment page requested; it starts at 1 because onCreate
     * requests that page directly.
     */
    private int currentPage = 1;

    /**
     * The extra keys written here must match the ones readIntent and onCreate read back.
     */
    public static Intent createIntent(Context context, String videoId, boolean isLocal,String videoName) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("isLocal", isLocal);
        intent.putExtra("videoName", videoName);
        return intent;
    }
    /**
     * Takes videoId and videoName from a JSON object and always marks the video as not local.
     * Missing keys become empty strings through optString. Text that is not a JSON object prints a
     * stack trace and returns null, so callers must check the result.
     */
    public static Intent createIntentFromJson(Context context, String json) {
        Intent intent = null;
        try {
            JSONObject object = new JSONObject(json);
            intent = createIntent(context, object.optString("videoId"),false, object.optString("videoName"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setTitle(getIntent().getStringExtra("videoName"));
        playerView = (YoukuPlayerView) findViewById(R.id.full_holder);

        findViewById(R.id.video_download).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.video_comment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        commentAdapter = new VideoCommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnLoadMoreListener(loadMoreListener);

        // The extras must be read before initPlayer and loadComments, because both use videoId.
        readIntent(getIntent());
        initPlayer();

        presenter = new CommentPresenter(this);
        presenter.loadComments(videoId,currentPage);
    }

    private void readIntent(final Intent intent) {
        videoId = intent.getStringExtra("videoId");
        isLocal = intent.getBooleanExtra("isLocal", false);
        videoName =intent.getStringExtra("videoName");
    }

    /**
     * 初始化Player
     */
    private void initPlayer() {
        playerManager = new YoukuBasePlayerManager(this) {
            @Override
            public void setPadHorizontalLayout() {
                //disable Pad horizontal layout
            }

            @Override
            public void onInitializationSuccess(YoukuPlayer player) {
                // Playback starts here rather than in onCreate because the player instance only
                // exists once this callback supplies it. The field is set before playVideo reads
                // it.
                addPlugins();
                PlayerActivity.this.player = player;
                PlayerActivity.this.playVideo();
            }

            @Override
            public void onSmallscreenListener() {
            }

            @Override
            public void onFullscreenListener() {
            }
        };
        playerManager.onCreate();
        playerView = (YoukuPlayerView) findViewById(R.id.full_holder);
        // At small size the video fills the width at its natural height; at full screen it fills
        // both directions.
        playerView.setSmallScreenLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        playerView.setFullScreenLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        playerView.initialize(playerManager);
        playerManager.setPlayerListener(new YoukuPlayerListener() {

            //定义已经播放完成的回调
            @Override
            public void onCompletion() {
                super.onCompletion();
            }
        });


    }

    private void playVideo() {
        if (isLocal) {
            player.playLocalVideo(videoId);
        } else {
            player.playVideo(videoId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playerManager.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerManager.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The player manager sees each key first. The activity's own handling runs only when the
        // manager asks for it, and its result then replaces the manager's.
        boolean retVal = playerManager.onKeyDown(keyCode, event);
        if (playerManager.shouldCallSuperKeyDown()) {
            retVal = super.onKeyDown(keyCode, event);
        }
        return retVal;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        playerManager.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerManager.onResume();
    }

    @Override
    public boolean onSearchRequested() {
        // Search handling is left entirely to the player manager, and the activity's own search is
        // not called.
        return playerManager.onSearchRequested();
    }

    @Override
    protected void onStart() {
        super.onStart();
        playerManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerManager.onStop();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-reads the extras and plays the new video in the existing player. The previous
        // video's title, comments and page counters give way to the new video's.
        readIntent(intent);
        setTitle(videoName);
        totalPages = -1;
        currentPage = 1;
        commentAdapter.replaceData(null);
        presenter.loadComments(videoId, currentPage);
        playVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.video_download:
                downloadVideo();
                break;
        }
    }

    private void downloadVideo(){
        // Queues a download of the current video under its name. The completion listener is empty,
        // so neither success nor failure is reported to the user.
        DownloadManager.getInstance().createDownload(videoId, videoName,new OnCreateDownloadListener() {
            @Override
            public void onfinish(boolean isSuccess) {

            }
        });
    }


    @Override
    public void showVideoComments(VideoCommentPage page) {
        // A null page is ignored. Comments are appended; only onNewIntent clears them. totalPages
        // comes from page.total (all comments) over the 20 a page that CommentPresenter asks for.
        if (page!=null){
            // For example, a total of 45 gives (45 + 19) / 20 = 3 pages, and a total of 40 gives
            // 59 / 20 = 2. A total of 0 gives 0 pages, so no further page is requested.
            totalPages = (Integer.parseInt(page.total) + 19) / 20;
            if (page.comments!=null){
                commentAdapter.addData(page.comments);
            }
        }

    }

    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int position) {
            // Asks for the next page only while pages remain. For example, with 3 pages, calls
            // made after page 3 was requested do nothing.
            if (currentPage < totalPages) {
                currentPage++;
                presenter.loadComments(videoId,currentPage);
            }
        }
    };

    /**
     * The loading hooks of the view contract do nothing on this screen.
     */
    @Override
    public void showLoadMore() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Messages and errors both show their text as a short toast; the code is not used.
     */
    @Override
    public void showMessage(int code, String message) {
        Toast.makeText(PlayerActivity.this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int code, String message) {
        Toast.makeText(PlayerActivity.this,message,Toast.LENGTH_SHORT).show();
    }
}

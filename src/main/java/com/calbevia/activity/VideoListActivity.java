/*
 * Runs the video screen, which is the third bottom-bar tab. It shows a tab per video tag, each
 * with its own list, and has an editor for choosing which tags the user follows. Two presenters
 * share the screen: VideoListPresenterImpl loads the tab tags into pagerAdapter through
 * showVideoTagList, and TagPresenterImpl2 loads and saves the editor's two lists through the
 * separate tagView callback object. A successful save hides the editor and reloads the tabs, so
 * the tab bar follows the saved order. Errors from both presenters end in showError.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.calbevia.R;
import com.calbevia.activity.fragment.NavBottomFragment;
import com.calbevia.adapter.LocalVideoAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.adapter.VideoPagerAdapter;
import com.calbevia.adapter.VideoTagAdapter;
import com.calbevia.contract.VideoListView;
import com.calbevia.contract.VideoTagView;
import com.calbevia.model.PageBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoTagBean;
import com.calbevia.presenter.TagPresenter2;
import com.calbevia.presenter.TagPresenterImpl2;
import com.calbevia.presenter.VideoListPresenter;
import com.calbevia.presenter.VideoListPresenterImpl;
import com.calbevia.util.UserSession;
import com.calbevia.view.ItemDragCallback;

import java.util.ArrayList;

/**
 * Videos (bottom-bar tab 2): one tab per video tag of the user, each a VideoListFragment. The
 * toolbar menu opens the downloads and the tag editor: the user's tags (tap or swipe to remove,
 * drag to reorder) over the other tags (tap to add), saved through TagPresenterImpl2.
 */
public class VideoListActivity extends BaseActivity implements NavBottomFragment.OnNavigationListener, VideoListView {

    /**
     * Backs the ViewPager; its content is replaced in full each time the tags load.
     */
    private VideoPagerAdapter pagerAdapter;
    private VideoListPresenter presenter;

    /**
     * The tag editor panel. Its visibility is toggled from the menu, and it is hidden again after
     * a save.
     */
    private View editLayout;
    /**
     * Holds the user's tags in display order. Its live list is what gets saved.
     */
    private LocalVideoAdapter userTagAdapter;
    private VideoTagAdapter otherTagAdapter;
    private TagPresenter2 tagPresenter;

    /** A tag taken from the user's list goes to the other list. */
    private OnItemClickListener<VideoTagBean> removeTagListener = new OnItemClickListener<VideoTagBean>() {
        // Adds the tag to the end of the other list and redraws that list.
        @Override
        public void onItemClick(View view, VideoTagBean tag) {
            otherTagAdapter.getData().add(tag);
            otherTagAdapter.notifyDataSetChanged();
        }
    };

    /** A tag taken from the other list goes to the end of the user's list. */
    private OnItemClickListener<VideoTagBean> addTagListener = new OnItemClickListener<VideoTagBean>() {
        @Override
        public void onItemClick(View view, VideoTagBean tag) {
            userTagAdapter.getData().add(tag);
            userTagAdapter.notifyDataSetChanged();
        }
    };

    /** Drags reorder the user's tags; a swipe removes one as a tap does. */
    private ItemDragCallback.ItemMoveDeleteListener dragListener = new ItemDragCallback.ItemMoveDeleteListener() {
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Moves the tag inside the adapter's list, so the order that gets saved follows the
            // drag.
            userTagAdapter.onItemMove(fromPosition, toPosition);
        }

        @Override
        public void onItemDismiss(int position) {
            // The tag is read before onItemDismiss runs; afterwards the same position would point
            // at the next tag, or at nothing for the last one.
            removeTagListener.onItemClick(null, userTagAdapter.getItem(position));
            userTagAdapter.onItemDismiss(position);
        }
    };

    /**
     * Kept separate from the activity's own VideoListView methods, which share names such as
     * showError and showMessage. This lets tag-editor callbacks take a different path from the tab
     * list's callbacks.
     */
    private VideoTagView tagView = new VideoTagView() {
        @Override
        public void showVideoTags(ArrayList<VideoTagBean> videoTags) {
            // replaceData drops whatever was in the editor, so reopening it discards edits that
            // were never saved.
            userTagAdapter.replaceData(videoTags);
        }

        @Override
        public void showOtherVideoTags(ArrayList<VideoTagBean> otherTags) {
            otherTagAdapter.replaceData(otherTags);
        }

        @Override
        public void showError(int code, String message) {
            // Sends editor errors to the activity's showError, which hides the dialog and shows
            // the message as a toast.
            VideoListActivity.this.showError(code, message);
        }

        /** Only a successful save ends here: the editor closes and the tabs reload. */
        @Override
        public void showMessage(int code, String message) {
            hideLoadingDialog();
            editLayout.setVisibility(View.GONE);
            // The tabs reload from the server rather than from the local list, so they show what
            // was actually saved.
            presenter.loadTags();
        }

        @Override
        public void showLoading() {
            showLoadingDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        // The string passed to newInstance is given as it is; the bottom bar is placed into
        // base_bottom_layout below.
        NavBottomFragment navFragment = NavBottomFragment.newInstance("VideoListActivity_NavBottomFragment");
        navFragment.setListener(this);
        // Index 2 is this screen, and onTabSelected takes no action for it.
        navFragment.setSelectedIndex(2);
        // The bottom bar lives on the platform fragment manager, while the pager below uses the
        // support one.
        getFragmentManager().beginTransaction().replace(R.id.base_bottom_layout, navFragment).commit();

        ViewPager pager = (ViewPager) findViewById(R.id.video_view_pager);
        // The pager's pages are fragments, so the adapter needs the support fragment manager.
        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.video_tab_layout)).setupWithViewPager(pager);

        // Builds the editor and its presenter before any menu action can open the editor.
        initTagEditor();
        presenter = new VideoListPresenterImpl(this);
        presenter.loadTags();
    }

    private void initTagEditor() {
        editLayout = findViewById(R.id.video_tag_edit_layout);
        tagPresenter = new TagPresenterImpl2(tagView);

        RecyclerView userRecycler = (RecyclerView) findViewById(R.id.video_user_tag_recycler);
        userRecycler.setLayoutManager(new LinearLayoutManager(this));
        userTagAdapter = new LocalVideoAdapter();
        userTagAdapter.setOnItemClickListener(removeTagListener);
        userRecycler.setAdapter(userTagAdapter);
        // ItemDragCallback turns drags and swipes on the user list into dragListener calls.
        new ItemTouchHelper(new ItemDragCallback(dragListener)).attachToRecyclerView(userRecycler);

        RecyclerView otherRecycler = (RecyclerView) findViewById(R.id.video_other_tag_recycler);
        otherRecycler.setLayoutManager(new LinearLayoutManager(this));
        otherTagAdapter = new VideoTagAdapter();
        otherTagAdapter.setOnItemClickListener(addTagListener);
        otherRecycler.setAdapter(otherTagAdapter);

        findViewById(R.id.video_tag_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the adapter's current list, including any reordering and additions made so
                // far.
                tagPresenter.saveTags(userTagAdapter.getData());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cached:
                startActivity(new Intent(this, CachedActivity.class));
                return true;
            case R.id.action_tag_edit:
                // The same menu item both opens and closes the editor; closing it saves nothing.
                if (editLayout.getVisibility() == View.VISIBLE) {
                    editLayout.setVisibility(View.GONE);
                } else if (!UserSession.isLoggedIn()) {
                    // The server keeps tags per user.
                    showLoginDialog();
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    // Both lists are reloaded every time the editor opens.
                    tagPresenter.loadUserTags();
                    tagPresenter.loadOtherTags();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(int index) {
        // Index 2 has no case, because this screen is that tab; the other indices open their own
        // screens.
        switch (index) {
            case 0:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, CenterActivity.class));
                break;
        }
    }

    @Override
    public void showVideoTagList(ArrayList<VideoTagBean> tags) {
        // The pager and its TabLayout rebuild their tabs from this list.
        pagerAdapter.setData(tags);
    }

    /**
     * Left empty on purpose: the videos are shown by each tab's own fragment, not by this
     * activity.
     */
    @Override
    public void showVideos(PageBean<Video> videoPage) {
    }

    @Override
    public void showLoadMore() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(int code, String message) {
    }

    @Override
    public void showError(int code, String message) {
        // This is the one error path for both the tab presenter and the tag editor.
        hideLoadingDialog();
        showToast(message);
    }
}

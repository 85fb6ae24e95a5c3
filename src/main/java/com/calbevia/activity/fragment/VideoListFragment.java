/*
 * Shows the videos of one tag in a two-column grid. The grid pages in more rows as the user
 * scrolls and reloads from page one on pull-to-refresh. The tag arrives through the fragment
 * arguments. A presenter built in the constructor fetches the pages and reports back through
 * VideoListView callbacks such as showVideos and showError. The fields page and totalCount are
 * shared by the load-more listener, loadFirstPage, showVideos and showError, and they must be
 * reset before a first-page request so that showVideos replaces the list instead of appending to
 * it.
 */
package com.calbevia.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevia.R;
import com.calbevia.activity.PlayerActivity;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.adapter.VideoAdapter;
import com.calbevia.contract.VideoListView;
import com.calbevia.dialog.LoadingDialog;
import com.calbevia.model.PageBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoTagBean;
import com.calbevia.presenter.VideoListPresenter;
import com.calbevia.presenter.VideoListPresenterImpl;
import com.calbevia.view.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListFragment extends Fragment implements VideoListView {

    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadingDialog loadingDialog;
    private View loadingView;
    /**
     * Total row count reported by the last page received; 0 means no page has arrived since the
     * last reset.
     */
    private int totalCount = 0;
    /**
     * 1-based number of the last page requested; it is 0 only before the first load.
     */
    private int page = 0;

    /**
     * Use this factory rather than the bare constructor: getTagBean reads the tag back from the
     * arguments stored here under "tagName".
     */
    public static VideoListFragment newInstance(VideoTagBean tagBean) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putSerializable("tagName", tagBean);
        fragment.setArguments(args);
        return fragment;
    }

    private VideoTagBean getTagBean() {
        return (VideoTagBean) getArguments().getSerializable("tagName");
    }

    private String getTagName() {
        return getTagBean().name;
    }

    private VideoListPresenter presenter;

    /**
     * The presenter receives this fragment as its VideoListView, the target of showVideos,
     * showError and the other overrides below.
     */
    public VideoListFragment() {
        presenter = new VideoListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_list_content,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.videos_content_refreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView = (RecyclerView) view.findViewById(R.id.videos_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), R.drawable.divider, GridLayoutManager.VERTICAL));

        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(videoClickListener);
        adapter.setOnLoadMoreListener(loadMoreListener);

        loadingView = view.findViewById(R.id.more_loading);
        // Hidden until the presenter calls showLoadMore.
        loadingView.setVisibility(View.GONE);

        // Runs each time the view is created, so a recreated view starts again from page 1.
        loadFirstPage();
        getActivity().setTitle(getTagName());

        super.onViewCreated(view, savedInstanceState);
    }

    LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int currentPos) {
            // With no total yet, page 1 is requested again and page is left unchanged. Otherwise
            // the next page is requested only while the total exceeds the rows shown (currentPos
            // is the last row's position); for example, total 45 and currentPos 19 moves page
            // from 1 to 2.
            if (totalCount == 0)
                presenter.loadVideos(getTagBean().id, 1);
            else if (totalCount > currentPos + 1) {
                // page is raised before the request, and showError takes it back if it fails.
                page++;
                presenter.loadVideos(getTagBean().id, page);
            }
        }
    };

    OnItemClickListener<Video> videoClickListener = new OnItemClickListener<Video>(){

        @Override
        public void onItemClick(View view, Video video) {
            // Reports the tapped video's id and title to Umeng analytics as a "VideoItem" event
            // before opening the player.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("videoId", video.id);
            map.put("videoName", video.title);
            MobclickAgent.onEvent(getActivity(), "VideoItem", map);
            startActivity(PlayerActivity.createIntent(getActivity(), video.id,false, video.title));
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh discards the loaded pages by restarting at page 1; showVideos clears
            // the list and stops the spinner when that page arrives.
            loadFirstPage();
        }
    };

    /**
     * Resets paging state before the request. Page 1 makes showVideos clear the list, and
     * totalCount 0 makes load-more ask for page 1 again until a total is known.
     */
    private void loadFirstPage() {
        totalCount = 0;
        page = 1;
        presenter.loadVideos(getTagBean().id, page);
    }

    @Override
    public void showVideos(PageBean<Video> result) {
        refreshLayout.setRefreshing(false);
        // Stored for the load-more check. For example, a total of 45 lets pages keep coming until
        // the last row position reaches 44.
        totalCount = result.total;
        // the first page replaces what is shown
        if (page == 1) {
            adapter.getData().clear();
        }
        // Later pages are appended after the rows already shown.
        adapter.addData(result.resultList);
    }

    @Override
    public void showVideoTagList(ArrayList<VideoTagBean> result) {

    }

    @Override
    public void showLoadMore() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(int errorCode, String errorMessage) {
        // Only stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // Errors clear the spinner and the bottom loading view. A failed later page is asked for
        // again by the next load-more; totalCount stays as it was.
        refreshLayout.setRefreshing(false);
        // Example: if page 3 fails, page drops back to 2, and the next load-more raises it to 3
        // again. A failed page 1 leaves page at 1.
        if (page > 1) {
            page--;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingView.setVisibility(View.GONE);
    }

}

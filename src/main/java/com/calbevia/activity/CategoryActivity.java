/*
 * A two-level category browser. The left list shows top-level tags from a TagPresenter, and
 * picking one asks the presenter for its subcategories, which fill a three-column grid on the
 * right. Results come back through the TagsView callbacks, and showCategories auto-selects the
 * first tag so the grid fills without a tap. Selection state is spread over selectedTag,
 * selectedView and each tag's isChoosed flag, and selectTag keeps these in step with the left
 * adapter's highlighting. Tapping a subcategory opens a product list, and a bottom navigation
 * fragment, with this screen at index 1, switches to the other top-level screens.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.activity.fragment.NavBottomFragment;
import com.calbevia.adapter.CategoryLeftAdapter;
import com.calbevia.adapter.CategorySecondAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.contract.TagsView;
import com.calbevia.model.TagBean;
import com.calbevia.presenter.TagPresenter;
import com.calbevia.presenter.TagPresenterImpl;
import com.calbevia.view.LeftListDividerDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryActivity extends BaseActivity
        implements View.OnClickListener,
        NavBottomFragment.OnNavigationListener, TagsView{

    private RecyclerView leftRecyclerView, rightRecyclerView;

    private CategoryLeftAdapter leftAdapter;
    private CategorySecondAdapter rightAdapter;

    private TagPresenter presenter;

    /**
     * Row view of the currently highlighted top-level tag. It stays null until a tap, which is why
     * selectTag falls back to the first child row.
     */
    private View selectedView;
    private TagBean selectedTag;

    NavBottomFragment bottomNav;

    private int selectedColor = 0;

    private OnItemClickListener<TagBean> firstLevelListener = new OnItemClickListener<TagBean>() {
        @Override
        public void onItemClick(View view, TagBean item) {
            // When the tag is null the event map stays empty, but the analytics event is still
            // logged and selectTag still runs.
            HashMap<String, String> map = new HashMap<>();
            if(item != null){
                map.put("CategoryId", item.id+"");
                map.put("CategoryName", item.name);
            }
            MobclickAgent.onEvent(CategoryActivity.this, "CategoryFirst", map);
            selectTag(item, view);
        }
    };

    private OnItemClickListener<TagBean> secondLevelListener = new OnItemClickListener<TagBean>() {
        @Override
        public void onItemClick(View view, TagBean item) {

            HashMap<String, String> map = new HashMap<>();
            if(item != null){
                map.put("CategoryId", item.id+"");
                map.put("CategoryName", item.name);
            }
            MobclickAgent.onEvent(CategoryActivity.this, "CategorySecond", map);

            // A null is passed as the first argument, the tag id as a string as the second, and
            // the tag name as the third.
            CategoryActivity.this.startActivity(ProductListActivity.createIntent(CategoryActivity.this,
                    null,
                    item == null ? null : item.id+"",
                    item.name));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Index 1 marks this screen's own tab. onTabSelected has no case for 1, so tapping it
        // again does nothing.
        bottomNav = new NavBottomFragment();
        bottomNav.setListener(this);
        bottomNav.setSelectedIndex(1);
        getFragmentManager().beginTransaction()
                .replace(R.id.base_bottom_layout, bottomNav)
                .commit();

        initViews();

        selectedColor = getResources().getColor(R.color.category_item_choose_color);

        // The presenter is created after initViews, so both adapters exist before loadTags is
        // called.
        presenter = new TagPresenterImpl(this);
        presenter.loadTags();
    }

    private void initViews(){

        findViewById(R.id.home_search).setOnClickListener(this);
        leftRecyclerView = (RecyclerView)findViewById(R.id.category_left_recycler_view);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        leftRecyclerView.addItemDecoration(new LeftListDividerDecoration(this,
                LinearLayoutManager.VERTICAL));
        leftAdapter = new CategoryLeftAdapter(this);
        leftAdapter.setOnItemClickListener(firstLevelListener);
        leftRecyclerView.setAdapter(leftAdapter);

        rightRecyclerView = (RecyclerView)findViewById(R.id.category_right_view);
        rightRecyclerView.setLayoutManager(new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false));

        rightAdapter = new CategorySecondAdapter();
        rightAdapter.setOnItemClickListener(secondLevelListener);
        rightRecyclerView.setAdapter(rightAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTabSelected(int index) {
        switch (index){
            case 0:
                MobclickAgent.onEvent(this, "CategoryNavHome");
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case 2:
                MobclickAgent.onEvent(this, "CategoryNavVideo");
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case 3:
                MobclickAgent.onEvent(this, "CategoryNavCategory");
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case 4:
                MobclickAgent.onEvent(this, "CategoryNavPersonalCenter");
                startActivity(new Intent(this, CenterActivity.class));
                break;
        }
    }

    public void selectTag(final TagBean tag, View view){
        // Clears the flag on the previous tag before its row is redrawn, so updateSelection below
        // sees it as no longer chosen.
        if(selectedTag != null){
            selectedTag.isChoosed = false;
        }

        // The automatic selection from showCategories passes a null view, so on first use the
        // first child row stands in as the previous selection. getChildAt returns null if no row
        // is laid out yet.
        if(selectedView == null){
            selectedView = leftRecyclerView.getChildAt(0);
        }

        // The old row is refreshed with the new tag, whose isChoosed flag is still false at this
        // point.
        if(selectedView != null && leftRecyclerView.getChildViewHolder(selectedView) != null){
            CategoryLeftAdapter.LeftViewHolder viewHolder
                            = (CategoryLeftAdapter.LeftViewHolder)leftRecyclerView.getChildViewHolder(selectedView);
            leftAdapter.updateSelection(viewHolder, tag);
        }

        // The new tag is flagged and stored before its row is refreshed, so updateSelection then
        // sees isChoosed as true.
        selectedView = view;
        tag.isChoosed = true;
        selectedTag = tag;

        // This is skipped when view is null, as on the first automatic selection, and no row is
        // refreshed for the new tag here.
        if(view != null && leftRecyclerView.getChildViewHolder(view) != null){
            CategoryLeftAdapter.LeftViewHolder viewHolder
                    = (CategoryLeftAdapter.LeftViewHolder)leftRecyclerView.getChildViewHolder(selectedView);
            leftAdapter.updateSelection(viewHolder, tag);
        }

        //请求第二级
        presenter.loadSubCategories(tag);
    }

    @Override
    public void showCategories(ArrayList<TagBean> tags) {
        leftAdapter.replaceData(tags);
        // With an empty list nothing is selected, and the right grid keeps whatever it showed
        // before.
        if(tags.size() > 0){
            selectTag(tags.get(0), null);
        }
    }

    @Override
    public void showSubCategories(ArrayList<TagBean> tags) {
        rightAdapter.replaceData(tags);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(int code, String message) {
        // This only dismisses the loading dialog; the message text is not shown.
        hideLoadingDialog();
    }

    @Override
    public void showError(int code, String message) {
        // Errors are toasted with the given message and also close the loading dialog.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.home_search:
                MobclickAgent.onEvent(this, "CategorySearch");
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}

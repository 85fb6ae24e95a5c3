/*
 * Lists saved product history in a swipeable list and lets the user open or delete entries. On
 * creation the presenter loads the history, which arrives in showProducts and replaces the
 * adapter's data. Swiping a row left reveals a cancel item and a delete item. Delete removes the
 * row at once and then asks the presenter to delete the record by id. Tapping a row opens its
 * product detail page, and an empty list shows a view that leads to the home screen.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.calbevia.R;
import com.calbevia.adapter.ProductScanAdapter;
import com.calbevia.contract.ProductListView;
import com.calbevia.model.ProductBean;
import com.calbevia.presenter.ProductHistoryPresenter;
import com.calbevia.presenter.ProductHistoryPresenterImpl;
import com.calbevia.trade.TradeManager;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class ScanProductActivity extends BaseActivity implements View.OnClickListener, ProductListView {
    private SwipeMenuListView listView;
    private ProductScanAdapter adapter;
    /**
     * Supplies the history through showProducts and deletes records by id.
     */
    private ProductHistoryPresenter presenter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.product_scan);
        setToolbar(toolbar);

        emptyView = findViewById(R.id.scan_empty_layout);
        emptyView.setOnClickListener(this);

        listView = (SwipeMenuListView) findViewById(R.id.scan_listView);
        // Rows swipe only to the left, revealing the menu built by menuCreator.
        listView.setMenuCreator(menuCreator);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnMenuItemClickListener(menuItemClickListener);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new ProductScanAdapter(this);
        listView.setAdapter(adapter);

        presenter = new ProductHistoryPresenterImpl(this);
        presenter.loadHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_empty_layout:
                // Tapping the empty view opens the home screen and closes this one.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }

    }

    @Override
    public void showProducts(ArrayList<ProductBean> products) {
        // Each call replaces the whole list; a result with no items shows the empty view.
        adapter.setData(products);
        if (adapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProductBean productBean = adapter.getItem(position);
            // Rows with no product are ignored. The detail page opens with callbacks that do
            // nothing on success or failure.
            if (productBean != null) {
                TradeManager.getInstance().openProductDetail(ScanProductActivity.this, productBean, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        }
    };

    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "cancel" item
            SwipeMenuItem cancelItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            cancelItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                    0xC9, 0xCE)));
            // set item width
            cancelItem.setWidth((int) getResources().getDimension(R.dimen.width_90));
            // set item title
            cancelItem.setTitle("取消");
            // set item title fontsize
            cancelItem.setTitleSize(18);
            // set item title font color
            cancelItem.setTitleColor(Color.WHITE);
            cancelItem.setBackground(R.color.cancel_bg);
            // add to menu
            menu.addMenuItem(cancelItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(R.color.colorPrimary);
            // set item width
            deleteItem.setWidth((int) getResources().getDimension(R.dimen.width_90));
            // set a icon
            deleteItem.setIcon(R.mipmap.ic_delete);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Only index 1, delete, is handled; cancel does nothing here. Returning false lets the
            // list close the open menu after any item is tapped.
            switch (index) {
                case 1:
                    // delete
                    ProductBean productBean = adapter.getItem(position);
                    // The product is read before its row is removed, since removal shifts
                    // positions. The row leaves the screen first, and the presenter then deletes
                    // the record by its id.
                    if (productBean != null) {
                        removeProduct(position);
                        presenter.deleteProduct(productBean.get_id());
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Removes one row and updates the empty view. For example, deleting the last remaining row
     * leaves a count of 0 and shows the empty view.
     */
    void removeProduct(int position) {
        adapter.removeItem(position);
        if (adapter.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}

/*
 * The personal center screen shows the logged-in user's avatar and nickname. Each row tap goes to
 * orders, cart, favourites, feedback, settings or product scan and logs an analytics event. User
 * info is read from UserSession on every resume, and again when the login screen started from the
 * avatar returns with request code 23. Order and cart pages are opened through the trade SDK with
 * one shared callback whose success and failure handlers do nothing. The bottom navigation marks
 * index 4 as this screen, and its listener maps indices 0 to 3 to the other top-level screens.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.calbevia.R;
import com.calbevia.activity.fragment.NavBottomFragment;
import com.calbevia.trade.TradeManager;
import com.calbevia.util.UserSession;
import com.umeng.analytics.MobclickAgent;

public class CenterActivity extends BaseActivity implements View.OnClickListener{

    CollapsingToolbarLayout collapsingToolbar;
    ImageView avatar;

    NavBottomFragment bottomNav;

    private TextView nickName;

    /**
     * There is no case for index 4, this screen's own tab, so tapping it again does nothing.
     */
    private NavBottomFragment.OnNavigationListener navListener = new NavBottomFragment.OnNavigationListener() {
        @Override
        public void onTabSelected(int index) {
            switch (index){
                case 0:
                    MobclickAgent.onEvent(CenterActivity.this, "CenterNavHome");
                    startActivity(new Intent(CenterActivity.this, HomeActivity.class));
                    break;
                case 1:
                    MobclickAgent.onEvent(CenterActivity.this, "CenterNavCategory");
                    startActivity(new Intent(CenterActivity.this, CategoryActivity.class));
                    break;
                case 2:
                    MobclickAgent.onEvent(CenterActivity.this, "CenterNavVideo");
                    startActivity(new Intent(CenterActivity.this, VideoListActivity.class));
                    break;
                case 3:
                    MobclickAgent.onEvent(CenterActivity.this, "CenterNavNews");
                    startActivity(new Intent(CenterActivity.this, NewsActivity.class));
                    break;
            }

        }
    };


    /**
     * Trade page results are ignored here; the callback is passed because both AlibcTrade.show and
     * openCart take one.
     */
    private AlibcTradeCallback tradeCallback = new AlibcTradeCallback() {
        @Override
        public void onTradeSuccess(TradeResult tradeResult) {
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bottomNav = NavBottomFragment.newInstance("CenterActivity_NavBottomFragment");
        bottomNav.setListener(navListener);
        bottomNav.setSelectedIndex(4);
        getFragmentManager().beginTransaction()
                .replace(R.id.base_bottom_layout, bottomNav)
                .commit();

        initViews();
    }

    private void initViews(){
        collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.personal_collapsing_toolbar);
        avatar = (ImageView)findViewById(R.id.myself_head);
        // The title is set empty so that no title text is drawn in the collapsing header.
        collapsingToolbar.setTitle("");

        nickName = (TextView)findViewById(R.id.myself_userName);
        avatar.setOnClickListener(this);


        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.all_order_view).setOnClickListener(this);
        findViewById(R.id.pay_order_view).setOnClickListener(this);
        findViewById(R.id.delivery_order_view).setOnClickListener(this);
        findViewById(R.id.receipt_order_view).setOnClickListener(this);
        findViewById(R.id.evaluate_order_view).setOnClickListener(this);

        findViewById(R.id.cart_label).setOnClickListener(this);
        findViewById(R.id.collection_label).setOnClickListener(this);
        findViewById(R.id.feedback_label).setOnClickListener(this);
        findViewById(R.id.product_scan_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login or logout made elsewhere without any
        // listener here.
        refreshUserInfo();
    }

    private void refreshUserInfo() {

        //已登录
        if (UserSession.isLoggedIn()) {
            Glide.with(this)
                    .load(UserSession.getUser().imgUrl)
                    .placeholder(R.mipmap.default_head_max)
                    .into(avatar);
            nickName.setText(UserSession.getUser().nick);
        }else{
            nickName.setText(R.string.login_not);
            avatar.setImageResource(R.mipmap.default_head_max);
        }
    }


    @Override
    public void onClick(View v) {

        // Built on every tap before the switch and shared by the five order pages; OpenType.H5
        // selects the SDK's web-page mode, and the false flag is passed through unchanged.
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        switch (v.getId()){
            case R.id.myself_head:
                MobclickAgent.onEvent(this, "CenterHead");
                // A logged-in user tapping the avatar gets only the analytics event. A logged-out
                // user is sent to login with request code 23, so that onActivityResult can refresh
                // the header.
                if(!UserSession.isLoggedIn()){
                    startActivityForResult(new Intent(this, LoginActivity.class), 23);
                }
                break;
            case R.id.setting:
                MobclickAgent.onEvent(this, "CenterSetting");
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.all_order_view:
                //全部订单
                MobclickAgent.onEvent(this, "CenterAllOrder");

                // The first argument to AlibcMyOrdersPage picks the order tab: 0 for all orders,
                // and 1 to 4 in the following cases as labelled by their comments.
                AlibcTrade.show(this,
                        new AlibcMyOrdersPage(0, true),
                        alibcShowParams,
                        null,
                        null,
                        tradeCallback);
                break;
            case R.id.pay_order_view:
                //待付款
                MobclickAgent.onEvent(this, "CenterPayOrder");
                AlibcTrade.show(this,
                        new AlibcMyOrdersPage(1, true),
                        alibcShowParams,
                        null,
                        null,
                        tradeCallback);
                break;
            case R.id.delivery_order_view:
                //待发货
                MobclickAgent.onEvent(this, "CenterDeliveryOrder");
                AlibcTrade.show(this,
                        new AlibcMyOrdersPage(2, true),
                        alibcShowParams,
                        null,
                        null,
                        tradeCallback);
                break;
            case R.id.receipt_order_view:
                //待收货
                MobclickAgent.onEvent(this, "CenterReceiptOrder");
                AlibcTrade.show(this,
                        new AlibcMyOrdersPage(3, true),
                        alibcShowParams,
                        null,
                        null,
                        tradeCallback);
                break;
            case R.id.evaluate_order_view:
                //待评价

                MobclickAgent.onEvent(this, "CenterEvaluateOrder");
                AlibcTrade.show(this,
                        new AlibcMyOrdersPage(4, true),
                        alibcShowParams,
                        null,
                        null,
                        tradeCallback);
                break;

            case R.id.cart_label:
                //购物车
                MobclickAgent.onEvent(this, "CenterCar");
                // The cart opens through TradeManager rather than a direct AlibcTrade.show call,
                // but uses the same do-nothing callback.
                TradeManager.getInstance().openCart(this, tradeCallback);
                break;
            case R.id.feedback_label:
                //意见反馈
                MobclickAgent.onEvent(this, "CenterFeedback");
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.collection_label:
                //我的收藏
                MobclickAgent.onEvent(this, "CenterCollection");
                // Favourites need a login; a logged-out user gets the inherited login dialog
                // instead.
                if(UserSession.isLoggedIn()){
                    startActivity(new Intent(this, CollectionActivity.class));
                }else{
                    showLoginDialog();
                }

                break;

            case R.id.product_scan_layout:
                MobclickAgent.onEvent(this, "CenterProductScan");
                startActivity(new Intent(this, ScanProductActivity.class));
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Refreshes whatever the result code is, so a cancelled login simply redraws the
            // logged-out header.
            case 23:
                refreshUserInfo();
                break;
        }
        // super runs after the switch for every request code, so requests handled by the base
        // class still reach it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

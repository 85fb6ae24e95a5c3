/*
 * Shows one news article in a WebView with like, collect, share and comment controls, and a paged
 * comment list below it inside a NestedScrollView. loadNewsBean builds newsBean from the launching
 * Intent, and onCreate then asks NewsDetailPresenterImpl for the scan record and loads the page.
 * Scrolling near the end of the WebView loads comment page 1, and scrolling near the end of the
 * list loads each following page. The presenter answers through the NewsCommentView methods, which
 * update the adapter, counters and checkboxes. onNewIntent resets this shared state so the same
 * instance can show another article.
 */
package com.calbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.activity.fragment.SharePopup;
import com.calbevia.adapter.CommentAdapter;
import com.calbevia.contract.NewsCommentView;
import com.calbevia.model.NewsBean;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;
import com.calbevia.model.NewsScanBean;
import com.calbevia.model.PageBean;
import com.calbevia.model.ShareContentBean;
import com.calbevia.presenter.NewsDetailPresenterImpl;
import com.calbevia.presenter.NewsDetailPresenter;
import com.calbevia.util.KeyboardUtils;
import com.calbevia.util.UserSession;
import com.calbevia.util.WebViewHelper;
import com.calbevia.util.crypto.RsaKeyStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, NewsCommentView {

    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    // 评论
    private ListView commentListView;
    private CommentAdapter commentAdapter;
    // 滚动更新ScrollView
    private NestedScrollView scrollView;
    /**
     * Set once the first comment page is requested, so scrolling past the WebView does not ask
     * again; showComments leaves it set, and only onNewIntent clears it.
     */
    boolean isNewsCommentsLoading = false;
    // 评论数量
    private TextView commentNumView;
    // 点赞数量
    private TextView likeNumView;
    // 评论输入框layout
    private View commentInputLayout;
    // 评论输入
    private EditText commentInput;
    // 发送键
    private View sendButton;
    // 新闻详情
    private NewsBean newsBean;
    // 分享弹出框
    private SharePopup shareDialog;
    // 收藏Button
    private CheckBox collectionCheckBox;
    // 评论、收藏、点赞
    private NewsDetailPresenter presenter;
    // 点赞Button
    private CheckBox likeCheckBox;
    // 评论翻页
    private PageBean commentPage;
    // 评论加载中
    boolean isCommentPageLoading = false;

    // 右边帖子分享到第三方平台
    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            showShareDialog();
            return true;
        }
    };
    // 延迟隐藏评论输入框
    Runnable hideCommentInputRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 500 ms after hideCommentInput asks the keyboard to close.
            commentInputLayout.setVisibility(View.GONE);
        }
    };


    // webChromeClient:显示进度条和标题
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; any lower value shows it again first, so a new navigation
            // after a finished load still shows progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };
    // webViewClient:处理各种通知请求事件 。如load url
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, which builds the history that
            // onBackPressed steps back through.
            view.loadUrl(url);
            return true;
        }
        // 加载完毕
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The heading is also refreshed from the finished page, so it follows each navigation
            // even without a title callback.
            titleView.setText(view.getTitle());
        }
    };
    //** 监听scrollView滚动更新新闻评论数据 **//
    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 当滑到底部时：scrollView.getBottom()实际值会变成 getBottom+scrollY
            // 加载新闻评论
            if (!isNewsCommentsLoading && scrollY>oldScrollY
                    && (webView.getBottom() - (scrollView.getBottom()+scrollY))< 50) {
                // Fires only while scrolling down with the WebView's bottom less than 50 below the
                // visible bottom; e.g. webView bottom 2000, scrollView bottom 1200 and scrollY 760
                // give 2000 - 1960 = 40, which loads page 1.
                isNewsCommentsLoading = true;
                // 加载第一页的评论数据
                presenter.loadComments(""+newsBean.id, 1);
            }
            // 加载评论下一页
            else if (commentPage!=null && commentPage.hasNext() && !isCommentPageLoading && scrollY>oldScrollY
                    && (commentListView.getBottom() - (scrollView.getBottom() + scrollY)) < 50) {
                // Reached only when the first branch is not taken, and only once a page has
                // arrived, it reports more, no page request is pending and the list's bottom is
                // within 50; showComments clears this flag.
                isCommentPageLoading = true;
                presenter.loadComments(""+newsBean.id, commentPage.next());
            }
        }
    };
    //** 点击评论 **//
    private AdapterView.OnItemClickListener commentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Hands the tapped comment to CommentDetailActivity together with this article's url
            // and id.
            startActivity(CommentDetailActivity.createIntent(NewsDetailActivity.this, (NewsCommentBean) commentAdapter.getItem(position), newsBean.url, newsBean.id + ""));
        }
    };
    // 监听评论框
    private TextWatcher commentInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Send stays disabled while the input is empty, so this button cannot submit an empty
            // comment.
            setSendButtonEnabled(!TextUtils.isEmpty(commentInput.getText()));
        }
    };

    //** 创建Intent **//

    // 创建Intent："newsBeanKey"-->newsBean
    public static Intent createIntent(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // NewsBean travels as a Serializable extra under the key that loadNewsBean checks first.
        intent.putExtra("newsBeanKey", newsBean);
        return intent;
    }

    // 创建Intent："url"-->url
    public static Intent createIntentFromUrl(Context context, String url) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Only a url is passed, so loadNewsBean builds a NewsBean holding just that url and the
        // other fields keep NewsBean's defaults.
        intent.putExtra("url", url);
        return intent;
    }

    // 初始化函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is left empty because titleView shows the page title from the WebView
        // callbacks.
        toolbar.setTitle("");// 设为空，下面会有一个TextView
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuClickListener);
        initView();

        // 开始执行presenter
        presenter = new NewsDetailPresenterImpl(this);
        // Must follow initView, which fills newsBean; the scan result arrives later in showScan.
        presenter.updateScan(newsBean.id + "");
        webView.loadUrl(newsBean.url);
    }

    // 右边操作菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    // 收到新的Intent时重新加载新闻：计数、浏览记录、评论和分享内容都换成新的新闻
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Has to come before loadNewsBean, which reads getIntent().
        setIntent(intent);
        loadNewsBean();
        commentNumView.setText(newsBean.comment + "");
        likeNumView.setText(newsBean.likes + "");
        // Resetting the flag, page and adapter lets scrolling load page 1 for the new article;
        // shareDialog is dropped so showShareDialog rebuilds it with the new title and url.
        isNewsCommentsLoading = false;
        commentPage = null;
        commentAdapter.setData(new ArrayList<NewsCommentBean>());
        shareDialog = null;
        presenter.updateScan(newsBean.id + "");
        webView.loadUrl(newsBean.url);
    }

    private void loadNewsBean() {
        // 1 NewsBean-->newsBean
        // 2 url-->newsBean
        // 3 Uri-->newsBean
        Intent intent = getIntent();
        // Sources are tried in order: a serialized NewsBean, then a non-empty url extra, then the
        // url query parameter of the Intent data.
        if (intent != null) {
            if (intent.getSerializableExtra("newsBeanKey") != null) {
                newsBean = (NewsBean) getIntent().getSerializableExtra("newsBeanKey");
            } else if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
                newsBean = new NewsBean();
                newsBean.url = intent.getStringExtra("url");
            } else {
                // 返回主页
                setReturnToHome(true);
                newsBean = new NewsBean();
                String encodeUrl = intent.getData().getQueryParameter("url");
                String url = RsaKeyStore.decode(encodeUrl, "UTF-8");
                newsBean.url = url;
            }
        }
    }

    // 初始化
    private void initView() {
        // 1 NewsBean-->newsBean
        // 2 url-->newsBean
        // 3 Uri-->newsBean
        loadNewsBean();

        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        titleView = (TextView) findViewById(R.id.web_view_title);
        webView = (WebView) findViewById(R.id.news_web_view);

        findViewById(R.id.comment_num_layout).setOnClickListener(this);
        findViewById(R.id.comment_input_button).setOnClickListener(this);
        findViewById(R.id.comment_input_layout).setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);

        collectionCheckBox = (CheckBox) findViewById(R.id.new_collection);
        collectionCheckBox.setOnClickListener(this);
        likeCheckBox = (CheckBox) findViewById(R.id.new_like);
        likeCheckBox.setOnClickListener(this);

        sendButton = findViewById(R.id.send_comment_button);
        commentNumView = (TextView) findViewById(R.id.comment_num);
        commentNumView.setText(newsBean.comment + "");
        likeNumView = (TextView) findViewById(R.id.like_num);
        likeNumView.setText(newsBean.likes + "");
        // 设置不可点击
        setSendButtonEnabled(false);

        commentInputLayout = findViewById(R.id.comment_input_layout);
        // The input starts hidden and is shown only by showCommentInput once the login check
        // passes.
        commentInputLayout.setVisibility(View.GONE);
        // EditText
        commentInput = (EditText) findViewById(R.id.comment_input);
        commentInput.addTextChangedListener(commentInputWatcher);
        findViewById(R.id.send_comment_button).setOnClickListener(this);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // webView 的 settings
        WebViewHelper.appendUserAgent(webView);

        // Scrollview
        // scrollView 滚动监听 , 位于此Activity.this
        scrollView = (NestedScrollView) findViewById(R.id.news_nested_scrollView);
        // The listener compares view bottoms with scrollY, so it needs webView and
        // commentListView; both are set before any scroll can happen.
        scrollView.setOnScrollChangeListener(scrollChangeListener);

        // ListView
        commentListView = (ListView) findViewById(R.id.news_comment_listView);
        commentAdapter = new CommentAdapter(commentListView);
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(commentItemClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 点击事件:
    // 1 comment_input_button 评论
    // 2 新闻点赞
    // 3 评论输入框 后的 周围区域
    // 4 发送评论
    // 5 底部工具栏评论数，滚动到评论区
    // 6 新闻收藏
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_input_button:
                // Each tap is counted as a MobclickAgent event before the login check, so
                // logged-out taps are counted too.
                MobclickAgent.onEvent(this, "NewsDetailComment");
                if (UserSession.isLoggedIn()) {
                    showCommentInput();
                } else {
                    // 弹出登陆框
                    showLoginDialog();
                }
                break;
            // 要么+1要么-1
            case R.id.new_like:
                MobclickAgent.onEvent(this, "NewsDetailLike");
                if (UserSession.isLoggedIn()) {
                    // 1 点赞+1
                    // 2 减赞-1
                    presenter.setLike(newsBean.id + "", likeCheckBox.isChecked());
                } else {
                    likeCheckBox.setChecked(false);
                    showLoginDialog();
                }
                break;
            case R.id.comment_input_layout:
                hideCommentInput();
                break;
            // 发表评论
            case R.id.send_comment_button:
                MobclickAgent.onEvent(this, "NewsDetailSubmitComment");
                String commentString = commentInput.getText().toString();
                // Sent as typed and the input hidden at once; the text is cleared only when
                // showCommentResult reports success, so a failed comment stays in the box.
                presenter.saveComment(newsBean.id + "", commentString);
                hideCommentInput();
                break;
            // 评论区
            case R.id.comment_num_layout:
                // Scrolls so that the top of the comment list reaches the top of the visible area.
                scrollView.smoothScrollTo(0, commentListView.getTop());
                break;
            case R.id.new_collection:
                MobclickAgent.onEvent(this, "NewsDetailCollection");
                if (UserSession.isLoggedIn()) {
                    // 1 收藏+1
                    // 2 减收藏-1
                    presenter.setCollection(newsBean.id + "", collectionCheckBox.isChecked());
                } else {
                    collectionCheckBox.setChecked(false);
                    showLoginDialog();
                }
                break;
            default:
                break;
        }
    }

    //显示第三方分享（友盟）
    private void showShareDialog() {
        // Built once per article and reused on later taps; onNewIntent clears it so the next tap
        // uses the new content.
        if (shareDialog == null) {
            ShareContentBean shareContentBean = new ShareContentBean(newsBean.title, newsBean.summary, newsBean.images);
            shareContentBean.setTargetUrl(newsBean.url);
            shareDialog = new SharePopup(this, shareContentBean);
        }
        // Anchored to the bottom bar with a y offset of minus the popup's own height.
        shareDialog.show(findViewById(R.id.news_bottom_layout), Gravity.BOTTOM, 0, -shareDialog.getPopupHeight());
    }

    // 要在activity中写，友盟第三方功能才起作用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(NewsDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    // 显示评论输入键盘
    private void showCommentInput() {
        commentInputLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(commentInput);
    }

    // 隐藏评论输入键盘
    private void hideCommentInput() {
        KeyboardUtils.hideKeyboard(commentInput);
        // The keyboard is hidden at once, and the layout disappears 500 ms later through
        // hideCommentInputRunnable.
        commentInputLayout.postDelayed(hideCommentInputRunnable, 500);
    }

    // 显示发送按钮
    private void setSendButtonEnabled(boolean enabled) {
        if (enabled) {
            // The listener is attached when the button is enabled and removed when it is disabled,
            // so a disabled button never reaches onClick.
            sendButton.setOnClickListener(this);
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        } else {
            sendButton.setOnClickListener(null);
            sendButton.setEnabled(false);
            sendButton.setClickable(false);
        }
    }

    // 点击back按钮
    @Override
    public void onBackPressed() {
        // 1 关闭第三方分享弹出框
        if (shareDialog != null && shareDialog.isShowing()) {
            // Each Back press undoes one layer: the share popup, then the comment input, then
            // WebView history, and only then the screen itself.
            shareDialog.dismiss();
        }
        // 2 关闭评论输入框
        else if (commentInputLayout.getVisibility() == View.VISIBLE) {
            hideCommentInput();
        }
        // 3 webView后退
        else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 隐藏webView，并释放它
        webView.setVisibility(View.GONE);
        // Runs after super.onDestroy; nothing here may use webView after destroy.
        webView.destroy();
    }

    // show评论数据
    @Override
    public void showComments(PageBean<NewsCommentBean> commentList) {
        isCommentPageLoading = false;
        commentPage = commentList;
        // A null result leaves commentPage null, so the scroll listener asks for no further page.
        if (commentPage != null && commentPage.resultList != null) {
            // 刷新
            if (commentPage.isFirstPage()) {
                // A first page replaces the list, which is how the reload after posting refreshes
                // it; any other page is appended.
                commentAdapter.setData(commentPage.resultList);
            } else {
                commentAdapter.addData(commentPage.resultList);
            }
        }
    }

    @Override
    public void showMessage(int type, String message) {

    }

    @Override
    public void showError(int type, String message) {

    }

    // 显示评论回复
    @Override
    public void showReplies(PageBean<NewsCommentReplyBean> replyBeanPageBean) {

    }

    /**
     * **** 显示点赞结果***
     *
     * @param success 是否点赞成功
     * @param message 点赞结果
     */
    @Override
    public void showLikeResult(boolean success, String message) {
        // The message is always shown. On success the already toggled box decides the direction,
        // e.g. 12 likes become 13 when now checked; on failure the box is flipped back and the
        // count is left as it was.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // 1 成功：根据选中状态点赞数+1或-1
        // 2 失败：恢复选中状态
        if (success) {
            // 点赞+1
            if (likeCheckBox.isChecked()) {
                newsBean.likes++;
            }
            // 点赞-1
            else {
                newsBean.likes--;
            }
            // UI修改点赞数字
            likeNumView.setText(newsBean.likes + "");
        } else {
            // 恢复
            likeCheckBox.setChecked(!likeCheckBox.isChecked());
        }
    }

    /**
     * 显示收藏结果，失败时恢复收藏状态
     * @param success 是否收藏成功
     * @param message 收藏结果
     */
    @Override
    public void showCollectResult(boolean success, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (!success) {
            // Only a failure changes the UI, by flipping the box back; there is no collection
            // count to adjust.
            collectionCheckBox.setChecked(!collectionCheckBox.isChecked());
        }
    }

    /**
     * 显示评论结果，成功时评论数+1并重新加载评论
     *
     * @param success 是否评论成功
     * @param message 评论结果
     */
    @Override
    public void showCommentResult(boolean success, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (success) {
            // The local count rises at once, and page 1 is requested again, which showComments
            // uses to replace the list.
            newsBean.comment++;
            commentNumView.setText(newsBean.comment + "");
            presenter.loadComments(newsBean.id + "", 1);// 直接加载
            // 清除
            commentInput.setText("");
        }
    }

    @Override
    public void showReplyResult(boolean success, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //显示Loading / more / message
    @Override
    public void showLoading() {
    }

    @Override
    public void showLoadMore() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showScan(NewsScanBean newsScanBean) {
        // A null record leaves both boxes as they are; otherwise both are set from it and
        // newsBean.collection is synced from its field.
        if (newsScanBean != null) {
            // 1） 收藏
            collectionCheckBox.setChecked(newsScanBean.isCollection());
            // 2） 点赞
            likeCheckBox.setChecked(newsScanBean.isLikes());
            newsBean.collection = newsScanBean.isCollection;
        }
    }

}

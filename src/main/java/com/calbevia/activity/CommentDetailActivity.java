/*
 * Shows one comment of a news item with its replies, and lets the user like, share or reply.
 * createIntent writes the comment, news URL and news id as Intent extras, and initViews reads them
 * back. initViews then gives the comment to the reply adapter and asks NewsDetailPresenterImpl for
 * page 1 of replies. Replies return through showReplies, which replaces the list for the first
 * page and appends later pages; the stored page then drives load-more requests. Sending a reply
 * calls saveReply, and showReplyResult reloads page 1 afterwards.
 */
package com.calbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.NewsCommentReplyAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.contract.NewsCommentView;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;
import com.calbevia.model.NewsScanBean;
import com.calbevia.model.PageBean;
import com.calbevia.presenter.NewsDetailPresenterImpl;
import com.calbevia.presenter.NewsDetailPresenter;
import com.calbevia.util.KeyboardUtils;
import com.calbevia.view.DividerItemDecoration;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener, NewsCommentView {
    private View inputLayout;
    private CheckBox likeCheckBox;
    private EditText commentInput;
    private View sendButton;

    private RecyclerView recyclerView;
    private NewsCommentReplyAdapter adapter;
    private NewsDetailPresenter presenter;
    private NewsCommentBean comment;
    private String newsUrl;
    private String newsId;
    /**
     * Latest reply page from showReplies. It is null before the first result, and loadMoreListener
     * reads its hasNext and next.
     */
    private PageBean<NewsCommentReplyBean> replyPage;

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Send stays enabled only while the input holds at least one character.
            setSendEnabled(!TextUtils.isEmpty(commentInput.getText()));
        }
    };

    private CompoundButton.OnCheckedChangeListener likeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The like is sent for newsId, not for the comment's id.
            presenter.setLike(newsId, isChecked);
        }
    };

    public static Intent createIntent(Context context, NewsCommentBean comment, String newsUrl, String newsId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // Stores the whole serialized NewsCommentBean under this key. initViews reads it back with
        // getSerializableExtra.
        intent.putExtra("comment_id", comment);
        intent.putExtra("news_url", newsUrl);
        intent.putExtra("news_id", newsId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.comment_detail);
        setToolbar(toolbar);

        initViews();
    }

    private void initViews() {
        // Created before the listeners and the final loadReplies call in this method, all of which
        // use it.
        presenter = new NewsDetailPresenterImpl(this);
        comment = (NewsCommentBean) getIntent().getSerializableExtra("comment_id");
        newsUrl = getIntent().getStringExtra("news_url");
        newsId = getIntent().getStringExtra("news_id");

        likeCheckBox = (CheckBox) findViewById(R.id.new_like);
        likeCheckBox.setOnCheckedChangeListener(likeListener);

        inputLayout = findViewById(R.id.comment_input_layout);
        // The reply input starts hidden. showInput and hideInput switch it together with the
        // keyboard.
        inputLayout.setVisibility(View.GONE);
        findViewById(R.id.new_share).setOnClickListener(this);
        findViewById(R.id.comment_input_button).setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.comment_input);
        sendButton = findViewById(R.id.send_comment_button);

        commentInput.addTextChangedListener(inputWatcher);
        // The input starts empty, so sending starts disabled. inputWatcher turns it on once text
        // is typed.
        setSendEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.news_recomment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new NewsCommentReplyAdapter();
        adapter.setOnItemClickListener(replyItemListener);
        recyclerView.setAdapter(adapter);
        // 设置加载更多控件
        adapter.setOnLoadMoreListener(loadMoreListener);

        // The adapter receives the parent comment before any reply page arrives.
        adapter.setComment(comment);
        // comment must be non-null here. Its id is turned into a string for the request.
        presenter.loadReplies(comment.id + "", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_share:
                shareNews();
                break;
            case R.id.comment_input_button:
                showInput();
                break;
            case R.id.send_comment_button:
                String comment = commentInput.getText().toString();
                // The local comment holds the typed text, while this.comment is the parent comment
                // whose id the reply goes to.
                presenter.saveReply(this.comment.id + "", comment);
                // The input is hidden but its text is kept. It is cleared only in showReplyResult
                // on success.
                hideInput();
                break;
        }
    }

    private void shareNews() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The shared text joins a fixed label with newsUrl. The chooser lets the user pick which
        // app receives the send intent.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "share");
        intent.putExtra(Intent.EXTRA_TEXT, "手办汇新闻分享" + newsUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "手办汇分享"));
    }

    private void showInput() {
        inputLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(commentInput);
    }

    private void hideInput() {
        KeyboardUtils.hideKeyboard(commentInput);
        inputLayout.setVisibility(View.GONE);
    }

    private void setSendEnabled(boolean enabled) {
        if (enabled) {
            // The click listener is attached and removed together with the enabled flag, so the
            // button has no handler while it is disabled.
            sendButton.setOnClickListener(this);
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        } else {
            sendButton.setOnClickListener(null);
            sendButton.setEnabled(false);
            sendButton.setClickable(false);
        }
    }

    @Override
    public void showScan(NewsScanBean newsScan) {

    }

    @Override
    public void showComments(PageBean<NewsCommentBean> commentPage) {
    }

    @Override
    public void showReplies(PageBean<NewsCommentReplyBean> replyBeanPageBean) {
        replyPage = replyBeanPageBean;
        if (replyBeanPageBean != null) {
            // isFirstPage decides between replacing and appending. A reload of page 1, as in
            // showReplyResult, therefore swaps out the rows already shown instead of adding them
            // again.
            if (replyBeanPageBean.isFirstPage()) {
                adapter.replaceData(replyBeanPageBean.resultList);
            } else {
                adapter.addData(replyBeanPageBean.resultList);
            }
        }
    }

    @Override
    public void showLikeResult(boolean isLike, String error) {

    }

    @Override
    public void showCommentResult(boolean isSuccess, String error) {

    }

    @Override
    public void showCollectResult(boolean isFavorite, String error) {

    }

    @Override
    public void showReplyResult(boolean isSuccess, String error) {
        // Page 1 is reloaded after both success and failure, but only success clears the input.
        // The toast shows the passed message string in either case.
        presenter.loadReplies(comment.id + "", 1);
        if (isSuccess) {
            commentInput.setText("");
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadMore() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int page, String error) {
    }

    @Override
    public void showMessage(int type, String tip) {
    }

    OnItemClickListener replyItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object o) {
        }
    };

    LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // Nothing is requested before the first page arrives or after the last one.
            if (replyPage != null && replyPage.hasNext()) {
              presenter.loadReplies(comment.id + "", replyPage.next());
            }
        }
    };
}

package com.calbevia.contract;

import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;
import com.calbevia.model.NewsScanBean;
import com.calbevia.model.PageBean;

/**
 * One screen for a news item's view data, its paged comments and replies, and the results of
 * commenting, liking, collecting and replying; per the docs below, failureMessage is only for the
 * case where result is false.
 */
public interface NewsCommentView extends PagedView {
    /**
     * 显示新闻信息
     * @param newsScan 新闻浏览数据
     */
    void showScan(NewsScanBean newsScan);

    /**
     * 显示新闻评论
     * @param commentPage 评论分页数据
     */
    void showComments(PageBean<NewsCommentBean> commentPage);

    /**
     * 显示评论结果
     * @param result 是否成功
     * @param failureMessage 失败提示信息
     */
    void showCommentResult(boolean result, String failureMessage);

    /**
     * 显示评论回复
     * @param replyPage 回复分页数据
     */
    void showReplies(PageBean<NewsCommentReplyBean> replyPage);

    /**
     * 显示点赞结果
     *
     * @param result         是否成功
     * @param failureMessage 失败提示信息
     */
    void showLikeResult(boolean result, String failureMessage);

    /**
     * 显示收藏结果
     *
     * @param result         是否成功
     * @param failureMessage 失败提示信息
     */
    void showCollectResult(boolean result, String failureMessage);

    /**
     * 显示回复结果
     *
     * @param result         是否成功
     * @param failureMessage 失败提示信息
     */
    void showReplyResult(boolean result, String failureMessage);
}

/*
 * Declares the calls a news detail screen makes: by newsId for the view record, likes, collection
 * marks and new comments, and by commentId for replies. Comments and replies are loaded one page
 * at a time.
 */
package com.calbevia.presenter;

/**
 * News detail requests: the view record, likes, collection marks, comments and their replies.
 */
public interface NewsDetailPresenter {
    void updateScan(String newsId);

    void saveComment(String newsId, String comment);

    void setLike(String newsId, boolean isLike);

    void loadComments(String newsId, int page);

    void saveReply(String commentId, String content);

    void setCollection(String newsId, boolean isCollection);

    void loadReplies(String commentId, int page);
}

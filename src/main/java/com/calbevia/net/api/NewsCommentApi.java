/*
 * Declares the news interaction endpoints: saving and paging comments, paging the replies to a
 * comment, saving a reply, and updating collection, like and view records. Every method is a GET
 * with query parameters, including the writes, so comment and reply text travel URL-encoded in the
 * request line rather than in a body. The int flags of updateCollection and updateLikes are sent
 * as given.
 */
package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;
import com.calbevia.model.NewsScanBean;
import com.calbevia.model.PageBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paged queries return PageBean inside APIResult. updateScan is the only write that returns data,
 * a NewsScanBean.
 */
public interface NewsCommentApi {
    /**
     * 保存评论
     *
     * @param userId  userId
     * @param newsId  newsId
     * @param comment comment
     * @return Observable of void
     */
    @GET("news/saveNewsComment.json")
    Observable<APIResult<Void>> saveComment(@Query("userId") String userId, @Query("newsId") String newsId, @Query("comment") String comment);

    /**
     * 更新收藏
     */
    @GET("news/updateNewsCollection.json")
    Observable<APIResult<Void>> updateCollection(@Query("userId") String userId, @Query("newsId") String newsId,
                                                 @Query("isCollection") int isCollection);

    /**
     * 获取评论
     */
    @GET("news/queryNewsComment.json")
    Observable<APIResult<PageBean<NewsCommentBean>>> queryComments(@Query("newsId") String newsId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 查询评论的回复
     *
     * @param commentId comment Id
     * @param pageNo    pageNo
     * @param pageSize  pageSize
     * @return Observable
     */
    @GET("news/queryCommentReply.json")
    Observable<APIResult<PageBean<NewsCommentReplyBean>>> queryCommentReplies(@Query("commentId") String commentId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 更新浏览信息
     */
    @GET("news/updateNewsScan.json")
    Observable<APIResult<NewsScanBean>> updateScan(@Query("userId") String userId, @Query("newsId") String newsId);

    /**
     * 更新点赞信息
     */
    @GET("news/updateNewsLikes.json")
    Observable<APIResult<Void>> updateLikes(@Query("userId") String userId, @Query("newsId") String newsId,
                                            @Query("isLikes") int isLikes);

    /**
     * Takes the same commentId key that queryCommentReplies pages through, with the reply text
     * sent as a query parameter.
     */
    @GET("news/saveCommentReply.json")
    Observable<APIResult<Void>> saveCommentReply(@Query("userId") String userId, @Query("commentId") String commentId, @Query("content") String content);

}

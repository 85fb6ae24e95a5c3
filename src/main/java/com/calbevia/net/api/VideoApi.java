package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.PageBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoCommentPage;
import com.calbevia.model.VideoTagBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 视频相关网络接口
 */
public interface VideoApi {

    /**
     * 获取特定tag的视频集合
     *
     * @param tagId    id of tag
     * @param pageNo   page index
     * @param pageSize pageSize
     * @return Observable of page of video
     */
    @GET("video/queryVideoByTagId.json")
    Observable<APIResult<PageBean<Video>>> queryVideosByTag(@Query("id") int tagId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 获取用户的视频标签集合
     *
     * @param userId id of user
     * @return Observable of tag list
     */
    @GET("videocategory/getUserVideoCategory.json")
    Observable<APIResult<ArrayList<VideoTagBean>>> getUserVideoTags(@Query("userId") String userId);

    /**
     * 获取用户未选中的标签集合
     *
     * @param userId userId
     * @return Observable<APIResult < ArrayList < VideoTagBean>>>
     */
    @GET("videocategory/getUserNotCheckedVideoCategory.json")
    Observable<APIResult<ArrayList<VideoTagBean>>> getUncheckedVideoTags(@Query("userId") String userId);


    /**
     * 保存 用户 标签 列表
     *
     * @param userId          userId
     * @param videoCategories videoCategoryIds
     * @return Observable of APIResult<String>
     */
    @GET("videocategory/saveUserVideoCategory.json")
    Observable<APIResult<String>> saveUserVideoTags(@Query("userId") String userId, @Query("videoCategoryIds") String videoCategories);


    /**
     * 获取评论 优酷
     *
     * @param clientId clientId
     * @param videoId  videoid
     * @param page     page index
     * @param count    count
     */
    @GET("v2/comments/by_video.json")
    Observable<VideoCommentPage> queryVideoComments(@Query("client_id") String clientId, @Query("video_id") String videoId, @Query("page") int page, @Query("count") int count);

}

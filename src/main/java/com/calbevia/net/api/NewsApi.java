package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.NewsBean;
import com.calbevia.model.PageBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * queryNews is a GET, while queryUserCollections posts userId and paging values as a form body;
 * both return a PageBean of NewsBean.
 */
public interface NewsApi {
    /**
     * 查询最新新闻
     *
     * @param pageNo   pageNo
     * @param pageSize pageSize
     * @return Observable<APIResult < PageBean < NewsBean>>>
     */
    @GET("news/queryNews.json")
    Observable<APIResult<PageBean<NewsBean>>> queryNews(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 查询用户新闻收藏
     *
     * @param userId userId
     * @return Observable<APIResult < PageBean < NewsBean>>>
     */
    @POST("news/queryUserNewsCollection.json")
    @FormUrlEncoded
    Observable<APIResult<PageBean<NewsBean>>> queryUserCollections(@Field("userId") String userId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


}

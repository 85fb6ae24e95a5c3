/*
 * Declares product-related GET endpoints for Retrofit: two paged product lists that take pageNo
 * and pageSize as query parameters, plus parameterless fetches of item tags and banners.
 */
package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.BannerBean;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.model.TagBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Obtained through RetrofitWrapper.createService. Each method returns an Observable wrapping
 * APIResult, and the request is sent when that Observable is subscribed.
 */
public interface ItemApi {

    /**
     * 获取推荐 分页商品
     */
    @GET("item/getRecommendItems.json")
    Observable<APIResult<PageBean<ProductBean>>> fetchRecommendedItems(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取最热商品
     */
    @GET("item/getHotItems.json?")
    Observable<APIResult<PageBean<ProductBean>>> fetchHotItems(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取商品标签
     */
    @GET("category/getItemTag.json")
    Observable<APIResult<ArrayList<TagBean>>> fetchItemTags();

    /**
     * 获取图片轮播 全部
     */
    @GET("item/getBanners.json")
    Observable<APIResult<ArrayList<BannerBean>>> fetchBanners();

}

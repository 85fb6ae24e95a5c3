package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.TagBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 分类相关网络接口
 */
public interface CategoryApi {

    /**
     * 获取分类
     */
    @GET("category/getLevelCategorys.json")
    Observable<APIResult<ArrayList<TagBean>>> fetchCategories();


    /**
     * 获取子分类
     *
     * @param id 分类id
     */
    @GET("category/getLevelCategorys.json")
    Observable<APIResult<ArrayList<TagBean>>> fetchSubCategories(@Query("id") int id);
}

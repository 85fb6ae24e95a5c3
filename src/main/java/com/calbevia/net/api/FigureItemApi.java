package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * category and title go out as categoryId and title query values, type goes out as orderType, and
 * both paging values are ints.
 */
public interface FigureItemApi {
    /**
     * 查询景品列表
     *
     * @param category category id
     * @param title    title
     * @param pageNo   page index
     * @param pageSize page size
     * @param type     order type
     * @return Observable<APIResult < PageBean < ProductBean>>> 分页景品对象
     */
    @GET("item/getFigureItems.json")
    Observable<APIResult<PageBean<ProductBean>>> queryFigureItems(@Query("categoryId") String category,
                                                                  @Query("title") String title,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize, @Query("orderType") int type);


}

/*
 * Declares one parameterless GET endpoint that returns the figure keyword list wrapped in
 * APIResult, as an RxJava Observable.
 */
package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.KeywordBean;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;

public interface KeywordApi {

    /**
     * 获取keyword
     */
    @GET("keyword/getFigureKeyword.json")
    Observable<APIResult<ArrayList<KeywordBean>>> fetchFigureKeywords();


}

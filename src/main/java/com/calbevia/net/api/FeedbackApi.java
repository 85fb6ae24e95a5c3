/*
 * Declares the feedback submission endpoint for Retrofit, which returns an Observable of an empty
 * APIResult.
 */
package com.calbevia.net.api;

import com.calbevia.model.APIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FeedbackApi {
    /**
     * mobile, descp and userId go in the form body, while email goes in the query string.
     */
    @FormUrlEncoded
    @POST("feedback/saveFeedback.json")
    Observable<APIResult<Void>> submitFeedback(@Field("mobile") String mobile, @Field("descp") String descp, @Field("userId") String userId,
                                               @Query("email") String email);

}

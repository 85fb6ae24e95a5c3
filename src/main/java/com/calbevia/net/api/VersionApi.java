/*
 * Declares one GET endpoint that returns the latest version information as an UpgradeBean inside
 * APIResult.
 */
package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.UpgradeBean;

import retrofit2.http.GET;

import rx.Observable;

public interface VersionApi {

    /**
     * 获取最新版本信息
     */
    @GET("version/getVersion.json")
    Observable<APIResult<UpgradeBean>> getVersion();
}

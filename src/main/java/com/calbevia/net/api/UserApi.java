package com.calbevia.net.api;

import com.calbevia.model.APIResult;
import com.calbevia.model.UserBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every call posts a form-encoded body, so values travel as form fields rather than in the URL.
 * resetPassword and register both send the SMS code together with mobile and uuid. Field names
 * such as plateformType and usrName are the exact keys sent, so renaming them changes the request.
 */
public interface UserApi {

    /**
     * 请求短信验证码
     *
     * @param mobile 手机号
     * @param uuid   设备唯一码,
     * @return Observable<APIResult < Void>>
     */
    @FormUrlEncoded
    @POST("user/getShortMsgCode.json")
    Observable<APIResult<Void>> requestSmsCode(@Field("mobile") String mobile, @Field("uuid") String uuid, @Field("doType") int doType);

    /**
     * 重置密码
     *
     * @param mobile  mobile
     * @param smsCode smsCode
     * @param uuid    uuid
     * @param pwd     新密码
     * @return Observable<APIResult < UserBean>>
     */
    @FormUrlEncoded
    @POST("user/resetPwd.json")
    Observable<APIResult<UserBean>> resetPassword(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("uuid") String uuid, @Field("pwd") String pwd);

    /**
     * 登陆
     *
     * @param mobile mobile
     * @param uuid   uuid
     * @param pwd    pwd
     * @return Observable<APIResult < UserBean>>
     */
    @FormUrlEncoded
    @POST("user/figureLogin.json")
    Observable<APIResult<UserBean>> login(@Field("mobile") String mobile, @Field("uuid") String uuid, @Field("pwd") String pwd);

    /**
     * 注册
     *
     * @param mobile  手机
     * @param smsCode 短信验证码,
     * @param uuid    设备唯一码,
     * @param pwd     密码
     * @return Observable<APIResult < UserBean>>
     */
    @FormUrlEncoded
    @POST("user/register.json")
    Observable<APIResult<UserBean>> register(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("uuid") String uuid, @Field("pwd") String pwd);

    /**
     * 第三方登陆
     *
     * @param id            id
     * @param nick          nick
     * @param imgUrl        imgUrl
     * @param plateformType plateformType
     * @param source        source
     * @param mobilePhone   mobilePhone
     * @param usrName       usrName
     * @return Observable<APIResult < UserBean>>
     */
    @FormUrlEncoded
    @POST("user/login.json")
    Observable<APIResult<UserBean>> loginThirdParty(@Field("id") String id, @Field("nick") String nick, @Field("imgUrl") String imgUrl, @Field("plateformType") String plateformType, @Field("source") String source, @Field("mobilePhone") String mobilePhone, @Field("usrName") String usrName);

    /**
     * 退出登陆
     *
     * @param token token
     * @param uuid  uuid
     */
    @FormUrlEncoded
    @POST("user/figureLogout.json")
    Observable<APIResult<Void>> logout(@Field("token") String token, @Field("uuid") String uuid);

    /**
     * 验证短信验证码的正确性
     *
     * @param mobile  手机
     * @param smsCode 短信验证码
     * @param uuid    设备唯一识别码
     */
    @FormUrlEncoded
    @POST("user/checkSmsCode.json")
    Observable<APIResult<Void>> checkSmsCode(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("uuid") String uuid);


}

package com.calbevia.contract;

/**
 * SubmitHelper calls onStart before sending, then onError or onSuccess.
 */
public interface Callback<T> {
    /**
     * 请求开始
     */
    void onStart();

    /**
     * 请求失败
     *
     * @param code    错误码
     * @param message 提示消息
     */
    void onError(int code, String message);

    /**
     * 请求成功
     *
     * @param data 返回数据
     */
    void onSuccess(T data);
}

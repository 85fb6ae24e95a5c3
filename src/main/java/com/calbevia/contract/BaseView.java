package com.calbevia.contract;

/**
 * Presenters pass code -1 when a request failed before any server response.
 */
public interface BaseView {
    /**
     * 显示重新加载错误消息
     *
     * @param code    错误码
     * @param message 错误消息
     */
    void showError(int code, String message);

    /**
     * 显示操作提示消息
     *
     * @param code    消息码
     * @param message 消息
     */
    void showMessage(int code, String message);

    /**
     * 显示初始加载的进度条
     */
    void showLoading();
}

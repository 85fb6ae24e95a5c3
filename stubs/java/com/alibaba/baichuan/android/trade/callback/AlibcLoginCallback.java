// Stand-in for the Alibaba Baichuan trade SDK's login callback (not served by any registry).
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

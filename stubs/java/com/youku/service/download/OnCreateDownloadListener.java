// Stand-in for the Youku download SDK's listener (not served by any registry).
package com.youku.service.download;

public interface OnCreateDownloadListener {
    void onfinish(boolean isSuccess);
}

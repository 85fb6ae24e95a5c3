// Stand-in for the Youku download SDK's DownloadInfo (not served by any registry): the fields the app's adapters read.
package com.youku.service.download;

public class DownloadInfo {
    public String videoid;
    public String title;
    public String imgUrl;
    public String cats;
    /** 0 downloading, 3 paused, -1 / 2 / 5 waiting (as DownloadingAdapter reads it). */
    public int state = -1;
}

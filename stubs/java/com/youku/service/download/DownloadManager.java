// Stand-in for the Youku download SDK's DownloadManager (not served by any registry): records downloads asked for; nothing is fetched.
package com.youku.service.download;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    private final Map<String, DownloadInfo> downloading = new LinkedHashMap<>();
    private final Map<String, DownloadInfo> downloaded = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Records the video as waiting in the downloading map and tells the listener; a video already
     * downloading or downloaded is not added again and the listener hears false.
     */
    public void createDownload(String videoId, String title, OnCreateDownloadListener listener) {
        boolean added = !downloading.containsKey(videoId) && !downloaded.containsKey(videoId);
        if (added) {
            DownloadInfo info = new DownloadInfo();
            info.videoid = videoId;
            info.title = title;
            downloading.put(videoId, info);
        }
        if (listener != null) {
            listener.onfinish(added);
        }
    }

    /** Downloads asked for, keyed by video id, in the order they were asked for. */
    public Map<String, DownloadInfo> getDownloadingData() {
        return downloading;
    }

    /** Finished downloads: none here unless a test puts one in. */
    public Map<String, DownloadInfo> getDownloadedData() {
        return downloaded;
    }
}

/*
 * Single callback through which a screen receives a list of download records.
 */
package com.calbevia.contract;

import com.youku.service.download.DownloadInfo;

import java.util.ArrayList;

public interface DownloadView {
    void showDownloads(ArrayList<DownloadInfo> downloads);
}

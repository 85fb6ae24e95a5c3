/*
 * Contract for listing downloads and for reacting when a task is added, updated or removed, each
 * given the affected DownloadInfo.
 */
package com.calbevia.presenter;

import com.youku.service.download.DownloadInfo;

public interface DownloadPresenter {
	
	public void loadDownloads();
	
	public void onTaskAdded(DownloadInfo downloadInfo);
	
	public void onTaskUpdated(DownloadInfo downloadInfo);
	
	public void onTaskRemoved(DownloadInfo downloadInfo);

}

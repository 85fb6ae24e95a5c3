/*
 * Reads the in-progress downloads from the shared DownloadManager and hands them to a DownloadView
 * as a plain list.
 */
package com.calbevia.presenter;

import com.calbevia.contract.DownloadView;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DownloadPresenterImpl implements DownloadPresenter {
	
	DownloadView view;
	
	private DownloadManager downloadManager;
	
	public DownloadPresenterImpl(DownloadView view) {
		this.view = view;
		// The manager is fetched once at construction, so every call on this presenter uses that
		// same instance.
		downloadManager = DownloadManager.getInstance();
	}

	@Override
	public void loadDownloads() {
		
		ArrayList<DownloadInfo> downloadings = new ArrayList<>();
		
		// The map's keys are dropped and only its values reach the view, in the map's own
		// iteration order.
		Map<String, DownloadInfo> downloadingData = downloadManager.getDownloadingData();
		
		Iterator<Entry<String, DownloadInfo>> iterator = downloadingData.entrySet().iterator();
		
		while(iterator.hasNext()){
		    Entry<String, DownloadInfo> entry = iterator.next();
		    downloadings.add(entry.getValue());
		}
		
		// An empty map still produces a call, with an empty list, so the view is always told the
		// current state.
		view.showDownloads(downloadings);
	}

	@Override
	public void onTaskAdded(DownloadInfo downloadInfo) {
		
	}

	@Override
	public void onTaskUpdated(DownloadInfo downloadInfo) {
		
	}

	@Override
	public void onTaskRemoved(DownloadInfo downloadInfo) {
		
	}

}

/*
 * Contract for loading the user's tags and a page of videos for one tag.
 */
package com.calbevia.presenter;

public interface VideoListPresenter {
	
	void loadTags();
	
	void loadVideos(int tagId, int page);

}

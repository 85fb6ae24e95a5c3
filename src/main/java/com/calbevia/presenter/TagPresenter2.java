/*
 * Contract for loading the user's chosen tags and the other tags, and for saving a new selection.
 */
package com.calbevia.presenter;

import com.calbevia.model.VideoTagBean;

import java.util.ArrayList;

public interface TagPresenter2 {
	
	public void loadUserTags();
	
	public void loadOtherTags();
	
	public void saveTags(ArrayList<VideoTagBean> tags);

}

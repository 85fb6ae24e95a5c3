/*
 * Declares one operation: fetching a numbered page of comments for a video id.
 */
package com.calbevia.presenter;

public interface CommentLoader {
	
	void loadComments(String vid, int page);

}

/*
 * Paged video screen that receives video pages and, separately, the list of video tags to show.
 */
package com.calbevia.contract;

import com.calbevia.model.PageBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoTagBean;

import java.util.ArrayList;

public interface VideoListView extends PagedView {
    void showVideos(PageBean<Video> videoPage);

    void showVideoTagList(ArrayList<VideoTagBean> tags);
}

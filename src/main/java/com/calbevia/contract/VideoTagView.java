package com.calbevia.contract;

import com.calbevia.model.VideoTagBean;

import java.util.ArrayList;

/**
 * Tags and the videos grouped under them, both delivered as VideoTagBean lists.
 */
public interface VideoTagView extends BaseView {
    void showVideoTags(ArrayList<VideoTagBean> videoTags);

    void showVideoTagVideos(ArrayList<VideoTagBean> videoTagVideos);
}

package com.calbevia.contract;

import com.calbevia.model.VideoTagBean;

import java.util.ArrayList;

/**
 * The user's video tags and the other tags they can add, both as VideoTagBean lists.
 */
public interface VideoTagView extends BaseView {
    void showVideoTags(ArrayList<VideoTagBean> videoTags);

    void showOtherVideoTags(ArrayList<VideoTagBean> otherTags);
}

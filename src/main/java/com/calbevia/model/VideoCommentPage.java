package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 视频评论分页
 */
public class VideoCommentPage implements Serializable {
    /**
     * total arrives as a string, while count and page are ints.
     */
    public String total;
    public int count;//返回记录数

    public int page;//返回页码

    public ArrayList<VideoCommentBean> comments;

    @JsonProperty("video_id")
    public String videoId;//视频ID


    @Override
    public int hashCode() {
        // Equality compares these fields; count plays no part, so pages differing only in count
        // compare equal.
        return BeanTools.createHashcode(total, page, comments, videoId, comments);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoCommentPage that = (VideoCommentPage) o;

        return Arrays.deepEquals(new Object[]{total, page, comments, videoId},
                new Object[]{that.total, that.page, that.comments, that.videoId});

    }
}

/*
 * Paged screen that receives one VideoCommentPage of video comments per load.
 */
package com.calbevia.contract;

import com.calbevia.model.VideoCommentPage;

public interface VideoCommentView extends PagedView {
    /**
     * 显示视频评论
     * @param page 视频评论
     */
    void showVideoComments(VideoCommentPage page);
}

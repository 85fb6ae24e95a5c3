package com.calbevia.model;

import java.io.Serializable;

/**
 * 视频评论bean
 */
public class VideoCommentBean implements Serializable {
    public String id;
    public String content;
    public String published;
    public Video.User user;
    public Source source;

    /**
     * Where a comment came from, identified by name and link.
     */
    public static class Source implements Serializable {

        public String link;
        public String name;

        @Override
        public int hashCode() {
            // Equality here rests on name and link only.
            return BeanTools.createHashcode(name, link);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Source source = (Source) o;

            return hashCode() == source.hashCode();

        }
    }

    @Override
    public int hashCode() {
        // The hash takes in the nested user and source, so equality also depends on their hashCode
        // methods.
        return BeanTools.createHashcode(id, content, published, user, source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoCommentBean that = (VideoCommentBean) o;

        return hashCode() == that.hashCode();

    }
}

/*
 * Models one video comment with its author and source, both nested value types, and builds
 * equality from Arrays.deepEquals over field arrays. A comment's equality reaches into
 * Video.User.equals and Source.equals, so two comments match only when their nested objects match
 * field by field or are both null.
 */
package com.calbevia.model;

import java.io.Serializable;
import java.util.Arrays;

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
     * Names where a comment came from. Equality and hash both use name and link, in that order in
     * both methods.
     */
    public static class Source implements Serializable {

        public String link;
        public String name;

        @Override
        public int hashCode() {
            return BeanTools.createHashcode(name, link);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Source source = (Source) o;

            return Arrays.deepEquals(new Object[]{name, link},
                    new Object[]{source.name, source.link});

        }
    }

    @Override
    public int hashCode() {
        // The hash takes in the nested user and source, as equality takes in their equals methods.
        return BeanTools.createHashcode(id, content, published, user, source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoCommentBean that = (VideoCommentBean) o;

        return Arrays.deepEquals(new Object[]{id, content, published, user, source},
                new Object[]{that.id, that.content, that.published, that.user, that.source});

    }
}

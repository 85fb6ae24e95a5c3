package com.calbevia.model;

import java.io.Serializable;

/**
 * Video record; view_count is the only int field, while the other counts are kept as strings.
 */
public class Video implements Serializable {

    public String id;
    public String title;
    public String link;
    public String thumbnail;
    public String thumbnail_v2;
    public String bigThumbnail;
    public String bigThumbnail_v2;
    public String duration;
    public String category;
    public String tags;
    public String state;
    public int view_count;
    public String comment_count;
    public String favorite_count;
    public String up_count;
    public String down_count;
    public String published;
    public String public_type;
    public String paid;
    public String is_panorama;
    public User user;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Video video = (Video) o;

        return hashCode() == video.hashCode();

    }

    @Override
    public int hashCode() {
        // The hash takes in the nested user, so equality also depends on User.hashCode.
        return BeanTools.createHashcode(id, title, link, thumbnail, thumbnail_v2, bigThumbnail, bigThumbnail_v2, duration, category, tags, state, view_count, comment_count, favorite_count, up_count, down_count, published, public_type, paid, is_panorama, user);
    }

    /**
     * Uploader of a video, also used as the comment author in VideoCommentBean.
     */
    public static class User {

        public String id;
        public String name;
        public String link;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            User user = (User) o;

            // Equality is decided by the hash of id, name and link.
            return hashCode() == user.hashCode();

        }

        @Override
        public int hashCode() {
            return BeanTools.createHashcode(id, name, link);
        }
    }
}

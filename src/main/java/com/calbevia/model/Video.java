/*
 * Models one video and its uploader as returned in API pages, with value equality over every
 * field. equals packs the twenty-one fields of each side into arrays and compares them with
 * Arrays.deepEquals, which calls each element's equals and treats two nulls as equal. The nested
 * User is compared through its own equals and hashCode.
 */
package com.calbevia.model;

import java.io.Serializable;
import java.util.Arrays;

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
    /**
     * This is the only numeric count. The equality arrays box it to Integer, so it is compared by
     * value like the string fields.
     */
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

        return Arrays.deepEquals(new Object[]{id, title, link, thumbnail, thumbnail_v2, bigThumbnail, bigThumbnail_v2, duration, category, tags, state, view_count, comment_count, favorite_count, up_count, down_count, published, public_type, paid, is_panorama, user},
                new Object[]{video.id, video.title, video.link, video.thumbnail, video.thumbnail_v2, video.bigThumbnail, video.bigThumbnail_v2, video.duration, video.category, video.tags, video.state, video.view_count, video.comment_count, video.favorite_count, video.up_count, video.down_count, video.published, video.public_type, video.paid, video.is_panorama, video.user});

    }

    @Override
    public int hashCode() {
        // The hash takes in the nested user, as equality takes in User.equals.
        return BeanTools.createHashcode(id, title, link, thumbnail, thumbnail_v2, bigThumbnail, bigThumbnail_v2, duration, category, tags, state, view_count, comment_count, favorite_count, up_count, down_count, published, public_type, paid, is_panorama, user);
    }

    /**
     * Uploader reference, also used as the comment author in VideoCommentBean, so changing its
     * fields changes equality there as well.
     */
    public static class User implements Serializable {

        public String id;
        public String name;
        public String link;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            User user = (User) o;

            // Equality compares id, name and link.
            return Arrays.deepEquals(new Object[]{id, name, link},
                    new Object[]{user.id, user.name, user.link});

        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal users always produce the
            // same hash.
            return BeanTools.createHashcode(id, name, link);
        }
    }
}

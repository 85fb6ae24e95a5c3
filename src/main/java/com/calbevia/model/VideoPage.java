/*
 * Generic page of items with its total, compared by value.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoPage<T> implements Serializable {
    public int total;
    @JsonProperty("videos")
    public ArrayList<T> videos;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The raw cast works for any T because getClass is the same after erasure, so pages of
        // different element types compare by contents alone.
        VideoPage videoPage = (VideoPage) o;

        return Arrays.deepEquals(new Object[]{total, videos},
                new Object[]{videoPage.total, videoPage.videos});

    }

    @Override
    public int hashCode() {
        return BeanTools.createHashcode(total, videos);
    }
}

/*
 * A video tag with server fields mapped by Jackson plus two client-only flags. Equality and hash
 * cover only the eight server fields, so a tag keeps its identity in sets and lists while
 * isAndroidTag or userChoose change.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 视频标签bean
 */
public class VideoTagBean implements Serializable {
    public int id;
    public String name;//名称

    public int sort;//排序
    public String key;
    public String category;//分类
    public int normal;
    public String userId;
    public String videoCategoryId;
    /**
     * 是否是用户传送下来的tag
     */
    @JsonIgnore
    public boolean isAndroidTag = false;
    /**
     * 用户是否喜欢该标签，针对于用户保存/获取视频标签的情况 true:喜欢,false:不喜欢
     */
    @JsonIgnore
    public boolean userChoose = false;

    public VideoTagBean() {

    }

    /**
     * Name-only tags leave id, sort and normal at 0 and the strings null, so two tags built here
     * with the same name compare equal.
     */
    public VideoTagBean(String name) {
        this.name = name;
        this.userChoose = false;
    }

    /**
     * userChoose is outside equality, so this tag equals the name-only tag with the same name.
     */
    public VideoTagBean(String name, boolean userChoose) {
        this.name = name;
        this.userChoose = userChoose;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoTagBean that = (VideoTagBean) o;

        return Arrays.deepEquals(new Object[]{id, name, sort, key, category, normal, userId, videoCategoryId},
                new Object[]{that.id, that.name, that.sort, that.key, that.category, that.normal, that.userId, that.videoCategoryId});

    }

    @Override
    public int hashCode() {
        return BeanTools.createHashcode(id, name, sort, key, category, normal, userId, videoCategoryId);
    }
}

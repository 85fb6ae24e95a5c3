/*
 * Holds a search keyword, both as stored locally with an id and time and as received in the
 * server's keyword list.
 */
package com.calbevia.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 搜索关键字: a row of table "search" (KeywordBeanDao), and an item of the server's keyword list.
 */
public class KeywordBean implements Serializable {

    /**
     * A Long rather than a long, so it can be null. SearchActivity passes null when it saves a new
     * keyword.
     */
    private Long id;

    private String keyword;

    /**
     * Can be null; SearchActivity passes null when it saves a keyword.
     */
    private Date time;

    public KeywordBean() {
    }

    public KeywordBean(Long id, String keyword, Date time) {
        this.id = id;
        this.keyword = keyword;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}

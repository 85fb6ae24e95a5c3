/*
 * Holds one user's account and profile fields as public strings, serializable and mapped to JSON
 * by Jackson, with value equality over them. equals and hashCode use the same eleven fields, so
 * equal beans hash alike and work as map keys or set members.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 用户对象
 */
public class UserBean implements Serializable {
    public String id;
    public String mobile;
    public String email;
    public String userName;
    public String nick;
    public String uuid;
    public String token;
    public String createTime;
    public String imgUrl;
    public String birthday;
    public String sex;
    /**
     * Jackson skips this field in both directions, and equality leaves it out, so two beans that
     * differ only in this code compare equal.
     */
    @JsonIgnore
    public String smsCode;

    @Override
    public int hashCode() {
        return BeanTools.createHashcode(id, mobile, email, userName, nick, uuid, token, createTime, imgUrl, birthday, sex);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBean userBean = (UserBean) o;

        // Equality compares the fields listed in hashCode.
        return Arrays.deepEquals(new Object[]{id, mobile, email, userName, nick, uuid, token, createTime, imgUrl, birthday, sex},
                new Object[]{userBean.id, userBean.mobile, userBean.email, userBean.userName, userBean.nick, userBean.uuid, userBean.token, userBean.createTime, userBean.imgUrl, userBean.birthday, userBean.sex});

    }
}

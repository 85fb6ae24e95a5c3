// Stand-in for the Alibaba account SDK's Session (not served by any registry): the signed-in user's fields the app reads.
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
    public String avatarUrl;
}

/*
 * Comment record on a news item. hashCode and equals use the same seven fields and leave imgUrl
 * out, so two comments that differ only in imgUrl are equal.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;

public class NewsCommentBean  implements Serializable
{
	public long id;
    
    public long newsId;
    
    public String userId;
    
    public String imgUrl;
    
    public int replyNum;

    /** 创建时间 */
    public String createTime;
    
    public String comment;

    public String userName;

	/**
	 * Both getters render replyNum as decimal text, so 3 becomes "3". They are kept out of JSON,
	 * so no reply or attrs property is written.
	 */
	@JsonIgnore
    public String getReply()
    {
    	return replyNum  + "";
    }
    
	@JsonIgnore
    public String getAttrs()
    {
    	return replyNum  + "";
    }

	@Override
	public int hashCode()
	{
		return BeanTools.createHashcode(id, newsId, userId, replyNum, createTime, comment, userName);
	}

	@Override
	public boolean equals(Object obj)
	{
		// instanceof also admits subclasses, and it is already false for null.
		if (obj == null || !(obj instanceof NewsCommentBean)) return false;
		NewsCommentBean other = (NewsCommentBean) obj;
		
		return Arrays.deepEquals(new Object[]{id, newsId, userId, replyNum, createTime, comment, userName},
				new Object[]{other.id, other.newsId, other.userId, other.replyNum, other.createTime, other.comment, other.userName});
	}
}

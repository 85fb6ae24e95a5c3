/*
 * Reply to a comment, compared and hashed over all six of its fields.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;

public class NewsCommentReplyBean  implements Serializable
{
	public long id;
    
    public long commentId;
    
    public String userId;

    /** 创建时间 */
    public String createTime;
    
    public String content;

    public String userName;

	/**
	 * Returns createTime unchanged, possibly null, and is kept out of JSON so no attrs property is
	 * written.
	 */
	@JsonIgnore
    public String getAttrs()
    {
    	return createTime;
    }

	@Override
	public int hashCode()
	{
		return BeanTools.createHashcode(id, commentId, userId, createTime, content, userName);
	}

	@Override
	public boolean equals(Object obj)
	{
		// instanceof already returns false for null and admits subclasses.
		if (obj == null || !(obj instanceof NewsCommentReplyBean)) return false;
		NewsCommentReplyBean other = (NewsCommentReplyBean) obj;
		
		return Arrays.deepEquals(new Object[]{id, commentId, userId, createTime, content, userName},
				new Object[]{other.id, other.commentId, other.userId, other.createTime, other.content, other.userName});
	}
}

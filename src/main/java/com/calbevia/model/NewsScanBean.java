package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Per-user interaction flags for one news item, each stored as an int where 1 means set. The JSON
 * names are fixed by JsonProperty, so the scan field travels as isScan.
 */
public class NewsScanBean  implements Serializable
{
	public long id;
    
    public int newsId;
    
    public String userId;

    @JsonProperty("isLikes")
    public int isLikes;
    
    @JsonProperty("isScan")
    public int scan;

    @JsonProperty("isCollection")
    public int isCollection;

    @JsonProperty("isComment")
    public int isComment;


	/**
	 * Only the exact value 1 counts as true; 0, 2 or -1 all give false. These boolean views are
	 * kept out of JSON.
	 */
	@JsonIgnore
    public boolean isCollection()
    {
    	return this.isCollection == 1;
    }
    
	@JsonIgnore
    public boolean isLikes()
    {
    	return this.isLikes == 1;
    }

	@Override
	public int hashCode()
	{
		return BeanTools.createHashcode(id, newsId, userId, isLikes, scan, isCollection, isComment);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof NewsScanBean)) return false;
		NewsScanBean other = (NewsScanBean) obj;
		
		// Equality covers all seven fields, userId included, so the same news item seen by two
		// users gives two unequal beans.
		return Arrays.deepEquals(new Object[]{id, newsId, userId, isLikes, scan, isCollection, isComment},
				new Object[]{other.id, other.newsId, other.userId, other.isLikes, other.scan, other.isCollection, other.isComment});
	}
}

/*
 * News item record whose equals and hashCode both work over its fields, through Arrays.deepEquals
 * and BeanTools. equals accepts only the exact NewsBean class, not subclasses.
 */
package com.calbevia.model;

import java.io.Serializable;
import java.util.Arrays;

public class NewsBean  implements Serializable
{
	public int id;
	
	public String url;
	
	public String title;
	
	public String author;
	
	public String createTime;
	
	public String source;
	
	public int likes;
	
	public int comment;
	
	public int collection;
	
	public int scan;
	
	public String summary;
	
	public String status;
	
	public String images;

	@Override
	public boolean equals(Object obj)
	{
		// The same reference returns at once, before the two value arrays are built.
		if (this == obj) return true;
		
		if (obj == null || getClass() != obj.getClass()) return false;
		
		NewsBean other = (NewsBean)obj;
		
		return Arrays.deepEquals(new Object[]{id, url, title, author, createTime, source, likes, comment, collection, scan, summary, status, images},
				new Object[]{other.id, other.url, other.title, other.author, other.createTime, other.source, other.likes, other.comment, other.collection, other.scan, other.summary, other.status, other.images});
	}

	@Override
	public int hashCode()
	{
		// Equal beans pass identical value lists here, so their hashes match.
		return BeanTools.createHashcode(id, url, title, author, createTime, source, likes, comment, collection, collection, scan, summary, status, images);
	}
	
}

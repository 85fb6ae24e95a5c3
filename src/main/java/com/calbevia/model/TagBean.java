/*
 * Category tag that can nest child tags in tabs, which JSON carries under the name lists. equals
 * and hashCode reach the children through ArrayList, so whole subtrees are compared.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class TagBean implements Serializable
{
	/**
	 * One shared instance with default field values. A change made through any caller is seen by
	 * every other caller.
	 */
	@JsonIgnore
	private static final TagBean defaultTag = new TagBean();

	public int id;

	public String name;

	/**
	 * Typed Object, so equality follows whatever boxed type was stored. The constructor stores a
	 * Long, and a Long 5 does not equal an Integer 5.
	 */
	public Object parentId;

	public int seqNum;

	public String isLeaf;

	public String imgUrl;

	public String status;

	@JsonProperty("lists")
	public ArrayList<TagBean> tabs;
	
	/**
	 * Per-instance flag that is left out of JSON and out of equals and hashCode.
	 */
	@JsonIgnore
	public boolean isChoosed = false;

	/**
	 * Leaves tabs null, while the other constructor starts it empty. A null list and an empty list
	 * are not equal here.
	 */
	public TagBean()
	{}

	public TagBean(int id, String name, long parentId, int seqNum, String isLeaf, String imgUrl, String status)
	{
		super();
		this.tabs = new ArrayList<>();
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.seqNum = seqNum;
		this.isLeaf = isLeaf;
		this.imgUrl = imgUrl;
		this.status = status;
	}

	public static TagBean getDefaultTag()
	{
		return defaultTag;
	}

	@Override
	public int hashCode()
	{
		return BeanTools.createHashcode(id, name, parentId, seqNum, isLeaf, imgUrl, status, tabs);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof TagBean)) return false;
		TagBean other = (TagBean) obj;

		return Arrays.deepEquals(new Object[]{id, name, parentId, seqNum, isLeaf, imgUrl, status, tabs},
				new Object[]{other.id, other.name, other.parentId, other.seqNum, other.isLeaf, other.imgUrl, other.status, other.tabs});
	}
}

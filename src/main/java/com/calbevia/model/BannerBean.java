/*
 * Banner record, built by hand or filled field by field, whose type field selects one of the
 * constants below and whose content holds the matching payload. hashCode and equals cover the same
 * six fields, so equal banners hash alike.
 */
package com.calbevia.model;

import java.io.Serializable;
import java.util.Arrays;

public class BannerBean implements Serializable
{

	/**
	 * These seven constants are the values type is meant to hold; nothing in this class checks
	 * that type is one of them.
	 */
	public static final int PRODUCT_DETAIL_TYPE = 0;
	
	public static final int PRODUCT_LIST_TYPE = 1;
	
	public static final int HTML_TYPE = 2;
	
	public static final int VIDEO_LIST_TYPE = 3;
	
	public static final int NEWS_LIST_TYPE = 4;
	
	public static final int VIDEO_DETAIL_TYPE = 5;

	public static final int NEWS_DETAIL_TYPE = 6;

	public long id;
	
	//名称
	public String name;
	
	//图片URL
	public String imgUrl;
	
	//0, 显示商品详情；1, 显示商品列表；2，显示HTML
	public int type;
	
	//具体的内容
	public String content;
	
	public String status;
	
	public BannerBean() {}
	
	/**
	 * status is not a parameter and stays null after this constructor.
	 */
	public BannerBean(long id, String name, String imgUrl, int type, String content)
	{
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
		this.type = type;
		this.content = content;
	}

	@Override
	public int hashCode()
	{
		return BeanTools.createHashcode(this.id, this.name, this.imgUrl, this.type, this.content, this.status);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof BannerBean)) return false;
		BannerBean other = (BannerBean) obj;
		// The primitives are boxed into the arrays, so id and type compare by value, the strings
		// compare with String.equals, and two nulls count as equal.
		return Arrays.deepEquals(new Object[]{id, name, imgUrl, type, content, status},
				new Object[]{other.id, other.name, other.imgUrl, other.type, other.content, other.status});
	}

}

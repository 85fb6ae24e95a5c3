/*
 * Carries one share as a Serializable value: the constructor fixes title, summery and imageUrl,
 * while targetUrl has only a setter and stays null until setTargetUrl is called.
 */
package com.calbevia.model;

import java.io.Serializable;

/**
 * 分享内容: title, summary and image of a share, with the link it points to.
 */
public class ShareContentBean  implements Serializable
{
	private String title;

	private String summery;

	private String imageUrl;

	private String targetUrl;

	public ShareContentBean(String title, String summery, String imageUrl)
	{
		this.title = title;
		this.summery = summery;
		this.imageUrl = imageUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSummery()
	{
		return summery;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getTargetUrl()
	{
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl)
	{
		this.targetUrl = targetUrl;
	}
}

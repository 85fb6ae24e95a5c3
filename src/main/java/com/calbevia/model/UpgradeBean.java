/*
 * Version information for the app. The two checks compare it with the running build's versionCode
 * loaded by AppInfo, so AppInfo.init must run first, or versionCode is still 0.
 */
package com.calbevia.model;

import com.calbevia.util.AppInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Arrays;

public class UpgradeBean  implements Serializable
{
	/**
     * app最小兼容版本，低于次版本之前的不能随意使用App
     */
	public int minVersion;

	/**
     * app最小兼容版本
     */
	public String minVersionName;

	/**
     * app当前最新版本号
     */
	public int version;

	/**
     * app当前最新版本
     */
	public String versionName;

	/**
     * app更新地址
     */
	public String updateUrl;

	/**
     * app版本更新
     */
	public String versionDesc;

	
	@JsonIgnore
	public boolean isForceUpgrade()
	{
		// With versionCode 12, minVersion 10 and version 15, this is false and isUpgrade is true;
		// with minVersion 13, both are true.
		return AppInfo.versionCode < this.minVersion;
	}
	
	@JsonIgnore
	public boolean isUpgrade()
	{
		return AppInfo.versionCode < this.version;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		
		// The exact class is required, so a subclass never equals a plain UpgradeBean.
		if (obj == null || getClass() != obj.getClass()) return false;
		
		UpgradeBean other =  (UpgradeBean)obj;
		return Arrays.deepEquals(new Object[]{minVersion, minVersionName, version, versionName, updateUrl, versionDesc},
				new Object[]{other.minVersion, other.minVersionName, other.version, other.versionName, other.updateUrl, other.versionDesc});
	}

	@Override
	public int hashCode()
	{
		// Hashes the same six fields that equals compares, 31-multiplier style with null strings
		// as 0, so equal beans hash alike.
		int result = minVersion;
        result = 31 * result + (minVersionName != null ? minVersionName.hashCode() : 0);
        result = 31 * result + version;
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        result = 31 * result + (updateUrl != null ? updateUrl.hashCode() : 0);
        result = 31 * result + (versionDesc != null ? versionDesc.hashCode() : 0);
        return result;
	}
}

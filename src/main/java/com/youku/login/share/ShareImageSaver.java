/*
 * Static entry point for saving a share image in the background.
 */
package com.youku.login.share;

import android.graphics.Bitmap;

/**
 * 封装了本地存储 的实现
 * 
 */
public class ShareImageSaver {
	
	public static String savedPath = "";
	public static ShareImageOptions options = null;
	public static ShareImageSaver instance = null;

	public static void saveImage(Bitmap bitmap,String bitName){
		// Each call builds a new ShareImageCache, so folder setup runs again every time.
		new ShareImageCache().saveBitmap(bitmap, bitName);
	}
}

/*
 * Manages a share image folder under the public Pictures directory, writing each image on its own
 * background thread. The constructor prepares the folder, and saveBitmap hands each image to a
 * SaveBitmapTask, which reads cacheDir from this object.
 */
package com.youku.login.share;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享记录Cache类
 */

public class ShareImageCache  {

	private final long maxSize = 1048576;
	
	private boolean enabled = true;
	
	private boolean writable = true;
	
	private final String cacheDirName = "streamco_phone_share_cache";
	
	private final String noMediaFileName = ".nomedia";
	
	private List names = new ArrayList();
	
	/**
	 * Package-visible so SaveBitmapTask can resolve file names against it.
	 */
	File cacheDir;
	
	public ShareImageCache() {
		this.fillNames();
		
		cacheDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),cacheDirName);

		if (!isFileUsable(cacheDir)) {
			cacheDir.mkdir();
		}
		// The .nomedia marker makes media scanners skip the folder; if the first mkdir failed, one
		// more attempt is made instead.
		if (isFileUsable(cacheDir)) {
			try {
				new File(cacheDir,noMediaFileName).createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			cacheDir.mkdir();
		}
	}
	
	public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	public static boolean isFileUsable(File file) {
        return file != null && file.exists();
    }
	
	private void fillNames(){
		for (int i = 0; i < 10; i++) {
			names.add(i + "");
		}
		names.add("");
		names.add("");
		names.add("");
		names.add("");
		names.add("");
		names.add("");
	}
	
	public void saveBitmap(Bitmap img,String bitName){
		// Any failed check makes the call a silent no-op: empty name, null image, unmounted
		// storage, missing folder or disabled cache.
		if(TextUtils.isEmpty(bitName) || img == null || !isExternalStorageMounted() || !isFileUsable(cacheDir) || !enabled){
			return;
		}
		new Thread(new SaveBitmapTask(this, bitName, img)).start();
	}
	
}

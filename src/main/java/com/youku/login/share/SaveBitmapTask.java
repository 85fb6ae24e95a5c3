/*
 * Runnable that writes one bitmap into the share cache directory, overwriting any file of the same
 * name. The format is PNG when the name ends in ".png" (any case) and JPEG otherwise, both at
 * quality 100; an IOException is printed, and the stream is closed either way.
 */
package com.youku.login.share;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SaveBitmapTask implements Runnable {

	final ShareImageCache cache;
	private final String fileName;
	private final Bitmap bitmap;

	SaveBitmapTask(ShareImageCache cache,String fileName, Bitmap bitmap) {
		this.cache = cache;
		this.fileName = fileName;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		OutputStream os = null;
		try {
			os = new FileOutputStream(new File(cache.cacheDir, fileName));
			bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 100, os);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null)
				try {
					os.close();
				} catch (IOException e) {
				}
		}
	}

}

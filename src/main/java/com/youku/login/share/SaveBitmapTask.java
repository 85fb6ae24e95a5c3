package com.youku.login.share;

import android.graphics.Bitmap;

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
	}

}

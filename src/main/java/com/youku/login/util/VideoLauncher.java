/*
 * Starts TestActivity through ActivityStarter, passing the video id and title, with vipLevel
 * stored under "point" and isYouKuHD under "isPay".
 */
package com.youku.login.util;

import android.content.Context;
import android.content.Intent;

import com.youku.login.activity.TestActivity;

public class VideoLauncher {
	static public void startVideo(Context context, String videoId, String videoTitle, int vipLevel,
			boolean isYouKuHD) {
		Intent intent = new Intent(context, TestActivity.class);
		intent.putExtra("video_id", videoId);
		intent.putExtra("title", videoTitle);
		intent.putExtra("point", vipLevel);
		intent.putExtra("isPay", isYouKuHD);
		ActivityStarter.start(context, intent);
	}
}

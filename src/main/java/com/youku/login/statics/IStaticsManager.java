/*
 * Creates one shared instance lazily; the synchronized getter keeps two threads from each creating
 * one.
 */
package com.youku.login.statics;

import android.content.Context;

/**
 * 统计管理器，整个应用一个。
 */
public class IStaticsManager {

	private static IStaticsManager instance;

	private IStaticsManager() {
	}

	public static synchronized IStaticsManager getInstance(Context context) {
		if (instance == null) {
			instance = new IStaticsManager();
		}
		return instance;
	}
}

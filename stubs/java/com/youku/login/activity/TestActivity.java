// Stands in for the Youku SDK's video screen, which is not rebuilt: it opens and shows the extras it was started with.
package com.youku.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText(describe("播放视频", getIntent().getExtras()));
		setContentView(view);
	}

	/** The title, then one "key: value" line per extra. */
	static String describe(String title, Bundle extras) {
		StringBuilder text = new StringBuilder(title);
		if (extras != null) {
			for (String key : extras.keySet()) {
				text.append('\n').append(key).append(": ").append(extras.get(key));
			}
		}
		return text.toString();
	}
}

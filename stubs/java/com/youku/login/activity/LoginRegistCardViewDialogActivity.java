// Stands in for the Youku login SDK's sign-in screen, which is not rebuilt: it opens and shows the extras it was started with.
package com.youku.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginRegistCardViewDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText(TestActivity.describe("登录", getIntent().getExtras()));
		setContentView(view);
	}
}

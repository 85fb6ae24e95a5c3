package com.youku.login.util.view;

import android.content.Context;
import android.widget.TextView;

public class LoginTextView extends TextView {

	/**
	 * Protected, so only subclasses and classes in this package can create one; the superclass
	 * receives the given Context.
	 */
	protected LoginTextView(Context context) {
		super(context);
	}
}

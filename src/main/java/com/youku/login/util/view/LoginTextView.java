package com.youku.login.util.view;

import android.widget.TextView;

public class LoginTextView extends TextView {

	/**
	 * Protected, so only subclasses and classes in this package can create one; the superclass
	 * receives a null Context.
	 */
	protected LoginTextView() {
		super(null);
	}
}

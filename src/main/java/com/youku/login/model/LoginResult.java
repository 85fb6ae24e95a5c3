/*
 * Wraps one LoginInfo in a public field, with no logic of its own.
 */
package com.youku.login.model;

public class LoginResult {
	public LoginInfo info;
}

/*
 * Plain holder for one public string value, with no behaviour.
 */
package com.youku.login.model;

public class LoginInfo {
	public String value;
}

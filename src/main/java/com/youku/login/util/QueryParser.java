/*
 * Turns delimited key=value text into a JSONObject.
 */
package com.youku.login.util;

import org.json.JSONObject;

public class QueryParser {
	public static JSONObject parseParams(String text, String delimeter) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The delimiter is a regex. The key is the text before the first "=", and the value is
			// everything after it: "a=1=2" maps a to "1=2". A piece without "=" throws, which
			// stops parsing but keeps the pairs already added.
			String[] params = text.split(delimeter);
			for (int i = 0; i < params.length; i++) {
				String[] pair = params[i].split("=");
				jsonObject.put(pair[0], params[i].substring(pair[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}

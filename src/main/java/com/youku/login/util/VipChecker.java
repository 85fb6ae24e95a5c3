/*
 * Decides VIP status from LoginConfig.vipInfo. The text is parsed into pairs by QueryParser, one
 * value is URL-decoded, split on '|', Base64-decoded and searched for "vip:true". Any failure
 * along the way yields false.
 */
package com.youku.login.util;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class VipChecker {
    
    /**
     * Returns "" for null or empty input and when decoding throws, so callers always get a
     * non-null string.
     */
    private static String urlDecode(String string) {
        String decodedString = "";
        if (string != null && string.length() != 0) {
            try {
                decodedString = URLDecoder.decode(string, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (NullPointerException e) {
            }
        }    
        return decodedString;
    }

    public static boolean isVip() {
        boolean result = false;
        if (!TextUtils.isEmpty(LoginConfig.vipInfo)) {
            try {
                JSONObject paramO = QueryParser.parseParams(LoginConfig.vipInfo, "");
                String cookie = paramO.getString("");
                
                String de = urlDecode(cookie);
                
                // the fourth '|'-separated field holds Base64-encoded account info
                String encryKey = de.split("\\|")[3];

                // A missing fourth field or bad Base64 throws, and the catch below leaves result
                // false.
                byte[] keyByte = Base64.decode(encryKey, Base64.DEFAULT);

                String vipInfo = new String(keyByte, "utf-8");
                
                if (vipInfo.contains("vip:true")) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}

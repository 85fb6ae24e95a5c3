/*
 * Input length checks and an encoder that applies RSA and then Base64. The length checks reject
 * null and empty text before measuring it.
 */
package com.calbevia.util;

import android.text.TextUtils;
import android.util.Base64;

import com.calbevia.util.crypto.RsaEncrypter;

import java.util.regex.Pattern;

public final class Validator
{
    private static String regex = "";

    private static Pattern pattern = Pattern.compile(regex);

    public static boolean matches(final String text)
    {
        pattern.matcher(text);
        return true;
    }

    public static boolean hasMinLength4(final String text)
    {
        return !TextUtils.isEmpty(text) && text.length() >= 4;
    }

    public static boolean hasMinLength6(String text)
    {
        return !(TextUtils.isEmpty(text)) && text.length() >= 6;
    }

    public static boolean hasMinTrimmedLength6(String text)
    {
        // Measures after trimming, so "  abcd  " has length 8 but fails with a trimmed length of
        // 4.
        return !(TextUtils.isEmpty(text)) && text.trim().length() >= 6;
    }
    
    public static String encryptToBase64(String data)
    {
    	// Null and empty input come back unchanged.
    	if (!TextUtils.isEmpty(data))
        {
            try
            {
                byte[] encryptedData = RsaEncrypter.encrypt(data.getBytes());
                // Base64.DEFAULT wraps long output into lines and ends with a newline, so the
                // result contains line breaks.
                data = new String(Base64.encode(encryptedData,Base64.DEFAULT));
            }
            catch (Exception e)
            {
                // If encryption throws, the original plaintext is returned.
                e.printStackTrace();
            }
        }
        return data;
    }
}

/*
 * Converts between text and bytes: Base64 in both directions through android.util.Base64, and URL
 * decoding through URLDecoder. No keys are held or generated here.
 */
package com.calbevia.util.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Text forms used by the app: Base64 for keys and the device fingerprint, URL encoding for links.
 */
public class RsaKeyStore
{
    /**
     * Base64 text to bytes, the form RsaEncrypter reads its key in.
     */
    public static byte[] decode(String data)
    {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * URL-decodes data; text in an unknown charset is returned as given.
     */
    public static String decode(String data, String charset)
    {
        try
        {
            return URLDecoder.decode(data, charset);
        }
        catch (UnsupportedEncodingException e)
        {
            // The stack trace is printed and the input comes back undecoded, so callers never see
            // the exception.
            e.printStackTrace();
            return data;
        }
    }

    /**
     * The bytes of data as Base64 text on one line.
     */
    public static String encode(String data)
    {
        // String.getBytes() without a charset uses the platform default, which on Android is
        // UTF-8.
        return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }
}

/*
 * Holds no members; ShareImageSaver keeps a static field of this type.
 */
package com.youku.login.share;

public class ShareImageOptions {
	
}

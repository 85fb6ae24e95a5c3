/*
 * Adds nothing to Umeng's ShareCallbackActivity; all behavior comes from that base class.
 */
package com.calbevia.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}

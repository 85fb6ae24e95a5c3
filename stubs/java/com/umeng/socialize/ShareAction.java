// Stand-in for the Umeng share SDK's ShareAction (not served by any registry): hands the share to the system's share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The image is only a url here; the chooser gets text, so it is not attached. */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the system chooser with an ACTION_SEND text intent (title as subject; text, then the
     * link, as body). The listener hears onResult once the chooser is started, onError if nothing
     * can take it.
     */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        String body = text == null ? "" : text;
        if (targetUrl != null) {
            body = body.isEmpty() ? targetUrl : body + "\n" + targetUrl;
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        try {
            // Unlike the Umeng SDK, which sends the share through the chosen platform's app,
            // platform is only passed back to the listener; onResult means the chooser opened, not
            // that a share succeeded, and onCancel is never called.
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}

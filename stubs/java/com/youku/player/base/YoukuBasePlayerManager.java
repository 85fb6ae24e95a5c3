// Stand-in for the Youku player SDK's player manager (not served by any registry): the lifecycle calls do nothing, keys and search are left to the activity.
package com.youku.player.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.player.plugin.YoukuPlayerListener;

public abstract class YoukuBasePlayerManager {

    public YoukuBasePlayerManager(Activity activity) {
    }

    public abstract void setPadHorizontalLayout();

    public abstract void onInitializationSuccess(YoukuPlayer player);

    public abstract void onSmallscreenListener();

    public abstract void onFullscreenListener();

    /** Nothing plays to completion here, so the listener is never called. */
    public void setPlayerListener(YoukuPlayerListener listener) {
    }

    public void addPlugins() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Takes no key: shouldCallSuperKeyDown() lets the activity handle it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean shouldCallSuperKeyDown() {
        return true;
    }

    /** The player has no search of its own. */
    public boolean onSearchRequested() {
        return false;
    }
}

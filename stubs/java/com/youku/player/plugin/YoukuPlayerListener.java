// Stand-in for the Youku player SDK's listener (not served by any registry): no video plays, so nothing calls it.
package com.youku.player.plugin;

public class YoukuPlayerListener {

    public void onCompletion() {
    }
}

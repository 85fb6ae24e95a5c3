// Stand-in for the Youku player SDK's YoukuPlayer (not served by any registry): nothing is streamed; the view shows which video was asked for.
package com.youku.player.base;

public class YoukuPlayer {
    private final YoukuPlayerView view;

    YoukuPlayer(YoukuPlayerView view) {
        this.view = view;
    }

    public void playVideo(String videoId) {
        view.show(videoId, false);
    }

    public void playLocalVideo(String videoId) {
        view.show(videoId, true);
    }
}

// Stand-in for the Youku player SDK's player view (not served by any registry): a black panel that shows the id of the video asked for.
package com.youku.player.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YoukuPlayerView extends TextView {
    private String videoId;
    private boolean local;

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** There is no full-screen switching here: the layout's own parameters stay. */
    public void setSmallScreenLayoutParams(LinearLayout.LayoutParams params) {
    }

    public void setFullScreenLayoutParams(LinearLayout.LayoutParams params) {
    }

    /** Hands the manager a player at once. */
    public void initialize(YoukuBasePlayerManager manager) {
        manager.onInitializationSuccess(new YoukuPlayer(this));
    }

    void show(String videoId, boolean local) {
        this.videoId = videoId;
        this.local = local;
        setText((local ? "本地视频：" : "视频：") + videoId);
    }

    /** The id last given to playVideo or playLocalVideo, null before. */
    public String getVideoId() {
        return videoId;
    }

    /** Whether that id came through playLocalVideo. */
    public boolean isLocal() {
        return local;
    }
}

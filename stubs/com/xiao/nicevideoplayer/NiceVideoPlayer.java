/** Stand-in for NiceVideoPlayer (not served by any registry here): a FrameLayout over the platform VideoView with a controller on top. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setOnCompletionListener(mp -> setPlaying(false));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        videoView.setVideoURI(Uri.parse(url), headers);
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        videoView.start();
        setPlaying(true);
    }

    public void pause() {
        videoView.pause();
        setPlaying(false);
    }

    public void release() {
        videoView.stopPlayback();
        setPlaying(false);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen; true if the player was in full screen. */
    public boolean exitFullScreen() {
        // Nothing in this stub sets fullScreen, so this always returns false. NiceVideoPlayer's
        // exitFullScreen() moves the player back out of the window's content view and restores the
        // orientation.
        boolean was = fullScreen;
        fullScreen = false;
        return was;
    }

    boolean isPlaying() {
        return playing;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (controller != null) {
            controller.onPlayStateChanged();
        }
    }
}

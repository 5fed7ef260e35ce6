/** Stand-in for NiceVideoPlayer's TxVideoPlayerController (not served by any registry here): a title and a play/pause button over the player. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's controller, this one has no cover imageView(), length, seek bar or
 * full-screen button.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView titleView;
    private final Button playButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playButton = new Button(context);
        playButton.setText("播放");
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
        onPlayStateChanged();
    }

    void onPlayStateChanged() {
        playButton.setText(player.isPlaying() ? "暂停" : "播放");
    }
}

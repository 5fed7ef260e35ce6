/*
 * Plays a single video whose path arrives as the "VIDEO" Intent extra, with an optional "title"
 * extra shown in the top bar. initData closes the screen at once when the path is missing or
 * empty. Otherwise it sets up NiceVideoPlayer with a TxVideoPlayerController, starts playback and
 * asks AdActivity for its interval-limited ads. Every view lookup goes through findViewCached,
 * which keeps found views in viewCache. Playback pauses when the activity leaves the foreground,
 * the player is released in onDestroy, and back leaves full screen before it closes the screen.
 */
package zalbebex.paper.comg.activity;

import android.view.View;
import android.widget.FrameLayout;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SimplePlayer extends AdActivity {
    private String videoPath;
    private String videoTitle;
    /**
     * Only non-null lookups are stored, so an id absent from the layout is searched again on each
     * call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void onBackClicked(SimplePlayer simplePlayer, View view) {
        simplePlayer.finish();
    }

    @Override
    protected int getContentLayoutId() {
        return 2131427368;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findViewCached(R.id.player_top_bar)).addLeftBackImageButton()
            .setOnClickListener(view -> onBackClicked(SimplePlayer.this, view));
        // A null extra becomes an empty string, so the single length check below covers both a
        // missing and an empty path.
        String path = getIntent().getStringExtra("VIDEO");
        if (path == null) {
            path = "";
        }
        this.videoPath = path;
        // Finishing here skips player setup and ads, and videoTitle stays unset.
        if (path.length() == 0) {
            finish();
        } else {
            String title = getIntent().getStringExtra("title");
            if (title == null) {
                title = "";
            }
            this.videoTitle = title;
            QMUITopBarLayout topBar = (QMUITopBarLayout) findViewCached(R.id.player_top_bar);
            topBar.setTitle(this.videoTitle);
            NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findViewCached(R.id.video_player);
            niceVideoPlayer.setUp(this.videoPath, null);
            TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(this);
            // The controller's own title is left blank; the title appears only in the top bar.
            txVideoPlayerController.setTitle("");
            ((NiceVideoPlayer) findViewCached(R.id.video_player)).setController(txVideoPlayerController);
            ((NiceVideoPlayer) findViewCached(R.id.video_player)).start();
            // Loads anything only when adIntervalMillis has passed since the last load by any
            // AdActivity, so replaying videos within that time brings no new ads.
            showAdsWithInterval((FrameLayout) findViewCached(R.id.bannerViewId), (FrameLayout) findViewCached(R.id.nativeViewId));
        }
    }

    public View findViewCached(int id) {
        View cached = this.viewCache.get(id);
        if (cached != null) {
            return cached;
        }
        View view = findViewById(id);
        if (view == null) {
            return null;
        }
        this.viewCache.put(id, view);
        return view;
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, which unregisters this activity from EventBus in
        // AdActivity.
        NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findViewCached(R.id.video_player);
        if (niceVideoPlayer != null) {
            niceVideoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((NiceVideoPlayer) findViewCached(R.id.video_player)).pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((NiceVideoPlayer) findViewCached(R.id.video_player)).pause();
    }

    @Override
    protected void handleBackPressed() {
        NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) findViewCached(R.id.video_player);
        // With no player, or when it is not full screen, back goes to the default handling.
        // Otherwise full screen is left and the activity stays open.
        if (niceVideoPlayer == null || !niceVideoPlayer.isFullScreen()) {
            super.handleBackPressed();
            return;
        }
        NiceVideoPlayer niceVideoPlayer2 = (NiceVideoPlayer) findViewCached(R.id.video_player);
        if (niceVideoPlayer2 != null) {
            niceVideoPlayer2.exitFullScreen();
        }
    }
}

/*
 * Covers SimplePlayer and the gating of ad loads on MainActivity and the player. Ad loads are
 * gated by AdConfig.adsBlocked and by the shared AdActivity.lastAdLoadTime and adIntervalMillis.
 * The @Before method turns ads on with a one-hour interval and a zero last-load time, so the first
 * screen built loads an ad. One test replaces AdManager's private ad service through reflection
 * with a fake that answers on the main looper, and restores null afterwards. Every controller
 * built goes into a list that is torn down after each test.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import zalbebex.paper.comg.activity.SimplePlayer;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.ad.AdManager;

/** The video screen, and ad loads gated by adsBlocked and the shared interval. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAndAdsTest {
    /**
     * Collects every controller a test builds, since a single test may start several screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void adsOn() {
        AdConfig.adsBlocked = false;
        AdConfig.adEnabled = true;
        AdConfig.adMode = 1;
        AdActivity.lastAdLoadTime = 0;
        AdActivity.adIntervalMillis = 3600000L;
    }

    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private SimplePlayer player(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("VIDEO", path).putExtra("title", "片名");
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private MainActivity main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * adShowing is private in AdActivity, so reflection reads it from the screen instance.
     */
    private static boolean adShowing(AdActivity screen) throws Exception {
        Field field = AdActivity.class.getDeclaredField("adShowing");
        field.setAccessible(true);
        return field.getBoolean(screen);
    }

    /** An ad service that answers later on the main thread, as a network SDK does: a dialog ad that closes once shown (or no ad), and an empty banner list. */
    private static TTAdNative adService(boolean filled) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Showing this ad closes it at once, through whichever listener was last set; if no
        // listener was set, showing does nothing.
        TTFullScreenVideoAd dialogAd = new TTFullScreenVideoAd() {
            private FullScreenVideoAdInteractionListener interaction;

            @Override
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
                interaction = listener;
            }

            @Override
            public void showFullScreenVideoAd(Activity activity) {
                if (interaction != null) {
                    interaction.onAdClose();
                }
            }

            @Override
            public int getInteractionType() {
                return 0;
            }
        };
        // Splash and native-express loads never call their listeners back. Only the full-screen
        // and banner loads answer, and they answer after the caller returns, once the main looper
        // is idled.
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                mainThread.post(() -> {
                    if (filled) {
                        listener.onFullScreenVideoAdLoad(dialogAd);
                    } else {
                        listener.onError(20001, "no ad");
                    }
                });
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                mainThread.post(() -> listener.onNativeExpressAdLoad(new ArrayList<>()));
            }
        };
    }

    @Test
    public void playerStartsWithPathAndClosesWithout() {
        SimplePlayer screen = player("https://video.example/a.mp4");
        assertFalse(screen.isFinishing());
        assertEquals("片名", screen.<QMUITopBarLayout>findViewById(R.id.player_top_bar).getTitleView().getText().toString());
        NiceVideoPlayer video = screen.findViewById(R.id.video_player);
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) video.getChildAt(0)).getCurrentVideoState());
        // The test expects the player to hold a second child next to the VideoView.
        assertEquals(2, video.getChildCount());

        // An empty video path makes the player finish itself during setup.
        assertTrue(player("").isFinishing());
    }

    @Test
    public void adLoadsRespectIntervalAndBlocking() {
        main();
        long first = AdActivity.lastAdLoadTime;
        assertTrue(first > 0);
        // The second MainActivity falls inside the hour since the first load, so the timestamp
        // stays unchanged.
        main();
        assertEquals(first, AdActivity.lastAdLoadTime);

        AdActivity.lastAdLoadTime = 1; // more than the hour ago
        player("a.mp4");
        assertTrue(AdActivity.lastAdLoadTime > 1);

        AdActivity.lastAdLoadTime = 1;
        // With ads blocked, an elapsed interval still triggers no load, so the timestamp keeps its
        // value of 1.
        AdConfig.adsBlocked = true;
        player("a.mp4");
        assertEquals(1, AdActivity.lastAdLoadTime);
    }

    @Test
    public void dialogAdEndsOnLoadErrorOrCloseAndEmptyBannerListIsSkipped() throws Exception {
        Field adNative = AdManager.class.getDeclaredField("adNative");
        adNative.setAccessible(true);
        try {
            // The same check runs for a failed load (error 20001) and for a filled ad that closes
            // when shown. In both cases adShowing must be false once the posted callbacks have
            // run.
            for (boolean filled : new boolean[]{false, true}) {
                adNative.set(AdManager.getInstance(), adService(filled));
                // Resetting the timestamp lets each new MainActivity pass the interval check and
                // request an ad.
                AdActivity.lastAdLoadTime = 0;
                MainActivity screen = main();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(adShowing(screen));
            }
        } finally {
            adNative.set(AdManager.getInstance(), null); // getInstance builds the SDK's again
        }
    }
}

package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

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

/** J18: the video screen; J19: ad loads gated by adsBlocked and the shared interval. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAndAdsTest {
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

    private void main() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
    }

    @Test
    public void playerStartsWithPathAndClosesWithout() {
        SimplePlayer screen = player("https://video.example/a.mp4");
        assertFalse(screen.isFinishing());
        assertEquals("片名", screen.<QMUITopBarLayout>findViewById(R.id.player_top_bar).getTitleView().getText().toString());
        NiceVideoPlayer video = screen.findViewById(R.id.video_player);
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) video.getChildAt(0)).getCurrentVideoState());
        assertEquals(2, video.getChildCount());

        assertTrue(player("").isFinishing());
    }

    @Test
    public void adLoadsRespectIntervalAndBlocking() {
        main();
        long first = AdActivity.lastAdLoadTime;
        assertTrue(first > 0);
        main();
        assertEquals(first, AdActivity.lastAdLoadTime);

        AdActivity.lastAdLoadTime = 1; // more than the hour ago
        player("a.mp4");
        assertTrue(AdActivity.lastAdLoadTime > 1);

        AdActivity.lastAdLoadTime = 1;
        AdConfig.adsBlocked = true;
        player("a.mp4");
        assertEquals(1, AdActivity.lastAdLoadTime);
    }
}

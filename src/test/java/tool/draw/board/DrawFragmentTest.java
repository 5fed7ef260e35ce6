/*
 * Opens MainActivity with ads enabled in mode 1 and no ad marked as shown. It switches the pager
 * to page 1 and clicks the draw card once that page's views exist. It then polls the application's
 * started-activity queue, discarding other intents, until one targets DrawActivity. Finally it
 * checks that intent's "path" extra against the first of DrawModel's image paths.
 */
package tool.draw.board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tool.draw.board.activity.DrawActivity;
import tool.draw.board.model.DrawModel;
import zalbebex.paper.comg.Await;
import zalbebex.paper.comg.MainActivity;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;

import com.qmuiteam.qmui.widget.QMUIViewPager;

/** The draw tab's card opens DrawActivity on DrawModel's first picture once the interstitial closes. */
@RunWith(RobolectricTestRunner.class)
public class DrawFragmentTest {
    private ActivityController<MainActivity> controller;

    /**
     * The ad switches are static and outlive each test, so every run resets them: ads unblocked
     * and enabled, mode 1, full-screen allowed, nothing shown.
     */
    @Before
    public void reset() {
        AdConfig.adsBlocked = false;
        AdConfig.adEnabled = true;
        AdConfig.adMode = 1;
        AdActivity.fullScreenAdAllowed = true;
        AdActivity.shownAdClass = null;
    }

    /** Keeps this screen's fragments off EventBus for later tests. */
    @After
    public void destroy() {
        controller.destroy();
    }

    @Test
    public void drawCardOpensDrawActivityOnFirstPicture() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((QMUIViewPager) main.findViewById(zalbebex.paper.comg.R.id.viewpager)).setCurrentItem(1);
        // The page's views appear only after the pager builds its fragment, so the card is awaited
        // instead of looked up at once.
        Await.until(() -> main.findViewById(zalbebex.paper.comg.R.id.cl_draw) != null);
        main.findViewById(zalbebex.paper.comg.R.id.cl_draw).performClick();
        Intent[] started = new Intent[1];
        // Each poll pops the next started intent from the queue. Intents for other screens are
        // dropped until one for DrawActivity arrives.
        Await.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(DrawActivity.class.getName()));
        assertEquals(DrawModel.getImagePaths().get(0), started[0].getStringExtra("path"));
    }
}

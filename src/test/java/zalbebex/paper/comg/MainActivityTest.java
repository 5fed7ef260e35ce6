/*
 * Checks MainActivity's tab bar against its view pager. Each of the four titled tabs is selected
 * in turn, and the test checks the pager index and the fragment whose user-visible hint is set.
 * Finally a raw touch on the pager must not be consumed, so only the tabs can change pages. Ad
 * state is reset first because MainActivity reads it on creation.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.fragment.ComicFragment;
import zalbebex.paper.comg.fragment.DrawFragment;
import zalbebex.paper.comg.fragment.ImageFragment;
import zalbebex.paper.comg.fragment.MineFragment;

/** Four tabs over a pager that only the tabs move. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 1;
        AdActivity.shownAdClass = null;
    }

    @Test
    public void tabsSwitchPagesAndPagerDoesNotSwipe() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String[] titles = {"壁纸", "画板", "漫画", "我的"};
        Class<?>[] pages = {ImageFragment.class, DrawFragment.class, ComicFragment.class, MineFragment.class};
        assertEquals(4, main.tabSegment.getTabCount());
        // The loop starts at the last tab and ends back on tab 0, so the first selection moves
        // away from wherever the pager starts.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], main.tabSegment.getTab(i).getText().toString());
            main.tabSegment.selectTab(i);
            // The page switch is posted to the main looper, so it has to be idled before the pager
            // and fragments are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only the fragment whose user-visible hint is set counts as shown; if several
                // were set, the last one in the manager's list would win.
                if (f.getUserVisibleHint()) {
                    shown = f;
                }
            }
            assertEquals(pages[i], shown.getClass());
        }
        long t = SystemClock.uptimeMillis();
        // A touch-down that onTouchEvent does not consume means the pager ignores swipes.
        assertFalse(main.viewPager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        controller.destroy();
    }
}

/*
 * Opens a fresh MainActivity before each test with ads unblocked, mode 1 and no ad marked as
 * shown. It works through views found from the window's root view, so lookups search the whole
 * window. The tests wait for the wallpaper grid to reach a known item count, then click banner
 * pages, grid rows, the horizontal tab strip and the more and search buttons. Each click is
 * checked through the intent popped from the application's started queue. Grid items and banner
 * pages open TikTok2Activity with type 1 and tag 星空.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;
import zalbebex.paper.comg.activity.ImageActivity;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.adapter.ImageDAdapter;
import zalbebex.paper.comg.entity.DataModel;
import zalbebex.paper.comg.view.toktik.TikTok2Activity;

/** The wallpaper tab: banner + grid of 星空, the 静态壁纸 tab, opening items, "more", search prompt. */
@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void openTab() {
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 1;
        AdActivity.shownAdClass = null;
        AdActivity.fullScreenAdAllowed = true;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // getRootView climbs to the window's root, so later findViewById calls search every view
        // in the window, not just one page.
        root = main.get().findViewById(R.id.rv_comic).getRootView();
    }

    @After
    public void close() {
        main.destroy();
    }

    private RecyclerView grid() {
        return root.findViewById(R.id.rv_comic);
    }

    private static void click(RecyclerView list, int position) {
        // The grid fills after loading, so an immediate holder lookup could be null.
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent startedTikTok() {
        Intent intent = started();
        assertEquals(TikTok2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("星空", intent.getStringExtra("tag"));
        return intent;
    }

    private Intent started() {
        // A one-slot array keeps the intent the lambda popped, since popping removes it from the
        // queue.
        Intent[] holder = new Intent[1];
        Await.until(() -> (holder[0] = shadowOf(app).getNextStartedActivity()) != null);
        return holder[0];
    }

    @Test
    public void bannerTakesFiveAndGridItemOpensTikTokAfterThem() {
        Banner banner = root.findViewById(R.id.banner);
        // 55 grid items mark the 星空 load as complete before the banner and grid contents are read.
        Await.until(() -> grid().getAdapter().getItemCount() == 55);
        assertEquals(5, banner.getRealCount());
        assertEquals("壁纸 4", ((DataModel) banner.getAdapter().getData(0)).title);
        assertEquals("壁纸 20", ((DataModel) banner.getAdapter().getData(4)).title);
        assertEquals("壁纸 24", ((ImageDAdapter) grid().getAdapter()).getItem(0).title);
        int page = banner.getCurrentItem();
        // The banner's ViewPager2 has a RecyclerView as its child, and the current page's holder
        // is clicked. getRealPosition maps the looping page index back to a data index for the
        // comparison.
        click((RecyclerView) banner.getViewPager2().getChildAt(0), page);
        assertEquals(banner.getAdapter().getRealPosition(page), startedTikTok().getIntExtra("position", -1));
        click(grid(), 2);
        // Grid position 2 opens at 7: the banner's five items come first, so grid indices are
        // shifted by 5.
        assertEquals(7, startedTikTok().getIntExtra("position", -1));
    }

    @Test
    public void staticTabOpensPreviewAndMoreOpensItsType() {
        Await.until(() -> grid().getAdapter().getItemCount() == 55);
        // Tab 1 of the horizontal strip reloads the grid; reaching 54 items marks that reload as
        // done.
        click(root.findViewById(R.id.rv_horizontal), 1);
        Await.until(() -> grid().getAdapter().getItemCount() == 54);
        ImageDAdapter adapter = (ImageDAdapter) grid().getAdapter();
        assertEquals("静态壁纸 107", adapter.getItem(1).title);
        click(grid(), 1);
        assertEquals(ImagePreviewActivity.class.getName(), started().getComponent().getClassName());
        // The preview receives the tapped item's content as its image.
        assertEquals(adapter.getItem(1).content, ImagePreview.getInstance().getImage());

        root.findViewById(R.id.qib_more).performClick();
        Intent intent = started();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
    }

    @Test
    public void emptyKeywordToastsAndKeywordOpensItsWallpapers() {
        ((EditText) root.findViewById(R.id.et_search)).setText("");
        // The field was just set to "", so this click meets an empty keyword. The toast is awaited
        // and no screen may be started.
        root.findViewById(R.id.qib_search).performClick();
        Await.until(() -> "未输入关键词".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) root.findViewById(R.id.et_search)).setText("风景");
        root.findViewById(R.id.qib_search).performClick();
        Intent intent = started();
        assertEquals(TikTok2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("风景", intent.getStringExtra("tag"));
        // A keyword search opens the swipe screen at position 0, with the keyword as its tag.
        assertEquals(0, intent.getIntExtra("position", -1));
    }
}

/*
 * Tests the comic tab of MainActivity, the search flow and DetailSelfActivity against the bundled
 * data set, with the ad flags reset before each test. Tab tests select pager page 2 and wait until
 * the comic list binds its first row. They then click items and read the intent the app started
 * from the application's started-activity queue. The static helpers start screens from a plain
 * host activity and rebuild the started screen from the popped intent.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import zalbebex.paper.comg.activity.DetailSelfActivity;
import zalbebex.paper.comg.activity.SearchActivity;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdCloseEvent;
import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.adapter.ComicAdapter;
import zalbebex.paper.comg.entity.DataModel;

/** The comic tab (through the ad close event), the search results and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ComicTest {

    private ActivityController<MainActivity> main;

    @Before
    public void adsOn() {
        // The static ad flags persist between tests in one run, so each test starts with ads on,
        // full-screen allowed and no class marked as showing one.
        AdConfig.adsBlocked = false;
        AdConfig.adEnabled = true;
        AdActivity.fullScreenAdAllowed = true;
        AdActivity.shownAdClass = null;
    }

    @After
    public void destroy() {
        // A live fragment stays on the shared EventBus and would take later tests' close events.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private View comicTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View root = tab(main.get(), 2);
        RecyclerView rv = root.findViewById(R.id.rv_comic);
        // Row 0 gets a view holder only after the list is filled and laid out, so Await turns the
        // looper until then.
        Await.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return root;
    }

    /** The page of MainActivity's tab, selected as the tab bar does. */
    static View tab(MainActivity main, int index) {
        // Selecting the page and idling creates its fragment. FragmentPagerAdapter tags each page
        // "android:switcher:<pager id>:<index>", which is how the fragment is found here.
        main.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    static Intent started() {
        // A one-slot array lets the lambda keep the intent it popped, since each
        // getNextStartedActivity call removes that intent from the queue.
        Intent[] holder = new Intent[1];
        Await.until(() -> (holder[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return holder[0];
    }

    @Test
    public void comicTabListsTagAndOpensDetailAfterInterstitial() {
        View root = comicTab();
        // data.db holds 40 comics tagged 热血, newest id first: 漫画 40 … 漫画 1.
        RecyclerView rv = root.findViewById(R.id.rv_comic);
        ComicAdapter list = (ComicAdapter) rv.getAdapter();
        BannerAdapter<?, ?> banner = root.<Banner>findViewById(R.id.banner).getAdapter();
        // From the 40 newest-first comics, the banner holds 漫画 30 down to 26 and the list holds 25
        // down to 1 (25 items). The ten newest, 40 to 31, appear in neither.
        assertEquals(5, banner.getRealCount());
        assertEquals("漫画 30", ((DataModel) banner.getData(0)).title);
        assertEquals("漫画 26", ((DataModel) banner.getData(4)).title);
        assertEquals(25, list.getData().size());
        assertEquals("漫画 25", list.getData().get(0).title);

        // Tapping row 0 sends type 1 and that row's model in the detail intent.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started();
        assertEquals(DetailSelfActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals("漫画 25", ((DataModel) detail.getSerializableExtra("model")).title);
        assertNull(AdActivity.shownAdClass);
    }

    @Test
    public void interstitialBlockedOrSpentStillOpensAndOnlyNamedClassReacts() {
        RecyclerView rv = comicTab().findViewById(R.id.rv_comic);
        // With ads blocked and another class marked as showing an ad, the click must still open
        // the detail and leave fullScreenAdAllowed true.
        AdConfig.adsBlocked = true;
        AdActivity.shownAdClass = "other.Screen";
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DetailSelfActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(AdActivity.fullScreenAdAllowed);
        // A close event clears shownAdClass only when it names MainActivity; "other.Screen" is
        // left as it was.
        EventBus.getDefault().post(new AdCloseEvent());
        assertEquals("other.Screen", AdActivity.shownAdClass);
        AdActivity.shownAdClass = MainActivity.class.getName();
        EventBus.getDefault().post(new AdCloseEvent());
        assertNull(AdActivity.shownAdClass);

        // Second case: ads are unblocked but the full-screen allowance is already spent, and the
        // row still opens with the same model.
        AdConfig.adsBlocked = false;
        AdActivity.fullScreenAdAllowed = false;
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("漫画 25", ((DataModel) started().getSerializableExtra("model")).title);
    }

    @Test
    public void searchOpensResultsAndEmptyKeywordToasts() {
        View root = comicTab();
        root.findViewById(R.id.qib_search).performClick();
        // An empty keyword shows a toast and starts no screen.
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Drains anything the first click queued before the keyword is typed.
        shadowOf(Looper.getMainLooper()).idle();
        root.<EditText>findViewById(R.id.et_search).setText("恋爱");
        root.findViewById(R.id.qib_search).performClick();
        Intent search = started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("恋爱", search.getStringExtra("title"));
    }

    @Test
    public void searchListsMatchesOrShowsEmptyView() throws Exception {
        // Snapshot of live threads, so the later wait only looks at pool threads created by this
        // search.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SearchActivity.start(host(), "热血");
        ComicAdapter adapter = (ComicAdapter) launched(SearchActivity.class).<RecyclerView>findViewById(R.id.rv).getAdapter();
        // The adapter stays empty until the query answers; then all 40 comics tagged 热血 are
        // listed.
        Await.until(() -> !adapter.getData().isEmpty());
        assertEquals(40, adapter.getData().size());
        assertTrue(adapter.getData().get(39).des.contains("热血"));
        // The search's pool thread ends with its query.
        Await.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("pool-") && !before.contains(t)));

        SearchActivity.start(host(), "不存在的关键词");
        ComicAdapter empty = (ComicAdapter) launched(SearchActivity.class).<RecyclerView>findViewById(R.id.rv).getAdapter();
        Thread.sleep(300); // the pool thread's query; nothing observable marks an empty answer
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.getData().isEmpty());
        // The empty layout's first child is the text view that carries the not-found message.
        assertEquals("没有找到相关内容", ((TextView) empty.getEmptyLayout().getChildAt(0)).getText().toString());
        assertTrue(empty.hasEmptyView());
    }

    /** A plain activity to start screens from, as the app does. */
    static Activity host() {
        // A resumed plain Activity, whose startActivity calls land in the started queue that
        // launched pops.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Creates the screen from the intent the app just started. */
    static <T extends Activity> T launched(Class<T> screen) {
        // The popped intent is not checked against screen, so this relies on the latest start
        // being for that class.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailShowsLabelledOrBriefFields() {
        DataModel model = new DataModel();
        model.title = "T";
        model.locationName = "中国";
        model.rating = "9.1";
        model.actors = "A";
        model.des = "热血";
        // The content holds the literal characters "/n", not a newline; the labelled view shows
        // both paragraphs joined with that marker removed.
        model.content = "第一段/n第二段";
        DetailSelfActivity.start(host(), model, 0);
        Activity labelled = launched(DetailSelfActivity.class);
        assertEquals("产地：中国", text(labelled, R.id.tv_locationName));
        assertEquals("评分：9.1", text(labelled, R.id.tv_rating));
        assertEquals("演员：A", text(labelled, R.id.tv_actors));
        assertEquals("简介：第一段第二段", text(labelled, R.id.tv_content));

        // With type 1 the location view shows des and the rating has no label.
        DetailSelfActivity.start(host(), model, 1);
        Activity brief = launched(DetailSelfActivity.class);
        assertEquals("热血", text(brief, R.id.tv_locationName));
        assertEquals("9.1", text(brief, R.id.tv_rating));
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }
}

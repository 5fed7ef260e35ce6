/*
 * Main screen with four pages, 壁纸, 画板, 漫画 and 我的, switched through a bottom tab segment. initData
 * runs in order: the transition, setupTabs, setupViewPager, then setupBanner. Tabs and fragments
 * are added in the same order, so tab i shows fragment i. Swiping is disabled, so pages change
 * only through the tabs. Ads are skipped entirely when AdConfig.adsBlocked is set. Ad mode 2 also
 * preloads a full-screen video through the shared AdManager before the banner starts.
 */
package zalbebex.paper.comg;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.ad.AdManager;
import zalbebex.paper.comg.base.BaseFragment;
import zalbebex.paper.comg.fragment.ComicFragment;
import zalbebex.paper.comg.fragment.DrawFragment;
import zalbebex.paper.comg.fragment.ImageFragment;
import zalbebex.paper.comg.fragment.MineFragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {
    /**
     * These three fields are filled by MainActivity_ViewBinding from the layout.
     */
    @BindView(R.id.viewpager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerViewId)
    FrameLayout bannerView;
    /**
     * Holds the four page fragments. The adapter keeps a reference to this same list.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getContentLayoutId() {
        return 2131427364;
    }

    @Override
    protected void initData() {
        overridePendingTransition(2130772037, 2130772039);
        // Tabs are built before the pager is attached. setupWithViewPager is then called with
        // false, so the tabs added here are kept rather than rebuilt from adapter titles.
        setupTabs();
        setupViewPager();
        setupBanner();
    }

    private void setupBanner() {
        if (AdConfig.adsBlocked) {
            return;
        }
        // Only mode 2 preloads the full-screen video, with argument false. The banner below is
        // shown for every mode that reaches this point.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.loadFullScreenVideo(false);
        }
        showBannerAdWithInterval(bannerView);
    }


    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new ImageFragment());
        fragments.add(new DrawFragment());
        fragments.add(new ComicFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, only tab taps change the page.
        viewPager.setSwipeable(false);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void setupTabs() {
        // One builder is reused for all four tabs. The bold typeface, icon scale 1.0 and 12sp text
        // size set here carry over, while each tab sets its own drawables and text before build.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null,
                Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12),
                QMUIDisplayHelper.sp2px(this, 12));
        QMUITab tabItem1 =
                builder.setDynamicChangeIconColor(false).setNormalDrawable(ContextCompat.getDrawable(
                        this, 2131492926)).setSelectedDrawable(ContextCompat.getDrawable(this, 2131492927)).setText("壁纸").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);

        QMUITab tabItem2 =
                builder.setNormalDrawable(ContextCompat.getDrawable(this, 2131492930)).setSelectedDrawable(ContextCompat.getDrawable(this, 2131492931)).setText("画板").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);

        QMUITab tabItem3 =
                builder.setNormalDrawable(ContextCompat.getDrawable(this, 2131492932)).setSelectedDrawable(ContextCompat.getDrawable(this, 2131492933)).setText("漫画").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tabItem4 =
                builder.setNormalDrawable(ContextCompat.getDrawable(this, 2131492936)).setSelectedDrawable(ContextCompat.getDrawable(this, 2131492937)).setText("我的").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        // The order of addTab must match the fragment order in setupViewPager. notifyDataChanged
        // makes the segment show the added tabs.
        tabSegment.addTab(tabItem1);
        tabSegment.addTab(tabItem2);
        tabSegment.addTab(tabItem3);
        tabSegment.addTab(tabItem4);
        tabSegment.notifyDataChanged();
    }

    /**
     * Returns the fragments built in advance instead of creating new ones. getCount is the list
     * size, which is 4 here.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position must be from 0 to size-1, or get throws IndexOutOfBoundsException.
            return fragments.get(position);
        }
    }

}

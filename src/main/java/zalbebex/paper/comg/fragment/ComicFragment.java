/*
 * Shows comics under one tag in a banner carousel and a vertical list, both filled from a local
 * query that runs on a background thread and is handed back to the UI thread. A tap on a banner
 * item, a list item or the search button only records the choice in a field and asks for an
 * interstitial ad. When onAdClosed runs, openPendingTarget opens the recorded comic or search
 * screen. initViews creates both adapters before it starts the load, because the load writes into
 * both.
 */
package zalbebex.paper.comg.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.activity.DetailSelfActivity;
import zalbebex.paper.comg.activity.SearchActivity;
import zalbebex.paper.comg.ad.AdFragment;
import zalbebex.paper.comg.adapter.ComicAdapter;
import zalbebex.paper.comg.adapter.MemeTitleAdapter;
import zalbebex.paper.comg.data.LocalDatabase;
import zalbebex.paper.comg.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 漫画
 */
public class ComicFragment extends AdFragment {

    private ComicAdapter comicAdapter;
    private MemeTitleAdapter bannerAdapter;
    /**
     * Written on the loader thread and read by populateLists on the UI thread; it is null until
     * the first load has finished.
     */
    private List<DataModel> comicList;
    @BindView(R.id.fl_feed_container)
    FrameLayout flFeed;
    @BindView(R.id.rv_comic)
    RecyclerView rv;
    @BindView(R.id.et_search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Pending choices that openPendingTarget acts on after the ad closes; if both are set,
     * selectedModel wins over searchKeyword.
     */
    private String searchKeyword;
    private DataModel selectedModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comic_paper;
    }

    @Override
    protected void initViews() {
        loadBannerAd(flFeed);
        qibSearch.setOnClickListener(this::onSearchClick);
        //轮播图
        bannerAdapter = new MemeTitleAdapter(new ArrayList<>());
        banner.setAdapter(bannerAdapter);
        banner.setLoopTime(4000);
        banner.setBannerGalleryEffect(20, 10);

        banner.setOnBannerListener(this::onBannerClick);

        rv.setLayoutManager(new LinearLayoutManager(context));
        comicAdapter = new ComicAdapter();
        rv.setAdapter(comicAdapter);

        comicAdapter.setOnItemClickListener(this::onItemClick);

        loadDataAsync();
    }

    @Override
    protected void onAdClosed() {
        // Posted so that the next screen opens after the ad-close callback has returned.
        flFeed.post(this::openPendingTarget);
    }

    private void loadDataAsync() {
        ExecutorService pool = Executors.newFixedThreadPool(3);
        pool.submit(this::loadComicData);
        // The pool's thread ends once the load is done.
        pool.shutdown();
    }

    // Opens whatever was chosen before the interstitial ad, then clears the choice
    private void openPendingTarget() {
        if (selectedModel != null) {
            DetailSelfActivity.start(context, selectedModel, 1);
        } else if (searchKeyword != null) {
            SearchActivity.start(context, searchKeyword);
        }
        searchKeyword = null;
        selectedModel = null;
    }

    private void onSearchClick(View view) {
        searchKeyword = search.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(search);
        // The keyboard is hidden in both cases, but an empty keyword shows a toast and asks for no
        // ad.
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast("未输入关键词");
            return;
        }
        showInterstitialAd();
    }

    private void onBannerClick(Object obj, int position) {
        // The banner hands back the clicked item object itself, so no index lookup is needed.
        selectedModel = (DataModel) obj;
        showInterstitialAd();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // List positions map straight to the list adapter's own items, which begin at query result
        // 15.
        selectedModel = comicAdapter.getItem(position);
        showInterstitialAd();
    }

    private void populateLists() {
        // Query results 0 to 9 are not shown; 10 to 14 feed the banner and 15 onward feed the
        // list. With 40 results the banner gets 5 and the list gets 25. Fewer than 15 results make
        // subList throw IndexOutOfBoundsException.
        bannerAdapter.replaceData(comicList.subList(10, 15));
        comicAdapter.setList(comicList.subList(15, comicList.size()));
    }

    private void loadComicData() {
        // This runs on the pool thread, so the adapter update is posted back to the main thread,
        // where views must be touched.
        comicList = LocalDatabase.queryManhuaByTag("热血");
        activity.runOnUiThread(this::populateLists);
    }
}

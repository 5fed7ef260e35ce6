/*
 * Shows wallpapers in two tabs, one for moving and one for still images; a five-item banner and a
 * three-column grid share one list, loaded off the main thread for each tab. Taps on the banner,
 * the grid, the More button or search only record an index, a flag or a keyword. onAdClosed then
 * opens the matching screen through openPendingTarget and clears all three. selectedFunTab is
 * shared by loading and opening, so the current tab decides both what the grid holds and which
 * viewer an index opens in.
 */
package zalbebex.paper.comg.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.activity.ImageActivity;
import zalbebex.paper.comg.ad.AdFragment;
import zalbebex.paper.comg.adapter.CheckAdapter;
import zalbebex.paper.comg.adapter.ImageDAdapter;
import zalbebex.paper.comg.adapter.MemeTitleAdapter;
import zalbebex.paper.comg.data.LocalDatabase;
import tool.draw.board.decoration.GridSpaceItemDecoration;
import zalbebex.paper.comg.entity.DataModel;
import zalbebex.paper.comg.view.toktik.TikTok2Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageFragment extends AdFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_horizontal)
    RecyclerView funList;
    @BindView(R.id.rv_comic)
    RecyclerView rv;
    @BindView(R.id.fl_feed_container)
    FrameLayout flFeed;
    @BindView(R.id.et_search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.qib_more)
    QMUIAlphaImageButton qibMore;
    private ImageDAdapter imageAdapter;
    private CheckAdapter funAdapter;
    private String searchKeyword;
    /**
     * -1 means nothing is pending; onMoreClick sets it to 0, and openPendingTarget only compares
     * it with -1.
     */
    private int pendingAction = -1;
    private String[] funTitles = new String[]{"动态壁纸", "静态壁纸"};
    /**
     * Index into funTitles: 0 selects the tag query and 1 the static query, in loadData and in
     * openPendingTarget alike.
     */
    private int selectedFunTab = 0;
    private MemeTitleAdapter bannerAdapter;
    private List<DataModel> imageList = new ArrayList<>();
    /**
     * Index into imageList, not into an adapter: banner positions map one to one, and grid
     * positions are shifted by 5.
     */
    private int selectedItemIndex = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_paper;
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

        funList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        funAdapter = new CheckAdapter(Arrays.asList(funTitles));
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener(this::onFunTabClick);

        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // Three columns, with two spacings of 13 dp and 8 dp converted to pixels for the current
        // screen.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 13),
                QMUIDisplayHelper.dp2px(context, 8)));
        imageAdapter = new ImageDAdapter();
        rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);

        qibMore.setOnClickListener(this::onMoreClick);

        loadDataAsync(selectedFunTab);
    }

    @Override
    protected void onAdClosed() {
        flFeed.post(this::openPendingTarget);
    }

    // The first five items fill the banner, the rest the grid
    private void populateLists() {
        // Needs at least five items, or subList throws IndexOutOfBoundsException.
        bannerAdapter.replaceData(imageList.subList(0, 5));
        imageAdapter.setList(imageList.subList(5, imageList.size()));
    }

    private void loadData(int type) {
        switch (type) {
            case 0:
                imageList = LocalDatabase.queryDataModelsByTags("星空");
                break;
            case 1:
                // Keeps the first 59 static items, indices 0 to 58, so the query must return at
                // least 59.
                imageList = LocalDatabase.queryStaticModels().subList(0, 59);
                break;
        }
        // Posted for any type; for a type other than 0 or 1 the list is left unchanged and shown
        // again.
        activity.runOnUiThread(this::populateLists);
    }

    private void loadDataAsync(int type) {
        ExecutorService pool = Executors.newFixedThreadPool(3);
        // type is captured by value, so each load queries the tab it was started for; after two
        // quick tab clicks, whichever load finishes last fills the lists.
        pool.submit(() -> loadData(type));
        // The pool's thread ends once the load is done.
        pool.shutdown();
    }

    // Opens whatever was chosen before the interstitial ad, then clears the choice
    private void openPendingTarget() {
        // The More button takes precedence over an item choice, and that over a search; all three
        // pending values are reset afterwards.
        if (pendingAction != -1) {
            // Opens the list screen for the tab that is selected at the moment the ad closes.
            ImageActivity.start(context, selectedFunTab);
        } else if (selectedItemIndex != -1) {
            // Reads selectedFunTab at the time the ad closes, so switching tabs during the ad
            // changes which viewer opens.
            switch (selectedFunTab) {
                case 0:
                    TikTok2Activity.start(context, selectedItemIndex, 1, "星空");
                    break;
                case 1:
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(requireContext());
                    // Reads imageList as it stands when the ad closes; a grid tap at position 2
                    // shows imageList.get(7).content.
                    preview.setImage(imageList.get(selectedItemIndex).content);
                    preview.setShowDownButton(true);
                    preview.setEnableClickClose(true);
                    preview.start();
                    break;
            }
        } else if (!TextUtils.isEmpty(searchKeyword)) {
            // A search swipes through the wallpapers whose tags contain the keyword.
            TikTok2Activity.start(context, 0, 1, searchKeyword);
        }
        selectedItemIndex = -1;
        searchKeyword = null;
        pendingAction = -1;
    }

    private void onSearchClick(View view) {
        searchKeyword = search.getText().toString();
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast("未输入关键词");
        } else {
            showInterstitialAd();
        }
        // The keyboard is hidden after either branch.
        QMUIKeyboardHelper.hideKeyboard(search);
    }

    private void onBannerClick(Object obj, int position) {
        // The banner shows imageList items 0 to 4, so its position is already the list index.
        selectedItemIndex = position;
        showInterstitialAd();
    }

    private void onFunTabClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tab and starts a reload; the banner and grid keep their old items until
        // the load posts back.
        funAdapter.selectPosition(position);
        selectedFunTab = position;
        loadDataAsync(position);
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Grid item 0 is imageList item 5, so position 2 becomes index 7.
        selectedItemIndex = position + 5;
        showInterstitialAd();
    }

    private void onMoreClick(View view) {
        pendingAction = 0;
        showInterstitialAd();
    }
}

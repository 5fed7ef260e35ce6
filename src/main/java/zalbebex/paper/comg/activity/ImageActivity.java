/*
 * Shows a three-column grid of wallpapers chosen by an int type passed in the launch intent. start
 * packs the type into the intent, and initData sets up the grid, spacing, adapter and tap handler.
 * loadData defers the query with post on the top bar; the result goes into dataList and reaches
 * the adapter 500 ms after that. Taps open either a swipe viewer or an image preview, depending on
 * the same type.
 */
package zalbebex.paper.comg.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.adapter.ImageDAdapter;
import zalbebex.paper.comg.data.LocalDatabase;
import tool.draw.board.decoration.GridSpaceItemDecoration;
import zalbebex.paper.comg.entity.DataModel;
import zalbebex.paper.comg.view.toktik.TikTok2Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends AdActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private List<DataModel> dataList = new ArrayList<>();
    private ImageDAdapter imageAdapter;
    /**
     * Read from the intent extra "type", with 0 as the default. Values 0 and 1 pick the data
     * source and the tap behaviour; any other value leaves dataList as the empty list, so the grid
     * shows nothing.
     */
    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_more_image;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Three columns with two 10 dp values converted to pixels, matching the span count of the
        // GridLayoutManager above.
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 10), QMUIDisplayHelper.dp2px(activity, 10));
        recyclerView.addItemDecoration(decoration);
        type = getIntent().getIntExtra("type", 0);
        topBar.setTitle("更多壁纸");
        imageAdapter = new ImageDAdapter();
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onItemClick);
        loadData();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Type 0 opens TikTok2Activity at the tapped position, type 1 passes the item's content to
        // the ImagePreview instance, and other types ignore taps.
        if (type == 0) {
            TikTok2Activity.start(context, position, 1, "风景");
        } else if (type == 1) {
            ImagePreview instance = ImagePreview.getInstance();
            instance.setContext(activity);
            instance.setImage(imageAdapter.getItem(position).content);
            instance.setShowDownButton(true);
            instance.setEnableClickClose(true);
            instance.start();
        }
    }

    private void refreshAdapter() {
        imageAdapter.setList(dataList);
    }

    private void loadWallpapers() {
        if (type == 0) {
            // Takes entries 100 to 199 as a view backed by the full list, so the list must hold at
            // least 200 entries for subList not to throw.
            dataList = LocalDatabase.getWallpaperList().subList(100, 200);
        } else if (type == 1) {
            dataList = LocalDatabase.getWallpapersByCategory("风景");
        }
        // On every path refreshAdapter runs 500 ms later and replaces the adapter's list with
        // whatever dataList holds at that moment.
        topBar.postDelayed(this::refreshAdapter, 500);
    }

    private void loadData() {
        topBar.post(this::loadWallpapers);
    }

    private void onBackClick(View view) {
        finish();
    }

}

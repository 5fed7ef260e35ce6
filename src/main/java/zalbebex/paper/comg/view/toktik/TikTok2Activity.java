package zalbebex.paper.comg.view.toktik;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.data.LocalDatabase;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Full-screen wallpapers swiped vertically, opened at the tapped one.
 */
public class TikTok2Activity extends AdActivity {

    /**
     * type 1 lists the wallpapers whose tags contain tag, in the order of
     * LocalDatabase.queryDataModelsByTags, so position matches that list; any other type lists
     * those whose type2 is tag.
     */
    public static void start(Context context, int position, int type, String tag) {
        Intent intent = new Intent(context, TikTok2Activity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tiktok2;
    }

    @Override
    protected void initData() {
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        int position = getIntent().getIntExtra("position", 0);
        int type = getIntent().getIntExtra("type", 0);
        String tag = getIntent().getStringExtra("tag");
        // The query runs off the UI thread; the pager is filled back on it.
        new Thread(() -> {
            List<Bizhi> list = type == 1 ? LocalDatabase.queryBizhisByTags(tag) : LocalDatabase.queryBizhisByType2(tag);
            runOnUiThread(() -> {
                viewPager.setAdapter(new BaseQuickAdapter<Bizhi, BaseViewHolder>(R.layout.item_tiktok, list) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, Bizhi item) {
                        Glide.with(getContext()).load(item.bigpicture).into((ImageView) holder.getView(R.id.iv_picture));
                        holder.setText(R.id.tv_title, item.title);
                    }
                });
                viewPager.setCurrentItem(position, false);
            });
        }).start();
    }
}

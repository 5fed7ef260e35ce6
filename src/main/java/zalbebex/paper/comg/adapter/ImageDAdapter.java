/*
 * Binds each DataModel to one item_image cell. The adapter holds no data until a list is set.
 */
package zalbebex.paper.comg.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.entity.DataModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Wallpaper grid cell showing the small picture (img).
 */
public class ImageDAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageDAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
        // Only img is used, and Glide ties the request to the adapter's context.
        Glide.with(getContext()).load(item.img).into((ImageView) holder.getView(R.id.iv_image));
    }
}

/*
 * Binds DataModel rows to the item_comic layout. The constructor passes no list, so rows appear
 * only once data is handed to the adapter.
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
 * Comic list row: cover, title, author (directors) and tags (des).
 */
public class ComicAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ComicAdapter() {
        super(R.layout.item_comic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
        // Glide loads the cover asynchronously. A recycled row starts a new request for the same
        // ImageView, and that request replaces the earlier one.
        Glide.with(getContext()).load(item.img).into((ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_author, item.directors);
        holder.setText(R.id.tv_des, item.des);
    }
}

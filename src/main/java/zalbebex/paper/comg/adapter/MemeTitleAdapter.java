/*
 * Feeds DataModel pages to a banner. Rows are inflated from item_banner, their two views are
 * looked up once per holder, and each bind loads img and sets the title. replaceData swaps the
 * whole list through setDatas.
 */
package zalbebex.paper.comg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.entity.DataModel;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages: picture (img) with its title below.
 */
public class MemeTitleAdapter extends BannerAdapter<DataModel, MemeTitleAdapter.BannerHolder> {

    public MemeTitleAdapter(List<DataModel> datas) {
        super(datas);
    }

    public void replaceData(List<DataModel> datas) {
        setDatas(datas);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindView(BannerHolder holder, DataModel data, int position, int size) {
        // Glide is bound to the row view, so its request follows that view rather than an
        // activity.
        Glide.with(holder.itemView).load(data.img).into(holder.ivBanner);
        holder.tvTitle.setText(data.title);
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;
        TextView tvTitle;

        BannerHolder(@NonNull View view) {
            super(view);
            ivBanner = view.findViewById(R.id.iv_banner);
            tvTitle = view.findViewById(R.id.tv_banner_title);
        }
    }
}

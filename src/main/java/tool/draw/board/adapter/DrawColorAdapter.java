/*
 * Binds a list of colour ints to swatch rows. The last row is drawn from a fixed drawable, and a
 * mark is shown on the checked row.
 */
package tool.draw.board.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import tool.draw.board.R;
import tool.draw.board.util.FileUtils;

public final class DrawColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    /**
     * 主构造函数
     */
    public DrawColorAdapter(List<Integer> list) {
        super(R.layout.item_draw_color, list);
        // The first colour starts checked.
        checkedPosition = 0;
    }

    public DrawColorAdapter() {
        this(FileUtils.getColor());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer item) {

        bindColor(baseViewHolder, item);
    }

    /**
     * Both the drawable background and the selection mark are chosen by comparing
     * getItemPosition(entry) with the last index and with checkedPosition.
     */
    protected void bindColor(BaseViewHolder holder, int entry) {
        // The index comes from the value, not the holder, so equal colour values get the same
        // index and the same look.
        int position = getItemPosition(entry);
        View layerView = holder.getView(R.id.color_view);
        //获取视图的方法

        if (position == getItemCount()-1) {
            // 最后一项使用图片背景
            layerView.setBackgroundResource(R.drawable.last_color_bg);
        } else {
            // 其余项直接显示颜色
            layerView.setBackgroundColor(entry);
        }

        if (getItemPosition(entry) == checkedPosition) {

            holder.setVisible(R.id.selected_view, true);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so rows keep their size when the
            // selection moves.
            holder.getView(R.id.selected_view).setVisibility(View.INVISIBLE);
        }

    }

}

/*
 * List adapter base that keeps one checked row index and redraws the old and new rows when that
 * index moves.
 */
package tool.draw.board.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false and changes nothing for the current index or any index past the end. With 8
     * items and row 2 checked, selecting 5 refreshes rows 2 and 5 and returns true.
     */
    public boolean selectPosition(int position) {
        if (checkedPosition == position) {
            return false;
        }
        if (position > getItemCount()-1) {
            return false;
        }
        int lastPosition = checkedPosition;
        checkedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(checkedPosition);
        return true;
    }

}

/*
 * Styles each tab title from checkedPosition, which the base adapter holds, so only the row whose
 * index equals it is drawn as checked.
 */
package zalbebex.paper.comg.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import zalbebex.paper.comg.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import tool.draw.board.adapter.BaseCheckPositionAdapter;

/**
 * Row of tab titles; the checked one is drawn bold and dark, the others grey.
 */
public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> list) {
        super(R.layout.item_check, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_check);
        // getItemPosition looks the title up by value in the list, so when two titles are equal
        // both rows use the first one's index.
        boolean checked = getItemPosition(item) == checkedPosition;
        textView.setText(item);
        textView.setTextColor(checked ? Color.BLACK : Color.GRAY);
        textView.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }
}

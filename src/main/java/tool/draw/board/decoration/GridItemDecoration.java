/*
 * Draws a drawable divider between RecyclerView items. getItemOffsets reserves the divider's
 * height above, or its width to the left of, every item after the first, depending on orientation.
 * onDrawOver then paints two strips over each visible child, whatever the orientation: one along
 * the child's left edge and one along its top. A null divider turns both off.
 */
package tool.draw.board.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 网格分隔线 Decoration
 */


public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Any value other than LinearLayout.VERTICAL or HORIZONTAL leaves every offset at zero.
     */
    private int orientation;

    /**
     * @param orientation LinearLayout.VERTICAL or LinearLayout.HORIZONTAL
     */
    public GridItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (divider == null) {
            return;
        }

        int itemPosition = parent.getChildLayoutPosition(view);
        // Position 0 and NO_POSITION (-1) get no offset, so no divider space comes before the
        // first item.
        if (itemPosition < 1) {
            return;
        }

        // 除第一项外，按方向设置偏移
        if (orientation == LinearLayout.VERTICAL) {
            // 垂直方向，设置顶部距离
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == LinearLayout.HORIZONTAL) {
            // 水平方向，设置左侧距离
            outRect.left = divider.getIntrinsicWidth();
        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {


        if (divider == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int parentWidth = parent.getWidth();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left, right, top, bottom;
            // 水平方向，绘制item的分割线
            left = view.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
            // Vertical strip just left of the child: with left 100, no margin and a 2 px wide
            // divider, it covers x 98 to 100.
            right = left + divider.getIntrinsicWidth();
            top = view.getTop() + params.topMargin;
            bottom = view.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

            // 垂直方向，绘制行的分割线
            left = parent.getPaddingLeft() + view.getPaddingLeft();
            // Horizontal strip just above the child, from the padded left edge to the parent's
            // full width.
            right = parentWidth;
            top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
            bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }



    }



}

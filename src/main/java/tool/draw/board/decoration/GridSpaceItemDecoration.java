/*
 * Splits a fixed horizontal gap between grid columns by span index and adds vertical spacing above
 * every row but the first; there are no outer edge gaps.
 */
package tool.draw.board.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局 项间间隙
 */


public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int totalSpacing;
    private int verticalSpacing;

    //spanCount：控制布局为几列
    //verticalSpacing 控制垂直间隔

    /**
     * @param spanCount        列数
     * @param verticalSpacing  垂直
     * @param horizontalSpacing 水平 物品水平的间隔，水平留白大小
     */
    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.totalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column
        outRect.left = column * totalSpacing / spanCount;
        // With 3 columns and 30 px, column 0 gets 0/20, column 1 gets 10/10 and column 2 gets
        // 20/0, so each item gives up 20 px and each inner gap is 30.
        outRect.right = totalSpacing - (column + 1) * totalSpacing / spanCount;

        if (position >= spanCount) {//判断总数是否超过列数，超过了才有必要偏移,有第二行了
            outRect.top = verticalSpacing;
        }

    }
}

/*
 * Gives grid items horizontal gaps that add up to spacing between columns, and optionally at the
 * outer edges too. The first headerCount adapter positions are skipped and get zero offsets.
 */
package tool.draw.board.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration



{
    /**
     * spanCount：控制布局为几列
     * verticalSpacing 控制垂直间隔
     * headerCount  头部的数量，头部不需要空隙
     */
    private int spanCount, verticalSpacing, headerCount;
    private boolean includeEdge;//判断是否添加外边界
    private int spacing;//水平间隔

    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // item position
        int position = parent.getChildAdapterPosition(view) - headerCount;//减去头部数量得到实际索引
        // Negative positions are the header views, plus any view without an adapter position, and
        // get no gaps.
        if (position >= 0) {
            // item column
            int column = position % spanCount;//和数量取余

            if (includeEdge) {
                //column*spacing/spanCount 是该列按比例分到的间隙
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets verticalSpacing on top.
                if (position < spanCount) {
                    //设置顶部的间隙
                    outRect.top = verticalSpacing;
                }
                    // Every item's bottom uses the horizontal spacing, not verticalSpacing.
                    outRect.bottom = spacing; // item bottom

            } else {

                    //首先设置间隙，在左侧减少，在右侧增加
                    outRect.left = column * spacing / spanCount;
                    // Same split as GridSpaceItemDecoration: no outer edges, and each inner gap
                    // equals spacing.
                    outRect.right = spacing - (column + 1) * spacing / spanCount;

                    //非第一行设置顶部的间隙
                if (position >= spanCount) {
                    outRect.top = verticalSpacing;
                }

            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

}

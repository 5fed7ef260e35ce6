/*
 * Spaces the items of a grid whose adapter is a BaseSectionQuickAdapter so that, within each
 * section, every column gets the same total side gap and the outer edges get edgePx. It keeps a
 * list of sections, the item ranges between header items. An adapter observer rebuilds that list
 * when the RecyclerView shows a new adapter or its items are inserted, removed or reset. For each
 * item, getItemOffsets finds its section, derives its column from its 1-based index there, and
 * sets the side gaps from columnStep, with section spacing above a section's first row and below
 * its last.
 */
package tool.draw.board.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表子项平均间隔，分隔条
 */


public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Start and end are inclusive item positions and exclude the section's own header item.
     */
    private class Section {// 分组对象，记录起始和结束位置
        public int start = 0;
        public int end = 0;

        public boolean contains(int pos) {
            return pos >= start && pos <= end;
        }

        public int getSize() {
            return end - start + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + start +
                    ", endPos=" + end +
                    '}';
        }
    }

    // 列表项间隔
    private float spacingDp;
    // 垂直间隔
    private float verticalSpacingDp;
    // 边界留白
    private float edgeDp;
    private float sectionSpacingDp;
    private int sectionSpacingPx;
    // 每列偏移步长
    private int columnStep;
    // 平均间隔
    private int spacingPx;
    private int verticalSpacingPx;
    // 平均边界留白宽度
    private int edgePx;
    // 分组对象集合
    private List<Section> sections;
    // 适配器
    private BaseSectionQuickAdapter adapter;
    // 数据变化监听器
    private RecyclerView.AdapterDataObserver observer;

    /**
     * Spacings in dp; they are converted to pixels on the first offset request.
     */
    public GridSectionAverageGapItemDecoration(float spacingDp, float verticalSpacingDp, float edgeDp, float sectionSpacingDp) {
        this.spacingDp = spacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.edgeDp = edgeDp;
        this.sectionSpacingDp = sectionSpacingDp;
        // Negative values are the "not computed" marker checked in getItemOffsets.
        spacingPx = -1;
        verticalSpacingPx = -1;
        sections = new ArrayList<>();
        // Any change to the adapter's items can move the section bounds.
        observer = new SectionDataObserver() {
            @Override
            public void onChanged() {
                rebuildSections();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rebuildSections();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rebuildSections();
            }
        };
    }

    /**
     * Linear scan; returns null when no section contains the position.
     */
    private Section findSection(int position) {
        for (Section section : sections) {
            if (section.contains(position)) {
                return section;
            }
        }

        return null;
    }

    private boolean isLastRow(int position, int spanCount, int sectionSize) {
        // The index is 1-based within the section. With 7 items and 3 columns the remainder is 1,
        // so only index 7 (above 6) is in the last row; with 6 items the remainder is 0 and
        // indexes 4 to 6 are.
        int value = sectionSize % spanCount;

        return position
                > (sectionSize -
                ((value != 0) ? value : spanCount)
        );
    }

    /**
     * 重建分组
     */
    private void rebuildSections() {
        // Does nothing until an adapter is attached. For example, items [H, a, b, H, c] give
        // sections 1..2 and 4..4.
        if (adapter != null) {
            sections.clear();
            Section section = new Section();
            int itemCount = adapter.getItemCount();
            // 遍历项
            for (int i = 0; i < itemCount; i++) {
                SectionEntity item = (SectionEntity) adapter.getItem(i);

                if (item != null && item.isHeader()) {//判断是否为分组头部
                    //判断是不是第一个分组头，第一个分组头的前面没有sections，私自加会造成重复
                    if (i != 0) {
                        section.end = i - 1;// 为上一组赋值结束值，-1是出于规避组头本身
                        sections.add(section);// 添加上一组
                    }

                    section = new Section();
                    section.start = i + 1;// 成为下一组的开始值，同样+1规避组头
                } else {
                    // 该项非头，说明仍为当前组，更新其结束值。
                    section.end = i;
                }

            }
            //保证最后一个分组也添加了
            if (!sections.contains(section)) {
                // Section has no equals override, so contains compares identity. The section still
                // open after the loop is never in the list, so it is always appended, even for an
                // empty adapter, where it is 0..0.
                sections.add(section);
            }
        }
    }

    /**
     * 附加适配器
     */
    private void attachAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        // 为原适配器解除数据变化监听
        if (this.adapter != null) {
            // Stops the old adapter from rebuilding this decoration's sections for a list it no
            // longer shows.
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        // 关联新适配器，并注册数据变化监听
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(observer);
        // 重建分组
        rebuildSections();
    }

    /**
     * 计算间隔
     */
    private void computeSpacing(RecyclerView recyclerView, int spanCount) {
        // 获取显示指标
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Display metrics are read from the RecyclerView's display only on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = recyclerView.getDisplay();
            display.getMetrics(displayMetrics);
        }

        spacingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, spacingDp, displayMetrics);

        verticalSpacingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, displayMetrics);

        edgePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, edgeDp, displayMetrics);

        sectionSpacingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sectionSpacingDp, displayMetrics);

        // 每列平均占用的留白宽度
        columnStep = (edgePx * 2 + spacingPx * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 只要处理网格布局和分节适配器的
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            // 获取网格管理器和分节适配器
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter tempAdapter = (BaseSectionQuickAdapter) parent.getAdapter();

            // When the RecyclerView shows a new adapter, the observer is moved and the sections
            // are rebuilt before any lookup.
            if (adapter != tempAdapter) {
                attachAdapter(tempAdapter);
            }

            int spanCount = manager.getSpanCount();//横向的项目个数
            // The adapter position is offset by adapter.getHeaderLayoutCount() before the item lookup.
            int itemPos = parent.getChildAdapterPosition(view) - adapter.getHeaderLayoutCount();//去除了头部的排列

            SectionEntity item = (SectionEntity) tempAdapter.getItem(itemPos);

            if (item == null || item.isHeader()) {//空项为空的，或为分组头的
                // Headers and missing items get no gap at all.
                outRect.set(0, 0, 0, 0);
                return;
            }

            Section section = findSection(itemPos);// 查找当前项所在的组对象

            // The pixel values and columnStep are computed once, from the span count of the first
            // call, and kept after that.
            if (spacingPx < 0 || verticalSpacingPx < 0) {
                computeSpacing(parent, spanCount);
            }



            // 垂直方向有间距
            outRect.top = verticalSpacingPx;
            outRect.bottom = 0;// 底部无间距

            // Turns the position into a 1-based index within its section: the first item after a
            // header gives 1.
            int layoutIndex = (itemPos + 1) - section.start;//去除了组头的真实项位
            // So index 1 is the first column and 0 is the last; with one column, every item takes
            // the last-column branch.
            int columnIndex = layoutIndex % spanCount;// 当前项的列号

            if (columnIndex == 1) {// 1表示处于第一列
                outRect.left = edgePx;
                outRect.right = columnStep - outRect.left;// 列步长 - 当前列偏移 = 当前项右侧间距
            } else if (columnIndex == 0){
                //0表示最后一列
                outRect.left = columnStep - edgePx;
                outRect.right = edgePx;// 右侧进入终点位置，所以和左边同以边距
            } else {
                // With 0 px edges, 30 px spacing and 3 columns (step 20), column 1 gets 0/20,
                // column 2 gets 10/10 and the last gets 20/0, so each inner gap is 30.
                outRect.left = edgePx + (columnIndex - 1) * (spacingPx - columnStep);// 在middle的列，计算左侧间距
                outRect.right = columnStep - outRect.left;
            }

            // 第一行
            if (layoutIndex - spanCount <= 0) {

                // The first row in each section uses the section spacing instead of the vertical
                // spacing.
                outRect.top = sectionSpacingPx;

            }
            // 最后一行
            if (isLastRow(layoutIndex, spanCount, section.getSize())) {

                // The last row adds the section spacing below.
                outRect.bottom = sectionSpacingPx;
            }


        } else {
            // Other layout managers or adapters keep the default zero offsets.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }


}

/*
 * Lays out real RecyclerView grids of 400x800 px inside a Robolectric activity. It calls each
 * decoration's getItemOffsets directly on one child and compares the whole Rect exactly. A plain
 * six-item, three-column grid serves the divider and spacing decorations. A four-column section
 * grid with one header and eight items serves the average-gap decoration. Children are taken by
 * index, so every item must be attached at once for the index to match the adapter position.
 */
package tool.draw.board;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tool.draw.board.decoration.GridItemDecoration;
import tool.draw.board.decoration.GridSectionAverageGapItemDecoration;
import tool.draw.board.decoration.GridSpacingItemDecoration;

/** The grid decorations of the drawing-board module: each one gives its items real offsets. */
@RunWith(RobolectricTestRunner.class)
public class GridDecorationsTest {

    /** A laid-out grid of span columns (the default density is 1, so dp equal px). */
    private static RecyclerView grid(int span, RecyclerView.Adapter<?> adapter) {
        // Setting the list as the content view attaches it to a window, so measure and layout run
        // as they would on screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, span));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // EXACTLY specs fix the grid at 400 by 800 px whatever the window size, so each column is
        // 400/span wide.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list;
    }

    private static Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        // getChildAt indexes attached children, which matches the adapter position only while no
        // item is scrolled off the top.
        decoration.getItemOffsets(rect, list.getChildAt(position), list, new RecyclerView.State());
        return rect;
    }

    private static RecyclerView plainGrid() {
        return grid(3, new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f"))) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
            }
        });
    }

    /**
     * A minimal SectionEntity whose header flag is fixed at construction. The section adapter
     * calls isHeader to choose between the header and item layouts.
     */
    private static class Item implements SectionEntity {
        private final boolean header;

        Item(boolean header) {
            this.header = header;
        }

        @Override
        public boolean isHeader() {
            return header;
        }
    }

    @Test
    public void dividerAndSpacingDecorationsOffsetTheirItems() {
        RecyclerView list = plainGrid();
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(4, 4);
        // With a 4x4 drawable, item 1 in the first row gets only a 4 px top offset and nothing at
        // the sides.
        assertEquals(new Rect(0, 4, 0, 0), offsets(new GridItemDecoration(divider, LinearLayout.VERTICAL), list, 1));
        // Item 4 is the middle column of the second row: 30 px split over 3 columns, 10 px above.
        assertEquals(new Rect(10, 10, 10, 0), offsets(new GridSpacingItemDecoration(3, 30, 10, false, 0), list, 4));
    }

    @Test
    public void sectionGapsAreEqualBetweenAllColumns() {
        List<Item> items = new ArrayList<>();
        // One header then eight items: across 4 columns, positions 1-4 form the first item row and
        // 5-8 the second.
        items.add(new Item(true));
        for (int i = 0; i < 8; i++) {
            items.add(new Item(false));
        }
        RecyclerView list = grid(4, new BaseSectionQuickAdapter<Item, BaseViewHolder>(android.R.layout.simple_list_item_1,
                android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convertHeader(@NonNull BaseViewHolder holder, Item item) {
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, Item item) {
            }
        });
        // spacing 8, edge 16, 4 columns: each item takes 14 px, so left/right run 16/-2, 10/4, 4/10, -2/16.
        GridSectionAverageGapItemDecoration decoration = new GridSectionAverageGapItemDecoration(8, 4, 16, 12);
        // Position 2 is the second column of the first item row, so it takes the second pair,
        // 10/4, with 12 above and nothing below.
        assertEquals(new Rect(10, 12, 4, 0), offsets(decoration, list, 2));
        assertEquals(new Rect(4, 12, 10, 0), offsets(decoration, list, 3));
        // Position 8 is the last column of the last row: it takes -2/16, a top of 4 and 12 below.
        assertEquals(new Rect(-2, 4, 16, 12), offsets(decoration, list, 8));
    }
}

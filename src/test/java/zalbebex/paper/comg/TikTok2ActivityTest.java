/*
 * Starts TikTok2Activity through its static start helper from a plain activity and builds it from
 * the intent that helper fired. It waits until the vertical ViewPager2 has an adapter and a bound
 * page at position 7. Then it checks the item count, the current item, the orientation and the
 * title bound on that page.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zalbebex.paper.comg.view.toktik.TikTok2Activity;

/** The swipe screen lists the tag's wallpapers and opens at the given one. */
@RunWith(RobolectricTestRunner.class)
public class TikTok2ActivityTest {

    @Test
    public void opensTagWallpapersAtPosition() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The first number passed is the position the pager must open at; the test expects 7 from
        // getCurrentItem below.
        TikTok2Activity.start(from, 7, 1, "星空");
        TikTok2Activity activity = Robolectric.buildActivity(TikTok2Activity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // ViewPager2's first child is its internal RecyclerView, which is used to reach the bound
        // page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Waiting for the view holder at 7, not just for the adapter, ensures the page has been
        // bound before its title is read.
        Await.until(() -> pager.getAdapter() != null && pages.findViewHolderForAdapterPosition(7) != null);
        assertEquals(60, pager.getAdapter().getItemCount());
        assertEquals(7, pager.getCurrentItem());
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        TextView title = pages.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_title);
        assertEquals("壁纸 32", title.getText().toString());
    }
}

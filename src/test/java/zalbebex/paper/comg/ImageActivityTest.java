/*
 * Starts ImageActivity with a "type" extra and waits until its list holds the expected count and
 * the tapped row is bound. It then clicks that row and returns the next intent the activity
 * started. Type 0 must list 100 items and open TikTok2Activity at the tapped position, with type 1
 * and tag 风景. Type 1 must list 120 items and open the image preview on an asset URL.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;
import zalbebex.paper.comg.activity.ImageActivity;
import zalbebex.paper.comg.view.toktik.TikTok2Activity;

/** The "more" wallpapers: type 0 lists 100 and opens the swipe screen, type 1 lists 风景 and opens the preview. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    private Intent tapItem(int type, int count, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("type", type);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Both the count and the holder are awaited, because the list is filled after start-up and
        // a row exists only once it is laid out.
        Await.until(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typeZeroOpensSwipeScreenAtTappedItem() {
        Intent started = tapItem(0, 100, 4);
        assertEquals(TikTok2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("position", -1));
        assertEquals(1, started.getIntExtra("type", -1));
        assertEquals("风景", started.getStringExtra("tag"));
    }

    @Test
    public void typeOneListsLandscapesAndOpensPreview() {
        Intent started = tapItem(1, 120, 1);
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        // Tapping position 1 hands the preview pic/1.png from the app's assets.
        assertEquals("file:///android_asset/pic/1.png", ImagePreview.getInstance().getImage());
    }
}

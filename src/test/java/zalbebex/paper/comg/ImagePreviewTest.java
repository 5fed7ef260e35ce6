/*
 * Drives the image preview library end to end under Robolectric. A plain activity starts the
 * preview, and the test builds the activity from the intent it fired. It waits for the picture to
 * load and clicks the download button. It then checks the MediaStore insert the shadow resolver
 * recorded, the bytes written, the toast and that a click on the picture closes the screen.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** The big-picture preview shows the picture; its download button saves it through MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    private static final String PICTURE = "file:///android_asset/pic/1.png";

    @Test
    public void showsPictureAndSavesItToPictures() throws Exception {
        // A bare activity only serves as the context the preview builder starts from; its next
        // started intent carries the preview's extras.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePreview.getInstance().setContext(from).setImage(PICTURE).setShowDownButton(true)
                .setEnableClickClose(true).start();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Views are found by position, not id: child 0 of the content root is the picture and
        // child 1 the download button, so a layout reorder breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(0);
        Await.until(() -> image.getDrawable() != null);

        ShadowContentResolver resolver = shadowOf(preview.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream is registered for the row uri with id 1, which the test expects the first
        // insert to get, so that the bytes the save writes land in saved.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        root.getChildAt(1).performClick();
        // Both the insert and the toast must have happened, because the toast is read after the
        // write has finished.
        Await.until(() -> !resolver.getInsertStatements().isEmpty() && ShadowToast.getTextOfLatestToast() != null);

        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertEquals(name, values.getAsString(MediaStore.Images.Media.DESCRIPTION));
        // The MIME subtype is everything after the first dot of the display name: for "x.png" this
        // gives "image/png", while "a.b.png" would give "image/b.png".
        assertEquals("image/" + name.substring(name.indexOf('.') + 1), values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Pictures/Download/", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        try (InputStream asset = preview.getAssets().open("pic/1.png")) {
            // Comparing the asset's available byte count with the bytes written checks that the
            // whole file was copied, though not its content.
            assertEquals(asset.available(), saved.size());
        }
        assertEquals("图片已保存至 Pictures/Download", ShadowToast.getTextOfLatestToast());

        // Click-to-close was enabled through the builder, so a click on the picture itself must
        // finish the preview.
        image.performClick();
        assertTrue(preview.isFinishing());
    }
}

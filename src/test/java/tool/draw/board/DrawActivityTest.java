/*
 * Runs DrawActivity under Robolectric with native graphics, so the doodle really renders and the
 * saved PNG can be decoded and its pixels checked. Each test builds the screen through controller
 * and drives it with clicks, synthetic touches and shadowed permission grants or activity results.
 * It then waits through Await until the screen finishes, and destroy tears the screen down
 * afterwards.
 */
package tool.draw.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;

import cn.hzw.doodle.DoodleView;
import tool.draw.board.activity.DrawActivity;
import tool.draw.board.ad.ModuleAdActivity;
import tool.draw.board.base.BaseActivity;
import tool.draw.board.model.DrawModel;
import zalbebex.paper.comg.Await;

/** Strokes with the chosen colour, size and pen; save asks for storage permission, shows the module ad, writes the picture and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<DrawActivity> controller;

    @Before
    public void reset() {
        // currentAdClass is static and outlives each test, so it is cleared before every test to
        // start from the same ad state.
        ModuleAdActivity.currentAdClass = null;
    }

    /** A screen left alive would stay on EventBus and take the next test's ad close event. */
    @After
    public void destroy() {
        // Every test assigns controller, so it is set by the time this runs.
        controller.destroy();
    }

    private static DoodleView doodle(Activity activity) {
        FrameLayout frame = activity.findViewById(R.id.i);
        // Waits for a child with a non-zero width, since stroke works out its coordinates from the
        // view's size.
        Await.until(() -> frame.getChildCount() > 0 && frame.getChildAt(0).getWidth() > 0);
        return (DoodleView) frame.getChildAt(0);
    }

    /** Down at the left quarter, up at the right quarter of the middle row. */
    private static void stroke(View view) {
        float y = view.getHeight() / 2f;
        // For a 300 px square view this is down at (75, 150), a move to (225, 150) and up there,
        // at times 0, 10 and 20 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, view.getWidth() * 3 / 4f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, view.getWidth() * 3 / 4f, y, 0));
    }

    private static File[] pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when the folder does not exist, and that case counts as no
        // pictures.
        return files == null ? new File[0] : files;
    }

    private static Bitmap savedPicture(Activity activity) throws IOException {
        // The screen finishes after saving, so isFinishing marks the end of the save before the
        // toast and the file are checked.
        Await.until(activity::isFinishing);
        assertEquals("作品已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures().length);
        byte[] png = Files.readAllBytes(pictures()[0].toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void drawsWithPickedColourAndSizeAndSaves() throws IOException {
        // Granted up front so the save goes straight through without the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, DrawActivity.class).putExtra("path", DrawModel.getImagePaths().get(0));
        controller = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        DrawActivity activity = controller.get();
        // After the canvas is ready, adapter position 2 is clicked. The pixel checks expect
        // 0xFFF44336, which is index 2 of FileUtils.getColor.
        DoodleView doodle = doodle(activity);
        ((RecyclerView) activity.findViewById(R.id.A)).findViewHolderForAdapterPosition(2).itemView.performClick();

        SeekBar bar = activity.findViewById(R.id.B);
        bar.setProgress(20);
        // The end of the drag is delivered by hand through onStopTrackingTouch, after which
        // progress 20 reads as size 30.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30f, doodle.getSize(), 0f);
        activity.findViewById(R.id.x).performClick();
        // Both states seen here fit size = progress + 10: progress 0 gives size 10, and progress
        // 20 gives size 30.
        assertEquals(0, bar.getProgress());
        assertEquals(10f, doodle.getSize(), 0f);
        activity.findViewById(R.id.z).performClick();
        assertEquals(20, bar.getProgress());
        assertEquals(30f, doodle.getSize(), 0f);

        stroke(doodle);
        activity.findViewById(R.id.D).performClick();
        Bitmap saved = savedPicture(activity);
        assertEquals(300, saved.getWidth());
        // 300 x 300 picture: the 30 px wide stroke covers the middle row and 12 px below it.
        assertEquals(0xFFF44336, saved.getPixel(150, 150));
        assertEquals(0xFFF44336, saved.getPixel(150, 162));
    }

    @Test
    public void withoutPermissionAsksFirstAndSavesAfterSettings() throws IOException {
        // No permission is granted and no path extra is passed, so the screen starts on its
        // default picture, which is compared against at the end.
        controller = Robolectric.buildActivity(DrawActivity.class).setup();
        DrawActivity activity = controller.get();
        DoodleView doodle = doodle(activity);
        stroke(doodle);
        activity.findViewById(R.id.x).performClick();
        stroke(doodle);

        activity.findViewById(R.id.D).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.a), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the messages the click posted, so the settings screen has been started before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED is sent both times and only the permission state differs, so the screen
        // decides by the permission, not by the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Await.until(() -> true); // a save would be done within this pass of the looper
        // While the permission is still missing, the cancelled result leaves the screen open and
        // writes no file.
        assertFalse(activity.isFinishing());
        assertEquals(0, pictures().length);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Bitmap saved = savedPicture(activity);
        // The eraser stroke over the black stroke brings back the default picture.
        Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.i);
        assertEquals(picture.getPixel(200, 150), saved.getPixel(200, 150));
    }

    @Test
    public void secondLoadingTipClosesTheFirst() throws Exception {
        controller = Robolectric.buildActivity(DrawActivity.class).setup();
        // showLoadingTip is not visible to the test, so it is fetched from the base class and
        // opened with setAccessible.
        Method showLoadingTip = BaseActivity.class.getDeclaredMethod("showLoadingTip", String.class);
        showLoadingTip.setAccessible(true);
        showLoadingTip.invoke(controller.get(), "");
        // After the first call the latest dialog is the first tip, and it is kept so the test can
        // check that it closes.
        Dialog first = ShadowDialog.getLatestDialog();
        showLoadingTip.invoke(controller.get(), "");
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

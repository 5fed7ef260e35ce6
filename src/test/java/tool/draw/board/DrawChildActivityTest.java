/*
 * Drives DrawChildActivity under Robolectric with native graphics, so the board's result bitmap
 * holds real pixels that the tests read back. The drawing tests start the screen on a 200x200
 * white PNG, written to a temp file and passed as the "path" extra. They then check the board's
 * centre pixel after synthetic strokes and clicks. The save test registers this instance on the
 * default EventBus to catch the posted DrawLocalFileModel, then checks the media-store insert and
 * the LitePal table row. The @After step destroys whichever controller the test built, so every
 * test must assign controller.
 */
package tool.draw.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.king.drawboard.view.DrawBoardView;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import tool.draw.board.activity.DrawChildActivity;
import tool.draw.board.model.DrawLocalFileModel;
import zalbebex.paper.comg.Await;

/** The modes menu, the colour dialog and the edit buttons act on the board; save writes the gallery row, the LitePal record and the event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawChildActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DrawChildActivity> controller;
    /**
     * Written by onSaved and read on the test thread, hence volatile; it stays null until a
     * DrawLocalFileModel is posted while this instance is registered.
     */
    private volatile DrawLocalFileModel posted;

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. Only the save test
     * registers this instance, so it is only reachable there.
     */
    @Subscribe
    public void onSaved(DrawLocalFileModel model) {
        posted = model;
    }

    /**
     * Unregistering first stops a later post from reaching this instance. controller.destroy()
     * throws NullPointerException if the test never assigned controller.
     */
    @After
    public void destroy() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /** Down at the left quarter, over (middle, bend * height), up at the right quarter of the middle row. */
    private static void stroke(View view, float bend) {
        // With bend 0.5 the move lands exactly on the centre (w/2, h/2). With 0.25 it lands a
        // quarter of the height from the top, above the centre, so the centre is only painted by a
        // mode that joins the down and up points with a straight line.
        float w = view.getWidth(), y = view.getHeight() / 2f;
        // Down, move and up share downTime 0 and carry event times 0, 10 and 20, so the view sees
        // them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 4, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w / 2, view.getHeight() * bend, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w * 3 / 4, y, 0));
    }

    /**
     * Reads the composed bitmap rather than the view itself; the integer halving rounds an odd
     * width or height down.
     */
    private static int middle(DrawBoardView board) {
        return board.getResultBitmap().getPixel(board.getWidth() / 2, board.getHeight() / 2);
    }

    /**
     * The picture is opaque white, so before any stroke the board's centre reads Color.WHITE.
     */
    private DrawChildActivity start() throws Exception {
        File file = File.createTempFile("picture", ".png");
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs create, start, resume and visible, so the views are attached and sized
        // before strokes use their width and height.
        controller = Robolectric.buildActivity(DrawChildActivity.class,
                new Intent(app, DrawChildActivity.class).putExtra("path", file.getPath())).setup();
        return controller.get();
    }

    @Test
    public void modesMenuAndEditButtonsActOnBoard() throws Exception {
        DrawChildActivity activity = start();
        DrawBoardView board = activity.findViewById(R.id.h);
        assertEquals(Color.WHITE, middle(board));

        // The mode icon toggles the menu; the line mode (3) joins down and up, so the bent stroke still crosses the middle.
        ImageView modeIcon = activity.findViewById(R.id.l);
        // The first click shows the popup and the second dismisses that same popup. The third
        // opens a new one, so the latest popup is fetched again before its option is clicked.
        modeIcon.performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        modeIcon.performClick();
        assertFalse(menu.isShowing());
        modeIcon.performClick();
        menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.n).performClick();
        assertFalse(menu.isShowing());
        // Comparing constant states checks that the icon now shows mipmap c, without depending on
        // drawable instance identity.
        assertEquals(activity.getDrawable(R.mipmap.c).getConstantState(), modeIcon.getDrawable().getConstantState());
        stroke(board, 0.25f);
        // No colour was chosen in this test, so red is the pen colour the board starts with.
        assertEquals(Color.RED, middle(board));

        // The three buttons are judged by the centre pixel alone: white, then red, then white.
        // Each click must therefore remove, restore and remove the stroke in the result bitmap, in
        // that order.
        activity.findViewById(R.id.w).performClick();
        assertEquals(Color.WHITE, middle(board));
        activity.findViewById(R.id.t).performClick();
        assertEquals(Color.RED, middle(board));
        activity.findViewById(R.id.k).performClick();
        assertEquals(Color.WHITE, middle(board));
    }

    @Test
    public void opensWithoutPictureAndRecreatedColourDialogStillCloses() {
        // No intent extras are given, so the screen opens with no "path" picture. The test only
        // needs it to come up and its colour dialog to work.
        controller = Robolectric.buildActivity(DrawChildActivity.class).setup();
        controller.get().findViewById(R.id.r).performClick();
        // Idling commits the transaction that shows the dialog before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Rotation: the system rebuilds the dialog without the screen's listener.
        controller.recreate();
        // The dialog is found by its tag in the recreated activity's fragment manager, because the
        // first instance went away with the old activity.
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("COLOR_SELECT");
        dialog.requireView().findViewById(R.id.d).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup after idling shows that the confirm click closed the rebuilt dialog even
        // though it has no listener.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("COLOR_SELECT"));
    }

    @Test
    public void colourDialogThenSaveStoresPictureRecordAndEvent() throws Exception {
        DrawChildActivity activity = start();
        DrawBoardView board = activity.findViewById(R.id.h);
        activity.findViewById(R.id.r).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("COLOR_SELECT")).requireView();
        ((ColorPicker) dialog.findViewById(R.id.b)).setNewCenterColor(Color.BLUE);
        dialog.findViewById(R.id.d).performClick();
        // After confirming, the colour button's background is a ColorDrawable of the chosen
        // colour.
        assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.r).getBackground()).getColor());
        // Bend 0.5 makes the stroke pass through the centre, so the centre takes the new pen
        // colour.
        stroke(board, 0.5f);
        assertEquals(Color.BLUE, middle(board));

        // Registering only now means the event caught is the one the save posts.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.u).performClick();
        // Await idles the main looper in 100 ms steps until the activity has called finish. It
        // fails after 15 seconds.
        Await.until(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(posted);
        // Only the first insert is checked: an external-images row with JPEG type under
        // Pictures/drawboard.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/drawboard", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The LitePal store is opened read-only straight from its database file.
        // try-with-resources closes both the cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("litepal.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("select path from drawlocalfilebean", null)) {
            assertTrue(rows.moveToFirst());
            // The record holds the store's file, which has the board's picture as JPEG.
            byte[] jpeg = Files.readAllBytes(new File(rows.getString(0)).toPath());
            Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertEquals(board.getWidth(), saved.getWidth());
            int middle = saved.getPixel(board.getWidth() / 2, board.getHeight() / 2);
            // JPEG is lossy, so the centre is checked against a loose range (blue above 200, red
            // below 60) instead of exact equality with Color.BLUE.
            assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);
            // Exactly one row: the single save wrote a single record.
            assertEquals(1, rows.getCount());
        }
    }
}

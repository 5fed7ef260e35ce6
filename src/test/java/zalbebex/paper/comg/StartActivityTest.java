/*
 * Checks the consent dialog StartActivity shows on first launch. Agreeing starts LauncherActivity
 * and finishes the screen, and a second StartActivity in the same test then skips the dialog.
 * Refusing finishes the screen without starting anything.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zalbebex.paper.comg.activity.LauncherActivity;
import zalbebex.paper.comg.activity.StartActivity;

/** The consent dialog on first launch; agree opens the launcher, refuse closes, later launches skip it. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeingOpensLauncherAndIsRemembered() {
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may be started while the dialog is still unanswered.
        assertNull(next());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        // Clearing the recorded dialogs makes the null check below prove that the second launch
        // showed none, rather than seeing the first dialog.
        ShadowDialog.reset();
        ActivityController<StartActivity> second = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void refusingClosesWithoutLauncher() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(next());
    }
}

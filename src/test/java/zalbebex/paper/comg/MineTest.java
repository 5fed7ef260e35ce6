/*
 * Exercises the fourth tab of MainActivity: the policy, agreement and ICP links, the feedback
 * panel with its confirm dialogs, and the personalised-ads switch. Each test opens a fresh
 * MainActivity through openMineTab, which stores its controller and root view for the helpers. The
 * @After method destroys whichever controller is current, so a test that reopens the tab must
 * destroy the old one itself.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zalbebex.paper.comg.activity.IcpActivity;
import zalbebex.paper.comg.activity.PrivacyActivity;
import zalbebex.paper.comg.ad.AdSdkHelper;

/** The mine tab's links, feedback panel and personalised-ads switch. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private ActivityController<MainActivity> main;
    private View root;

    /**
     * This also runs in the middle of personalisedAdsSwitchTogglesAndSurvivesRestart. openMineTab
     * then replaces main, so the after-test call tears down the second activity.
     */
    @After
    public void destroy() {
        main.pause().stop().destroy();
    }

    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        root = ComicTest.tab(main.get(), 3);
    }

    /** Clicks and lets ButterKnife's click debouncing reset. */
    private void click(int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next activity intent from the application's shadow queue, or null if none was
     * started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest dialog shows the message; its 确定 action is clicked. */
    private static void confirm(String message) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText appends to the list, so the message view sits at index 0 and the
        // button found by the second search sits at index 1.
        dialog.findViewsWithText(views, message, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        dialog.findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        views.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksOpenPolicyAgreementAndIcp() {
        openMineTab();
        click(R.id.qib_user_protocol);
        Intent policy = next();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // The "type" extra tells the privacy screen which page to load: 0 for the policy, 1 for
        // the agreement. The -1 default exposes a missing extra.
        assertEquals(0, policy.getIntExtra("type", -1));
        click(R.id.qib_to_user_protocol);
        Intent agreement = next();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));
        click(R.id.qib_icp);
        assertEquals(IcpActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void feedbackPanelPromptsSubmitsAndCancels() {
        openMineTab();
        View panel = root.findViewById(R.id.cl_advice);
        EditText text = root.findViewById(R.id.et_des);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.qib_advice);
        Await.until(() -> panel.getVisibility() == View.VISIBLE);

        // Text made of spaces only must be rejected as too short.
        text.setText("  ");
        click(R.id.qib_advice_submit);
        confirm("请多写几个字呗~");
        // Even after a further second of looper time, the panel stays open and the text is left
        // untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("  ", text.getText().toString());

        text.setText("很好用");
        click(R.id.qib_advice_submit);
        confirm("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！");
        // A successful submit clears the field right away, while the panel closes later, hence the
        // wait.
        assertEquals("", text.getText().toString());
        Await.until(() -> panel.getVisibility() != View.VISIBLE);

        click(R.id.qib_advice);
        Await.until(() -> panel.getVisibility() == View.VISIBLE);
        text.setText("不想写了");
        // Cancel also clears what was typed.
        click(R.id.qib_advice_cancel);
        assertEquals("", text.getText().toString());
        Await.until(() -> panel.getVisibility() != View.VISIBLE);
    }

    private int switchIcon() {
        // The switch state is read from the resource id the icon drawable was created from.
        return shadowOf(root.<ImageView>findViewById(R.id.qib_user_notice).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalisedAdsSwitchTogglesAndSurvivesRestart() {
        openMineTab();
        assertEquals(R.mipmap.switch_on, switchIcon());
        click(R.id.qib_user_notice);
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkHelper.isNoticeOpen());
        assertEquals(R.mipmap.switch_off, switchIcon());

        // Destroying and reopening the activity checks that the off state is persisted, not just
        // held in the view.
        destroy();
        openMineTab();
        assertEquals(R.mipmap.switch_off, switchIcon());
        click(R.id.qib_user_notice);
        assertEquals("个性化广告已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AdSdkHelper.isNoticeOpen());
        assertEquals(R.mipmap.switch_on, switchIcon());
    }
}

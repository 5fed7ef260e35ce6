/*
 * Walks through the app's startup path and prints what it shows. It serves
 * stubs/configserver/configs.json from a local HTTP server and starts StartActivity. It prints the
 * consent dialog's texts, then clicks agree. Each activity the app starts is then built from its
 * intent and printed, until a MainActivity appears, whose tab titles are printed last.
 */
package zalbebex.paper.comg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zalbebex.paper.comg.activity.StartActivity;

/**
 * The README's start: the app in its host, Robolectric, from StartActivity, with the config server
 * stand-in of stubs/. Prints the consent dialog, agrees, then starts each screen the app asks for
 * (as the host does) and prints it. Not part of the test suite (mvn test -Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        HttpServer server = ConfigServer.start(new File("stubs/configserver/configs.json"), 0);
        // The config URL is a system property, so it must be set before StartActivity is built.
        System.setProperty("config.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("StartActivity shows: " + ((TextView) dialog.findViewById(R.id.tv_message)).getText()
                + " " + ((TextView) dialog.findViewById(R.id.tv_policy)).getText()
                + ((TextView) dialog.findViewById(R.id.tv_agreement)).getText()
                + " [" + ((TextView) dialog.findViewById(R.id.btn_refuse)).getText()
                + "] [" + ((TextView) dialog.findViewById(R.id.btn_agree)).getText() + "]");
        dialog.findViewById(R.id.btn_agree).performClick();
        Activity screen = null;
        // Each pass waits for the next started intent and builds that activity. The loop ends only
        // when one of them is a MainActivity; if none ever is, it depends on Await.until to stop.
        while (!(screen instanceof MainActivity)) {
            Intent[] next = new Intent[1];
            Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            // asSubclass throws a ClassCastException if an intent names a class that is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next[0]).setup().get();
            System.out.println("started " + type.getSimpleName());
        }
        QMUITabSegment tabs = screen.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTab(i).getText());
        }
        // The server is stopped only when the walk succeeds; an exception above leaves it running.
        server.stop(0);
    }
}

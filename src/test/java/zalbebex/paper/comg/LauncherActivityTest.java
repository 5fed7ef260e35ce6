/*
 * Starts LauncherActivity against a local HTTP config server and checks which ad settings it
 * stores in the static AdConfig and AdActivity fields. Every case expects MainActivity to be
 * started, whether the config matches, is empty or cannot be fetched. The static fields are reset
 * before each test because they outlive the activity. The server is stopped afterwards.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zalbebex.paper.comg.activity.LauncherActivity;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;

/** The launcher applies the config server's answer and always ends on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private HttpServer server;

    /**
     * AdConfig and AdActivity keep their state in static fields, so each test starts from channel
     * "1", an empty default code id, ads allowed, mode 1 and a one-hour interval.
     */
    @Before
    public void reset() {
        AdConfig.setChannel("1");
        AdConfig.setDefaultCodeId("");
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 1;
        AdActivity.adIntervalMillis = 3600000L;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Also used by WebPagesTest: writes the JSON to a temp file, serves it on a free port (port 0)
     * and points the config.server.url system property at it, so this must run before the activity
     * is built.
     */
    static HttpServer startServer(String json) throws Exception {
        File data = File.createTempFile("configs", ".json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        HttpServer server = ConfigServer.start(data, 0);
        System.setProperty("config.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /**
     * The one-element array lets the lambda store the intent it polled, since a lambda can only
     * capture effectively final locals.
     */
    private static String startedClass() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] holder = new Intent[1];
        Await.until(() -> (holder[0] = shadowOf(app).getNextStartedActivity()) != null);
        return holder[0].getComponent().getClassName();
    }

    @Test
    public void appliesConfigOfPackageAndOpensMain() throws Exception {
        // The config is keyed by the package name. The asserts below show how its values map:
        // appName "7" becomes the channel, 887001 the splash id, x1 the dialog id and o1 the
        // banner id.
        server = startServer("{\"configs\":{\"zalbebex.paper.comg\":{\"obj\":{\"appName\":\"7\",\"huawei\":\"887001\","
                + "\"vivo\":\"v1\",\"xiaomi\":\"x1\",\"oppo\":\"o1\",\"three\":\"t1\",\"adMode\":\"2\",\"adDelay\":\"3\"},"
                + "\"closeAd\":0,\"vacation\":1}}}");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass());
        assertEquals(2, AdConfig.adMode);
        // An adDelay of "3" becomes 3 × 60 × 1000 = 180000 ms between ad loads.
        assertEquals(180000L, AdActivity.adIntervalMillis);
        assertEquals("7", AdConfig.getChannel());
        assertEquals("887001", AdConfig.getSplashCodeId());
        assertEquals("x1", AdConfig.getDialogCodeId());
        assertEquals("o1", AdConfig.getBannerCodeId());
        assertTrue(!AdConfig.adsBlocked);
    }

    @Test
    public void knownChannelAsksByChannelAndStatusBlocksAds() throws Exception {
        // Once a channel other than the default "1" is set, the config is looked up under "7"
        // rather than under the package name.
        AdConfig.setChannel("7");
        AdConfig.setDefaultCodeId("887001");
        String appKey = RuntimeEnvironment.getApplication().getString(R.string.umengAppkey);
        // The app key read from resources is used as a field name whose value is "1.1". Together
        // with status "0", this config is expected to block ads while still applying adMode 4.
        server = startServer("{\"configs\":{\"7\":{\"obj\":{\"status\":\"0\",\"" + appKey
                + "\":\"1.1\",\"adMode\":\"4\"},\"closeAd\":0,\"vacation\":1}}}");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass());
        assertEquals(4, AdConfig.adMode);
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void missingKeyOpensMainWithAdsOff() throws Exception {
        // With no entry for the app, ads end up blocked but the launcher still moves on.
        server = startServer("{\"configs\":{}}");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void stoppedServerOpensMainAfterRetries() throws Exception {
        // Starting and then stopping the server leaves a property that points at a closed port, so
        // every request fails. The test name says the launcher retries; the asserts only show that
        // it still opens MainActivity with ads blocked.
        server = startServer("{}");
        server.stop(0);
        server = null;
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(AdConfig.adsBlocked);
    }
}

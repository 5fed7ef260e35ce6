/*
 * Covers screens that show web content. PrivacyActivity loads a remote page when the config server
 * lists one for the package and channel, and falls back to bundled assets otherwise. IcpActivity's
 * back button walks WebView history before finishing. Three detail screens hand Jsoup-cleaned HTML
 * to their WebView from a parsing thread. The config server is started through
 * LauncherActivityTest.startServer and stopped after each test.
 */
package zalbebex.paper.comg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import zalbebex.paper.comg.activity.DetailArticleActivity;
import zalbebex.paper.comg.activity.DetailGeneralActivity;
import zalbebex.paper.comg.activity.DetailHtmlActivity;
import zalbebex.paper.comg.activity.IcpActivity;
import zalbebex.paper.comg.activity.PrivacyActivity;
import zalbebex.paper.comg.entity.ArticleModel;
import zalbebex.paper.comg.entity.DataModel;

/** Policy / agreement pages, the ICP page and the Jsoup-cleaned HTML screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Indexed by page type: 0 is the policy asset, 1 the agreement asset.
     */
    private static final String[] ASSETS = {"file:///android_asset/privacy_policy.html", "file:///android_asset/user_agreement.html"};
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static ShadowWebView privacyPage(int type) {
        PrivacyActivity.start(ComicTest.host(), type);
        WebView webView = ComicTest.launched(PrivacyActivity.class).findViewById(R.id.webView);
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView);
    }

    @Test
    public void privacyPagesLoadRemotePageForKnownKey() throws Exception {
        String channel = RuntimeEnvironment.getApplication().getString(R.string.channel);
        // Policies are keyed first by the package name (with a UserRule suffix for the agreement),
        // then by the channel string resource, and their values are file names.
        server = LauncherActivityTest.startServer("{\"policies\":{\"zalbebex.paper.comg\":{\"" + channel + "\":\"p.html\"},"
                + "\"zalbebex.paper.comg.UserRule\":{\"" + channel + "\":\"u.html\"}}}");
        assertEquals("https://docs.example/m/p.html", privacyPage(0).getLastLoadedUrl());
        ShadowWebView agreement = privacyPage(1);
        assertEquals("https://docs.example/m/u.html", agreement.getLastLoadedUrl());

        // The page-finished callback is invoked by hand, with a null view, to check that the app
        // name is injected into the page through textModify.
        agreement.getWebViewClient().onPageFinished(null, "https://docs.example/m/u.html");
        assertEquals("textModify('" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "')",
                agreement.getLastEvaluatedJavascript());
    }

    @Test
    public void privacyPagesFallBackToAssets() throws Exception {
        server = LauncherActivityTest.startServer("{\"policies\":{\"other\":{\"*\":\"x.html\"}}}");
        // Rounds 0 and 1 use a server that has no entry for this package; rounds 2 and 3 have no
        // server at all. round % 2 alternates between policy and agreement, and the matching asset
        // is expected each time.
        for (int round = 0; round < 4; round++) {
            if (round == 2) { // unknown key, then no server at all
                server.stop(0);
                server = null;
            }
            assertEquals(ASSETS[round % 2], privacyPage(round % 2).getLastLoadedUrl());
        }
    }

    @Test
    public void icpBackWalksHistoryThenFinishes() {
        Activity icp = Robolectric.buildActivity(IcpActivity.class).setup().get();
        View back = icp.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        ShadowWebView web = shadowOf((WebView) icp.findViewById(R.id.webView));
        assertEquals("https://beian.miit.gov.cn/#/home", web.getLastLoadedUrl());
        // Two history entries give the shadow WebView somewhere to go back to, so the first click
        // goes back once instead of finishing.
        web.pushEntryToHistory("https://beian.miit.gov.cn/#/home");
        web.pushEntryToHistory("https://beian.miit.gov.cn/#/query");
        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(icp.isFinishing());
        back.performClick();
        assertTrue(icp.isFinishing());
    }

    /** Starts the screen and waits for the HTML its parsing thread hands to the WebView. */
    private static String html(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        Await.until(() -> web.getLastLoadDataWithBaseURL() != null);
        String data = web.getLastLoadDataWithBaseURL().data;
        // Every screen's HTML must carry the viewport meta tag right before the closing head tag.
        assertTrue(data.contains("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head>"));
        return data;
    }

    private static Intent intent(String key, java.io.Serializable value, int type) {
        return new Intent().putExtra(key, value).putExtra("type", type);
    }

    @Test
    public void detailScreensShowCleanedHtml() {
        DataModel model = new DataModel();
        model.title = "T";
        // The raw content has an img with a fixed width and a float style and an anchor with an
        // href. The asserts below expect the width and style to be replaced by a responsive style
        // and the href to be removed.
        model.content = "<p><img src=\"a.png\" width=\"900\" style=\"float:left\"><a href=\"http://x\">链接</a></p>";
        model.actors = "<b>主演</b>";
        model.des = "剧情简介";
        model.duanPing = "短评";
        model.firstPing = "长评";
        String general = html(DetailGeneralActivity.class, intent("model", model, 0));
        assertTrue(general.contains("<img src=\"a.png\" style=\"max-width:100%; height:auto; display:block;\">"));
        assertTrue(general.contains("<a>链接</a>"));
        assertFalse(general.contains("href") || general.contains("width=\"900\""));

        // Type 0 of DetailHtmlActivity shows the actors and the plot under its heading; type 1
        // shows the short and the long reviews.
        String plot = html(DetailHtmlActivity.class, intent("model", model, 0));
        assertTrue(plot.contains("<b>主演</b>") && plot.contains("影视剧情：</h3>剧情简介"));
        String reviews = html(DetailHtmlActivity.class, intent("model", model, 1));
        assertTrue(reviews.contains("精选部分简短影视评论：</h3>短评") && reviews.contains("优质影视评论：</h3>长评"));

        assertTrue(html(DetailArticleActivity.class, intent("model", model, 0)).contains("<a>链接</a>"));
        ArticleModel article = new ArticleModel();
        article.title = "隐私政策";
        // An article can instead name an asset file, and the test checks for a sentence from that
        // file in the loaded HTML.
        article.filePath = "privacy_policy.html";
        assertTrue(html(DetailArticleActivity.class, intent("articleModel", article, 0)).contains("保存图片时，应用会请求存储权限"));
    }
}

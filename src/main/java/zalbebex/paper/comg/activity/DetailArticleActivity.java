/*
 * Shows a block of HTML in a web view under a top bar with a back button. The HTML comes from a
 * DataModel's content or from an asset file named by an ArticleModel, each passed as an intent
 * extra. loadHtmlContent parses it with Jsoup on a new thread, makes every image fit the page
 * width and strips every link's href. It then posts back through the top bar to close the loading
 * dialog and load the result. readAssetFile is static and reads through the App instance, so it
 * needs no activity.
 */
package zalbebex.paper.comg.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import zalbebex.paper.comg.App;
import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.entity.ArticleModel;
import zalbebex.paper.comg.entity.DataModel;
import zalbebex.paper.comg.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailArticleActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    private DataModel dataModel;
    private ArticleModel articleModel;

    @Override
    protected int getContentLayoutId() {
        return 2131427357;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        dataModel = (DataModel) getIntent().getSerializableExtra("model");
        if (null != dataModel) {
            topBar.setTitle(dataModel.title);
            loadHtmlContent(dataModel.content);
        }
        // Checked after the model extra, so if both extras are present the article's title is the
        // one left shown, and two loads are started.
        articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (null != articleModel) {
            topBar.setTitle(articleModel.title);
            // The asset is read on the main thread before the background parse starts; a file that
            // can't be opened yields an empty string and so a blank page.
            loadHtmlContent(readAssetFile(articleModel.filePath));
        }
    }

    private void loadHtmlContent(String data) {
        // The dialog is dismissed only inside the posted runnable, so an exception while parsing
        // only prints its trace and leaves the dialog open.
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 使用Jsoup解析HTML数据
                    Document document = Jsoup.parse(data);

                    // 获取所有img标签元素
                    Elements elements = document.getElementsByTag("img");

                    // 遍历所有img标签元素，去除style属性（或修改为自适应样式）
                    for (Element element : elements) {
                        element.removeAttr("style");
                        element.removeAttr("width");
                        element.removeAttr("height");
                        // With width and height removed, this style caps each image at the page
                        // width and keeps its ratio; for example, a 1200px-wide image in a 400px
                        // view renders 400px wide and one third as tall.
                        element.attr("style", "max-width:100%; height:auto; display:block;");
                    }

                    Elements links = document.getElementsByTag("a");
                    for (Element link : links) {
                        link.removeAttr("href");
                    }
                    // 获取修改后的HTML数据
                    String smallerHtmlData = document.toString();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // Jsoup's output always has a head element, so there is a </head> to
                            // insert before; the case-insensitive pattern replaces only its first
                            // match.
                            String newData = smallerHtmlData.replaceFirst("(?i)</head>", "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" + "</head>");
                            webView.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Lines are joined with their line breaks dropped, so "a" then "b" becomes "ab". On any error
     * it prints the trace and returns what was read so far, which may be an empty string.
     */
    public static String readAssetFile(String fileName) {
        StringBuffer result = new StringBuffer();
        try (InputStreamReader isr = new InputStreamReader(App.getInstance().getAssets().open(fileName));
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private void onBackClick(View v) {
        finish();
    }

}

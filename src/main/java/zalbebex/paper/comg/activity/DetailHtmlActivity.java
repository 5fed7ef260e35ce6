/*
 * Builds an HTML page from text fields of a DataModel and shows it in a web view under a top bar
 * with a back button. The type extra picks the content: the actors field followed either by two
 * review sections or by a plot section, each under an h3 heading. The combined string goes through
 * the same Jsoup rewrite on a new thread and is then loaded on the main thread.
 */
package zalbebex.paper.comg.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.entity.DataModel;
import zalbebex.paper.comg.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailHtmlActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getContentLayoutId() {
        return 2131427357;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        // Defaults to 0, so a missing type extra shows the plot layout.
        int type = getIntent().getIntExtra("type", 0);
        DataModel dataModel = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(dataModel.title);
        // Any non-zero value, such as 1 or -1, picks the review layout.
        if (type != 0) {
            // String concatenation turns a null field into the text "null" on the page rather than
            // failing.
            loadHtmlContent(dataModel.actors + "<br><br><h3>精选部分简短影视评论：</h3>" + dataModel.duanPing + "<br><br><h3>优质影视评论：</h3>" + dataModel.firstPing);
        } else {
            loadHtmlContent(dataModel.actors + "<br><br><h3>影视剧情：</h3>" + dataModel.des);
        }
    }

    private void loadHtmlContent(String data) {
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
                        // Own size attributes are removed first, so each image is capped at the
                        // page width and keeps its ratio.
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
                            String newData = smallerHtmlData.replaceFirst("(?i)</head>", "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" + "</head>");
                            // With no base URL, relative image or link paths in the text have
                            // nothing to resolve against.
                            webView.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void onBackClick(View v) {
        finish();
    }

}

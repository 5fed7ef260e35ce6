/*
 * Shows a fixed web page in a ProgressWebView under a QMUI top bar that has a back button.
 * initData sets up the bar, turns on whole-document drawing, applies the WebView settings and then
 * loads the page. Back presses step through the WebView history before the activity closes.
 */
package zalbebex.paper.comg.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * ICP备案页面
 */
public class IcpActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    /**
     * Kept as a field so configureWebSettings can apply every option to the same settings object;
     * it stays null until initData assigns it.
     */
    private WebSettings webSettings;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onTopBarClick);
        // The whole-document draw switch is only called from Lollipop (API 21) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);

        webSettings = webView.getSettings();
        // Settings are applied before loadUrl so the first load already runs with JavaScript, DOM
        // storage and the no-cache mode.
        configureWebSettings();
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://beian.miit.gov.cn/#/home");
    }

    private void configureWebSettings() {
        /**设置默认编码*/
        webSettings.setDefaultTextEncodingName("UTF-8");
        /**设置UA*/
        webSettings.setUserAgentString("User-Agent:Android");
        /**启动JS*/
        webSettings.setJavaScriptEnabled(true);
        /**允许JS自动打开窗口*/
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /*设置缓存模式*/
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**DOM Storage*/
        webSettings.setDomStorageEnabled(true);
        /**启用数据库存储*/
        webSettings.setDatabaseEnabled(true);
        /**启动缓存*/
        webSettings.setAppCacheEnabled(true);
        /**设置允许访问文件数据*/
        webSettings.setAllowFileAccess(true);
        /** #保存密码*/
        webSettings.setSavePassword(true);
        /**#支持缩放*/
        webSettings.setSupportZoom(true);
        //设置具有缩放功能
        webSettings.setBuiltInZoomControls(true);
        /**
         * 列宽尽量不超过屏幕
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport lets the page's own viewport settings size the layout, used together with
        // the narrow-columns algorithm set just above.
        webSettings.setUseWideViewPort(true);
    }


    private void onTopBarClick(View view) {
        goBack();
    }

    @Override
    protected void goBack() {
        super.goBack();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}

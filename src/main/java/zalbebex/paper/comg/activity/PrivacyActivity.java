/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int type extra
 * that start puts in the intent: 0 for the policy, any other value for the agreement. initData
 * installs a WebViewClient, sets the title and calls loadPolicy or loadUserRule. Each of these
 * posts to api/getPolicyInfo with its own umengid and the channel id. A 200 response loads a
 * remote page built from the returned page path, and any other code or an error loads a bundled
 * asset instead. After each page finishes loading, two page functions are called with the company
 * and app name strings.
 */
package zalbebex.paper.comg.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import io.reactivex.rxjava3.observers.DefaultObserver;

import zalbebex.paper.comg.base.BaseActivity;
import zalbebex.paper.comg.entity.ChannelIdConfig;
import zalbebex.paper.comg.entity.PolicyInfoModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

import org.litepal.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(zalbebex.paper.comg.R.id.webView)
    WebView webView;

    @BindView(zalbebex.paper.comg.R.id.topBar)
    QMUITopBarLayout topBar;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return zalbebex.paper.comg.R.layout.activity_privacy;
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run the
        // page's functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished fires for whichever page loaded, remote or bundled asset, so both receive
        // the names. The callbacks ignore the values returned by the scripts.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 设置主体名称，调用页面的 setCompany(company)
                webView.evaluateJavascript("setCompany('" + getString(zalbebex.paper.comg.R.string.company) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

                // 调用页面的 textModify(appName)
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserRule();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadPolicy() {
        // The loading dialog is dismissed in onNext, onError and onComplete, so it closes on both
        // success and failure.
        showLoading("加载中...");
        RxHttp post = RxHttp.postForm("api/getPolicyInfo");
        // The umengid value selects the document: the plain key here, and the same key with a
        // UserRule suffix in loadUserRule.
        post.add("umengid", "zalbebex.paper.comg");
        post.add("channelId", ChannelIdConfig.getValue());
        post.asClass(PolicyInfoModel.class).to(RxLife.to(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoadingDialog();
            }

            @Override
            public void onNext(PolicyInfoModel result) {
                System.out.println("onNext: " + result);
                dismissLoadingDialog();
                // Only code 200 reads getObj(); any other code falls back to the bundled policy
                // asset without touching it.
                if (result.getCode() == 200) {
                    webView.loadUrl("https://docs.example/m/" + result.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                System.out.println("onError: " + e.getMessage());
                // A network or parse error also falls back to the bundled policy asset instead of
                // leaving the WebView on its previous content.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    private void loadUserRule() {
        showLoading("加载中...");
        RxHttp post = RxHttp.postForm("api/getPolicyInfo");
        post.add("umengid", "zalbebex.paper.comg.UserRule");
        post.add("channelId", ChannelIdConfig.getValue());
        post.asClass(PolicyInfoModel.class).to(RxLife.to(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoadingDialog();
            }

            @Override
            public void onNext(PolicyInfoModel result) {
                System.out.println("onNext: " + result);
                dismissLoadingDialog();
                if (result.getCode() == 200) {
                    // Same rule as loadPolicy: code 200 loads the remote page, and anything else
                    // loads the bundled agreement asset.
                    webView.loadUrl("https://docs.example/m/" + result.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                System.out.println("onError: " + e.getMessage());
                // 失败的时候，加载本地
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

}

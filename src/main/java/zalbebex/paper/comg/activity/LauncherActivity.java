/*
 * Runs the start-up flow: it resets AdActivity's static ad state, fetches remote configuration,
 * writes it into AdConfig's static fields, then either shows a splash ad or goes straight to
 * MainActivity. initData picks requestConfig or requestAdConfig, and both end in showMain, which
 * waits 500 ms before calling initAd. initAd starts analytics and the ad SDK only when ads are not
 * blocked, and loadSplashAd2 shows the ad in mSplashContainer. Blocked ads, SDK init failure, load
 * or render failure and the ad closing each call goMain, which opens MainActivity and finishes
 * this activity.
 */
package zalbebex.paper.comg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import io.reactivex.rxjava3.observers.DefaultObserver;

import zalbebex.paper.comg.MainActivity;
import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.ad.AdSdkHelper;
import zalbebex.paper.comg.ad.ScreenUtils;
import zalbebex.paper.comg.base.BaseActivity;
import zalbebex.paper.comg.entity.AdConfigModel;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    
    /**
     * Shared by requestConfig and requestAdConfig. Starting at 1, each error bumps it and retries
     * until it exceeds 2: the first error makes it 2 and retries, the second makes it 3 and
     * retries, and the third calls showMain, so three requests at most.
     */
    private int retryCount = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // If the intent only brought an existing task to the front, this instance finishes at once
        // so the config and splash sequence doesn't run again over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 重置广告状态
        AdActivity.adSessionStartTime = 0;
        // These are static fields on AdActivity, so the reset reaches every AdActivity subclass
        // and each launch starts with no session time, no last load time and full-screen ads
        // allowed.
        AdActivity.lastAdLoadTime = 0;
        AdActivity.fullScreenAdAllowed = true;

        // Channel "1" or an empty splash id sends the launch to requestConfig, which also sets the
        // channel and ad code ids from the response. Otherwise requestAdConfig queries by the
        // channel itself.
        if("1".equals(AdConfig.getChannel()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            requestConfig();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            requestAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the launcher without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so the no-title request
        // and the full-screen flag come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent calls are paired: onPause ends and onResume starts this activity's
        // analytics page session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void goMain() {
        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        // 清空开屏容器
        if (mSplashContainer != null) {
            // Removes the splash ad's views before finishing, so the container holds no ad view
            // after navigation.
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void requestAdConfig() {
        RxHttp post = RxHttp.postForm("api/queryConfigByKey");
        post.add("key", AdConfig.getChannel());
        // RxLife ties the subscription to this activity's lifecycle, so the callbacks stop once it
        // is destroyed.
        post.asClass(AdConfigModel.class).to(RxLife.to(LauncherActivity.this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel result) {
                Log.i("广告TAG", "http--" + result.toString());

                // Only a 200 code with a non-null map updates modes and flags. On any other
                // response, adsBlocked is set straight from closeAd, which can also clear it.
                if (result.getCode() == 200) {
                    Map<String, String> map = result.getObj();
                    if (map != null) {
                        // Blocks ads when status is "0" and the entry keyed by this app's
                        // umengAppkey string equals "1.1", ignoring case. This check and the
                        // closeAd check below only ever set adsBlocked to true.
                        if ("0".equals(map.get("status")) && "1.1".equalsIgnoreCase(map.get(getString(R.string.umengAppkey)))) {
                            AdConfig.adsBlocked = true;
                        }
                        if (result.getCloseAd() == 1) {
                            AdConfig.adsBlocked = true;
                        }
                        // adMode starts from the vacation value and is overridden only when the
                        // adMode entry is one of "1" to "5". A missing or other value, such as
                        // "7", keeps the vacation value.
                        AdConfig.adMode = result.getVacation();
                        String adMode = map.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }
                        // 读取广告间隔时间（分钟转毫秒）
                        String adDelay = map.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                // Converts minutes to milliseconds: "5" gives 5 * 60 * 1000 =
                                // 300000. A value that isn't a number leaves the previous interval
                                // and only prints the stack trace.
                                AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String zol = map.get("zol");
                        // interstitialEnabled is true on any channel where isHuaweiChannel() is
                        // false. On the other channels it needs an empty zol entry and an adMode
                        // other than 3, so either a zol value or adMode 3 turns it off. initAd
                        // reads this flag to decide whether to load the splash ad.
                        if ((TextUtils.isEmpty(zol) && AdConfig.adMode != 3) || !AdConfig.isHuaweiChannel()) {
                            AdConfig.interstitialEnabled = true;
                        } else {
                            AdConfig.interstitialEnabled = false;
                        }
                    } else {
                        AdConfig.adsBlocked = (result.getCloseAd() == 1);
                    }
                } else {
                    AdConfig.adsBlocked = (result.getCloseAd() == 1);
                }
                // Reached after every successful response, whatever its code, so the launch moves
                // on to showMain.
                showMain();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) showMain();
                else {
                    retryCount += 1;
                    requestAdConfig();
                }
            }


        });
    }

    /**
     * Called only from initAd on the path where ads are not blocked, so analytics starts only
     * there.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appId, getString(R.string.umengAppkey),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAd() {
        // 广告被屏蔽时直接进入主页
        if(!AdConfig.adsBlocked){
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdSdkHelper.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // 开关允许时加载开屏广告
                    if (AdConfig.interstitialEnabled) {
                        loadSplashAd2();
                    } else {
                        // runOnUiThread keeps the navigation and the clearing of views on the UI
                        // thread, whatever thread the SDK calls back on.
                        runOnUiThread(() -> LauncherActivity.this.goMain());
                    }
                }

                @Override
                public void fail(int i, String s) {
                    Log.i("广告TAG", "初始化失败");
                    // Sets adsBlocked so the rest of the session treats ads as blocked after the
                    // SDK fails to start.
                    AdConfig.adsBlocked = true;
                    runOnUiThread(() -> LauncherActivity.this.goMain());
                }
            });
        } else {
            goMain();
        }

    }


    private void loadSplashAd2() {
        if (!AdSdkHelper.isInitialized()) return;

        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

        // The image size is given in pixels and the express size in dp, and both cover the full
        // screen.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        float expressWidth = ScreenUtils.getScreenWidthDp(this);
        float expressHeight = ScreenUtils.pxToDp(this, screenHeight);

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();


        // The final 5000 passed to loadSplashAd is the load timeout in milliseconds.
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("广告TAG", "onSplashLoadFail--"+ csjAdError.getCode() + "--" + csjAdError.getMsg());
                goMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                if(splashAd == null) return;
                // The container is made visible before showSplashView places the ad in it, and the
                // listener's close callback is what moves on to MainActivity.
                mSplashContainer.setVisibility(View.VISIBLE);
                splashAd.showSplashView(mSplashContainer);
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        goMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goMain();
            }
        }, 5000);

    }

    private void requestConfig() {
        RxHttp post = RxHttp.postForm("api/queryConfigByKey");
        // Queries with the fixed app key instead of the channel. It copies five map entries into
        // AdConfig as the channel and ad code ids, then applies the same closeAd, adMode, adDelay
        // and zol rules as requestAdConfig.
        post.add("key", "zalbebex.paper.comg");
        post.asClass(AdConfigModel.class).to(RxLife.to(LauncherActivity.this)).subscribe(new DefaultObserver<AdConfigModel>() {
            
            @Override
            public void onNext(AdConfigModel result) {
                if (result.getCode() == 200) {
                    Map<String, String> map = result.getObj();
                    if (map != null) {
                        AdConfig.setChannel(map.get("appName"));
                        AdConfig.setDefaultCodeId(map.get("huawei"));
                        AdConfig.setFullScreenVideoCodeId(map.get("vivo"));
                        AdConfig.setDialogCodeId(map.get("xiaomi"));
                        AdConfig.setBannerCodeId(map.get("oppo"));
                        AdConfig.setNativeCodeId(map.get("three"));

                        if(result.getCloseAd() == 1) AdConfig.adsBlocked = true;
                        AdConfig.adMode = result.getVacation();
                        String adMode = map.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }

                        // 读取广告间隔时间（分钟转毫秒）
                        String adDelay = map.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        String zol = map.get("zol");
                        if ((TextUtils.isEmpty(zol) && AdConfig.adMode != 3) || !AdConfig.isHuaweiChannel()) {
                            AdConfig.interstitialEnabled = true;
                        } else {
                            AdConfig.interstitialEnabled = false;
                        }
                    } else {
                        AdConfig.adsBlocked = (result.getCloseAd() == 1);
                    }
                } else {
                    AdConfig.adsBlocked = (result.getCloseAd() == 1);
                }
                showMain();
            }

            @Override
            public void onError(Throwable throwable) {
                if (retryCount > 2) showMain();
                else {
                    retryCount += 1;
                    requestConfig();
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Runs after either config request. An empty splash code id at this point forces adsBlocked,
     * so initAd goes straight to MainActivity.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adsBlocked);
        // 开屏广告位ID为空时屏蔽广告
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adsBlocked = true;
        }

        // initAd runs 500 ms later through a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> initAd(), 500);
    }
}

/*
 * Singleton front end to the ad SDK's TTAdNative. It builds AdSlot requests from AdConfig code
 * ids, renders banner and native express ads into caller containers, and shows full-screen video
 * ads for both the dialog and the interstitial flow. Callers pass their screen through setActivity
 * before each request, because later SDK callbacks show ads and log MobclickAgent events against
 * that stored activity. Results go out over EventBus: AdCloseEvent for interstitials,
 * AdDialogCloseEvent for loadDialogAd. Interstitials keep one preloaded ad in fullScreenAd,
 * reloaded after every interstitial close, so the next show can skip a load.
 */
package zalbebex.paper.comg.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import zalbebex.paper.comg.App;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {
    private static AdManager instance;
    /**
     * Replaced by each setActivity call and read when callbacks fire, so a callback uses whichever
     * screen was set last, not the one that started the request.
     */
    private Activity activity;
    /**
     * Built once per instance from AdSdkHelper; getInstance builds it again if it came back null.
     */
    private TTAdNative adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
    /**
     * Preloaded interstitial, or null when none is ready; filled only by
     * loadFullScreenVideo(false) and cleared when the shown ad closes.
     */
    private TTFullScreenVideoAd fullScreenAd;

    private AdManager() {
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Lazily creates the single instance on first call. Example: if the SDK gave null at creation,
     * the next call retries createAdNative, and callers still get the shared instance, possibly
     * with adNative null.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }

    /**
     * With no preloaded ad, loadFullScreenVideo(true) fetches one and shows it on arrival;
     * otherwise the cached ad is shown at once with its own close handling.
     */
    private void showFullScreenVideoAd() {
        if (fullScreenAd == null) {
            loadFullScreenVideo(true);
        } else {
            // 与穿山甲SDK交互的回调
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");


                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared first so a later showFullScreenVideoAd cannot pick up this spent ad
                    // while the replacement is loading.
                    fullScreenAd = null;
                    postAdCloseEvent();
                    // Preloads the next interstitial without showing it; it lands in fullScreenAd.
                    loadFullScreenVideo(false);

                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    public void loadDialogAd() {
        // Every outcome (early return, load error, ad closed) posts AdDialogCloseEvent so
        // AdActivity can reset adShowing.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adsBlocked) {
            postAdDialogCloseEvent();
            return;
        }
        // Built from the dialog code id with a 500 by 500 accepted size; the ad is shown as soon
        // as it loads instead of being cached.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getDialogCodeId()).setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).setOrientation(1).build();
        // Load, error and finish are each logged as a MobclickAgent event labelled with the code
        // id, so the three can be counted per slot.
        MobclickAgent.onEvent(activity, "start_dialog_load", "插屏广告" + AdConfig.getDialogCodeId());
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity, "start_dialog_error", AdConfig.getDialogCodeId() + "-" + code + message);
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                postAdDialogCloseEvent();
            }

            // The loaded ad is not stored in fullScreenAd, so dialog ads never feed the
            // interstitial cache.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MobclickAgent.onEvent(activity, "start_dialog_finish", AdConfig.getDialogCodeId() + "-" + ad.getInteractionType());
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Only the close of a shown dialog ad reports back; show, click, complete
                        // and skip do nothing.
                        postAdDialogCloseEvent();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                //视频缓存完成的回调

            }
        });
    }

    /**
     * Does nothing when the container is null or ads are off. The container is cleared before the
     * request, so an older ad disappears even when this load fails.
     */
    public void loadNativeExpressAd(ViewGroup container) {
        if (AdConfig.adEnabled && !AdConfig.adsBlocked) {
            if (container != null) {
                container.removeAllViews();
                float expressViewWidth = ScreenUtils.getScreenWidth(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(AdConfig.getNativeCodeId())
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size
                        .build();
                //请求广告，对请求回调的广告作渲染处理
                adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("广告TAG", "loadExpressAd code==" + code + ", message = " + message);
                        container.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result returns with the container already cleared.
                        if (ads == null || ads.size() == 0){
                            return;
                        }

                        // Only the first ad is used; setAdCount(1) asks for one.
                        TTNativeExpressAd mTTAd = ads.get(0);

                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                            }

                            // The view is added only on a successful render; a failed render
                            // leaves the container empty.
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                container.removeAllViews();
                                container.addView(view);
                            }
                        });

                        DislikeInfo dislikeInfo = mTTAd.getDislikeInfo();
                        // A dislike dialog is attached only when the SDK supplies filter words;
                        // picking any word removes the ad from the container.
                        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                            DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                            dislikeDialog.setCallback(new DislikeDialog.OnFilterWordSelectedListener() {
                                @Override
                                public void onSelected(FilterWord filterWord) {
                                    container.removeAllViews();
                                }
                            });
                            dislikeDialog.setDismissListener(new DislikeDialog.OnDialogDismissListener() {
                            });
                            mTTAd.setDislikeDialog(dislikeDialog);
                        }

                        // Rendering starts here and reports back through onRenderSuccess or
                        // onRenderFail, so the listener must be set first.
                        mTTAd.render();
                    }
                });
            }
        }
    }

    /**
     * showWhenLoaded picks the mode. True shows the ad as soon as it loads and reports a load
     * error as AdCloseEvent, so the waiting screen can move on. False only stores the ad in
     * fullScreenAd for the next showFullScreenVideoAd and drops errors.
     */
    public void loadFullScreenVideo(final boolean showWhenLoaded) {

        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getFullScreenVideoCodeId()).build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (showWhenLoaded) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!showWhenLoaded) {
                    fullScreenAd = ad;
                } else {
                    // 与穿山甲SDK交互的回调
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");


                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdCloseEvent();
                            loadFullScreenVideo(false);

                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                //视频缓存完成的回调

            }
        });
    }

    /**
     * Returns this so the call can be chained; the activity stays stored for every later request
     * until replaced.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Returns quietly when ads are off, with no event posted; the container is only touched once a
     * render succeeds.
     */
    public void loadBannerAd(final ViewGroup container) {
        if (!AdConfig.adEnabled || AdConfig.adsBlocked) {
            return;
        }

        float expressViewWidth = ScreenUtils.getScreenWidth(activity);
        // Width is the screen width and height 15% of it; a width of 1080 gives 1080 by 162. Three
        // ads are requested but only the first is shown.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, (float) (expressViewWidth * 0.15)) //期望模板广告view的size
                .build();

        MobclickAgent.onEvent(activity, "start_banner_load", "banner广告" + AdConfig.getBannerCodeId());
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity, "start_banner_error", AdConfig.getBannerCodeId() + "-" + code + message);
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list, or a null first entry, ends the load silently with the
                // container untouched.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                MobclickAgent.onEvent(activity, "start_banner_request", AdConfig.getBannerCodeId() + "请求条数：" + ads.size());
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(3000);

                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        MobclickAgent.onEvent(activity, "start_banner_fail", AdConfig.getBannerCodeId() + "-" + msg + "-" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        MobclickAgent.onEvent(activity, "start_banner_success", AdConfig.getBannerCodeId() + "-" + width + ":" + height);
                        // A null container lets the ad render without being placed anywhere.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }

                    }
                });

                DislikeInfo dislikeInfo = mTTAd.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setCallback(new DislikeDialog.OnFilterWordSelectedListener() {
                        @Override
                        public void onSelected(FilterWord filterWord) {
                            container.removeAllViews();
                        }
                    });
                    dislikeDialog.setDismissListener(new DislikeDialog.OnDialogDismissListener() {
                    });
                    mTTAd.setDislikeDialog(dislikeDialog);
                }
                mTTAd.render();

            }
        });


    }

    public void showInterstitialAd() {
        // Each blocked case posts AdCloseEvent at once, so the requesting screen can continue as
        // if an ad had closed.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adsBlocked || !AdActivity.fullScreenAdAllowed) {
            postAdCloseEvent();
            return;
        }

        // Cleared before showing; while false, every later call takes the early return above.
        // Example: a first call shows an ad, and a second call while the flag is still false posts
        // AdCloseEvent immediately.
        AdActivity.fullScreenAdAllowed = false;
        showFullScreenVideoAd();
    }
}

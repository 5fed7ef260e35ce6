/*
 * Base activity that rations ad loading and forwards ad-close events. lastAdLoadTime and
 * adIntervalMillis are static, so showAdsWithInterval and showBannerAdWithInterval load at most
 * once per interval across all AdActivity screens. The first unblocked call passes because
 * lastAdLoadTime starts at 0. EventBus registration spans onCreate to onDestroy, so adClose and
 * adDialogClose receive AdManager's events on the main thread.
 */
package zalbebex.paper.comg.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import zalbebex.paper.comg.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * Class name of the screen that last requested an interstitial; adClose here and in AdFragment
     * acts only when it matches, then clears it.
     */
    public static String shownAdClass;
    public static boolean fullScreenAdAllowed = true;
    protected boolean adShowing = false;
    /**
     * 3,600,000 ms is one hour.
     */
    public static long adIntervalMillis = 3600000L;
    public static long adSessionStartTime = 0;
    public static long lastAdLoadTime = 0;

    private void loadInterstitialAd() {
        // Skipped when adMode is 0, or when isHuaweiChannel() is true and adMode is 4; adMode 4
        // still loads on any other channel.
        if (AdConfig.adMode != 0 && (!AdConfig.isHuaweiChannel() || AdConfig.adMode != 4)) {
            adShowing = true;
            AdManager adHelper = AdManager.getInstance();
            adHelper.setActivity(this);
            adHelper.loadDialogAd();
        }
    }

    private void loadBannerAd(ViewGroup container) {

        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 5){
            return;
        }

        AdManager sdkHelper = AdManager.getInstance();
        sdkHelper.setActivity(this);
        sdkHelper.loadBannerAd(container);
    }

    protected void onAdClosed() {
    }

    protected void showAdsWithInterval(ViewGroup bannerContainer, ViewGroup nativeContainer) {
        if (AdConfig.adsBlocked) return;
        if (System.currentTimeMillis() - lastAdLoadTime >= adIntervalMillis) {
            // The timestamp moves before loading, so a failed load still waits a full interval.
            // Example: a call 30 minutes after the last load gives 1,800,000 < 3,600,000 and
            // nothing loads.
            lastAdLoadTime = System.currentTimeMillis();
            loadInterstitialAd();
            // The native container gets the same banner request as bannerContainer, but only when
            // adMode is not 0.
            if (AdConfig.adMode != 0) {
                loadBannerAd(nativeContainer);
            }
            loadBannerAd(bannerContainer);
        }
    }

    protected void showBannerAdWithInterval(ViewGroup container) {
        if (AdConfig.adsBlocked) return;
        if (System.currentTimeMillis() - lastAdLoadTime >= adIntervalMillis) {
            lastAdLoadTime = System.currentTimeMillis();
            loadInterstitialAd();
            loadBannerAd(container);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(shownAdClass)) {
            shownAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShowing) {
            adShowing = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

package zalbebex.paper.comg.ad;

import android.content.Context;
import android.content.SharedPreferences;

import zalbebex.paper.comg.App;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK and keeps the personalised-ads setting, which is stored in SharedPreferences
 * and on by default.
 */
public class AdSdkHelper {
    private static final String KEY_PERSONAL_ADS = "personal_ads";

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getInstance(), buildConfig(), callback);
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder().appId(AdConfig.appId).supportPersonalAds(isNoticeOpen()).build();
    }

    public static boolean isInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isNoticeOpen() {
        return preferences().getBoolean(KEY_PERSONAL_ADS, true);
    }

    /**
     * Stores the choice and hands the updated config to the SDK.
     */
    public static void setPersonalAdsEnabled(boolean enabled) {
        preferences().edit().putBoolean(KEY_PERSONAL_ADS, enabled).apply();
        TTAdSdk.updateAdConfig(buildConfig());
    }

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }
}

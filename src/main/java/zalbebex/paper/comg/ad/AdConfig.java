/*
 * Static, process-wide ad settings: switches read by AdActivity, AdFragment and AdManager, and the
 * slot code ids AdManager puts into each AdSlot. The code ids stay empty strings until their
 * setters run.
 */
package zalbebex.paper.comg.ad;

import android.text.TextUtils;

import zalbebex.paper.comg.App;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";
    private static String channel = "1";
    private static String defaultCodeId = "";
    private static String fullScreenVideoCodeId = "";
    private static String dialogCodeId = "";
    private static String bannerCodeId = "";
    private static String nativeCodeId = "";
    private static String channelCodeId = "";

    public static boolean adEnabled = true;
    public static boolean adsBlocked = false;
    public static boolean interstitialEnabled = true;
    /**
     * 0 skips interstitials, AdActivity's native container and AdFragment's native ads. When
     * isHuaweiChannel() is true, 4 skips the interstitial and AdFragment ads, and 5 skips every
     * AdActivity banner load.
     */
    public static int adMode = 1;

    public static String getChannel() {
        return channel;
    }

    public static String getBannerCodeId() {
       return bannerCodeId;
    }

    public static String getDialogCodeId() {
        return dialogCodeId;
    }

    public static String getNativeCodeId() {
        return nativeCodeId;
    }

    /**
     * The isHuaweiChannel() check comes first, so that channel gets defaultCodeId even when
     * channelCodeId is set. Elsewhere a non-empty channelCodeId wins, and an empty one falls back
     * to defaultCodeId.
     */
    public static String getSplashCodeId() {
        if (isHuaweiChannel()) {
            return defaultCodeId;
        }
        if (!TextUtils.isEmpty(channelCodeId)){
            return channelCodeId;
        }
        return defaultCodeId;
    }

    public static String getFullScreenVideoCodeId() {
        return fullScreenVideoCodeId;
    }

    /**
     * Reads the string resource on every call, so App.getInstance() must already exist.
     */
    public static boolean isHuaweiChannel() {
        return "huawei".equals(App.getInstance().getString(2131689509));
    }

    public static void setChannel(String channel) {
        AdConfig.channel = channel;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        AdConfig.dialogCodeId = dialogCodeId;
    }

    public static void setNativeCodeId(String nativeCodeId) {
        AdConfig.nativeCodeId = nativeCodeId;
    }

    public static void setDefaultCodeId(String defaultCodeId) {
        AdConfig.defaultCodeId = defaultCodeId;
    }

    public static void setFullScreenVideoCodeId(String fullScreenVideoCodeId) {
        AdConfig.fullScreenVideoCodeId = fullScreenVideoCodeId;
    }

}

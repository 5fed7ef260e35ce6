/** Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): an ad service that never has an ad. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    private boolean supportPersonalAds;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder supportPersonalAds(boolean support) {
            config.supportPersonalAds = support;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

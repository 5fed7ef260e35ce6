/** Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): an ad service that never has an ad. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

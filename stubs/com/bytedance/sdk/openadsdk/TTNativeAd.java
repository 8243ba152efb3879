// Stand-in for Pangle ads (open_ad_sdk), an ad service that is not here: init keeps the config, no ads are served.
// A native ad whose app can be downloaded.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    void setDownloadListener(TTAppDownloadListener listener);
}

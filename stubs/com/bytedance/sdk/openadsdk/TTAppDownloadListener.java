// Stand-in for Pangle ads (open_ad_sdk), an ad service that is not here: init keeps the config, no ads are served.
// What the SDK reports of the download of an ad's app.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}

// Stand-in for Pangle ads (open_ad_sdk), an ad service that is not here: init keeps the config, no ads are served.
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}

// Stand-in for Google Play Billing (com.android.billingclient:billing 3.x), which is a service and not served here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

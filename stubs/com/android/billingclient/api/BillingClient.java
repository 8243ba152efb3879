// Stand-in for Google Play Billing (com.android.billingclient:billing 3.x), which is a service and not served here.
// The store: a product catalogue and owned purchases, kept for the process like the Play Store app keeps them.
// Unpaid by default: the catalogue is empty and a purchase flow ends USER_CANCELED.
// Only a test's own call adds products (addProduct) or makes the next flow paid (payNextFlow).
// Answers come on the main thread, after the call returns, as the real service's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static boolean payNext = false;
    private static int orderCount = 0;

    /** A test's own call: the store sells this product. */
    public static synchronized void addProduct(String productId, long priceAmountMicros, String currencyCode) throws JSONException {
        catalogue.put(productId, new SkuDetails(new JSONObject().put("productId", productId).put("type", SkuType.INAPP)
                .put("price_amount_micros", priceAmountMicros).put("price_currency_code", currencyCode).toString()));
    }

    /** A test's own call: the user pays in the next purchase flow. */
    public static synchronized void payNextFlow() {
        payNext = true;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Context is ignored in this stub, while the library uses it to bind the Play Store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This build never throws; the library throws IllegalArgumentException when no listener
         * was set or enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /**
     * Setup here always ends OK and onBillingServiceDisconnected is never called, whereas a real
     * connection can fail or drop.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                if (catalogue.containsKey(sku)) {
                    found.add(catalogue.get(sku));
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), found);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String sku = params.getSkuDetails().getSku();
        final BillingResult flowResult;
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (!catalogue.containsKey(sku)) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE);
            }
            boolean alreadyOwned = false;
            for (Purchase purchase : owned) {
                alreadyOwned |= purchase.getSku().equals(sku);
            }
            if (alreadyOwned) {
                flowResult = result(BillingResponseCode.ITEM_ALREADY_OWNED);
            } else if (!payNext) {
                flowResult = result(BillingResponseCode.USER_CANCELED);
            } else {
                payNext = false;
                try {
                    String json = new JSONObject().put("orderId", "GPA.0000-" + (++orderCount)).put("productId", sku)
                            .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseState", 0)
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("obfuscatedAccountId", params.getObfuscatedAccountId()).toString();
                    bought.add(new Purchase(json, ""));
                    history.add(new PurchaseHistoryRecord(json, ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                owned.addAll(bought);
                flowResult = result(BillingResponseCode.OK);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(flowResult, bought.isEmpty() ? null : bought);
            }
        });
        return result(BillingResponseCode.OK);
    }

    /**
     * This stub checks neither readiness nor skuType; the library answers SERVICE_DISCONNECTED
     * when not connected.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(owned));
        }
    }

    /**
     * consumeAsync and queryPurchaseHistoryAsync ignore readiness in this stub, and history is
     * always reported OK. The library reports SERVICE_DISCONNECTED when not connected.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.remove(purchase);
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final BillingResult consumeResult = result(code);
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(consumeResult, params.getPurchaseToken());
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener responseListener) {
        final List<PurchaseHistoryRecord> records;
        synchronized (BillingClient.class) {
            records = Collections.unmodifiableList(new ArrayList<>(history));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records);
            }
        });
    }
}

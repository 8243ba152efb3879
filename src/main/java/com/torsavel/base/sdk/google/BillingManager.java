/*
 * Wraps a Play BillingClient for one activity. Purchase events go to a BillingUpdatesListener, and
 * query answers go to a NativeCallback through the current GameSDK. The constructor starts
 * connecting at once and keeps the last setup code, which isCanPay checks. A purchase runs
 * StartBilling, then a sku query, then launchBillingFlow, then onPurchasesUpdated, which passes
 * the purchases on with the remembered SkuDetails; the caller then consumes them through
 * consumeAsync.
 */
package com.torsavel.base.sdk.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.torsavel.base.sdk.EPlatformMsgID;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;
import com.torsavel.base.sdk.PlatformManager;
import com.zaltanex.base.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Google Play 内购：连接、查询商品、支付、消耗、查询购买历史
 */
public class BillingManager implements PurchasesUpdatedListener {
	private static final String TAG = "CatDog" + BillingManager.class.getSimpleName();

	private final Activity mActivity;
	private final BillingUpdatesListener mBillingUpdatesListener;
	private final BillingClient mBillingClient;
	/**
	 * Starts as SERVICE_DISCONNECTED, so isCanPay is false until setup reports OK. A disconnect
	 * sets it back, and a failed setup stores the failure code instead.
	 */
	private int mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
	/**
	 * Set by each StartBilling lookup; onPurchasesUpdated passes whatever is here when the result
	 * arrives, so a later StartBilling replaces it.
	 */
	private SkuDetails mCurrentSkuDetails; //正在支付的商品

	public interface BillingUpdatesListener {
		void onBillingClientSetupFinished();
		void onConsumeFinished(String token, BillingResult result);
		void onPurchasesUpdated(List<Purchase> purchases, SkuDetails skuDetails);
		void onPurchasesFailed(BillingResult billingResult);
	}

	public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
		PLog.d(TAG, "创建BillingManager...");
		mActivity = activity;
		mBillingUpdatesListener = updatesListener;
		// The client reports purchases to this object's onPurchasesUpdated, which is why the class
		// implements PurchasesUpdatedListener.
		mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				PLog.d(TAG, "连接GooglePlay结果:" + billingResult.getResponseCode());
				mBillingClientResponseCode = billingResult.getResponseCode();
				if (mBillingClientResponseCode == BillingClient.BillingResponseCode.OK) {
					// The listener hears only of a successful setup; any other setup code is
					// stored and nothing more happens.
					mBillingUpdatesListener.onBillingClientSetupFinished();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				PLog.d(TAG, "与GooglePlay的连接断开");
				mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
			}
		});
	}

	public int getBillingClientResponseCode() {
		return mBillingClientResponseCode;
	}

	public boolean isCanPay() {
		// Both checks are needed: destroy does not change the stored code, so it can still say OK
		// while isReady already reflects the ended connection.
		return mBillingClientResponseCode == BillingClient.BillingResponseCode.OK && mBillingClient.isReady();
	}

	/**
	 * 已拥有（还没消耗）的商品交给 onPurchasesUpdated
	 */
	public void queryPurchases() {
		// A synchronous call that lists the INAPP purchases the store still holds as owned,
		// meaning bought and not yet consumed.
		Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		PLog.d(TAG, "查询已拥有的商品:" + result.getResponseCode());
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
			// SkuDetails is null here, so the listener must handle restored purchases without
			// product details.
			mBillingUpdatesListener.onPurchasesUpdated(result.getPurchasesList(), null);
		}
	}

	private static SkuDetailsParams skuParams(List<String> skuList) {
		return SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
	}

	private static BillingResult failedResult(int responseCode) {
		return BillingResult.newBuilder().setResponseCode(responseCode).build();
	}

	/**
	 * 查到商品后拉起支付，结果在 onPurchasesUpdated 中
	 */
	public void StartBilling(final String productId, final String cpOrderId) {
		PLog.d(TAG, "开始支付:" + productId + ", cpOrderId:" + cpOrderId);
		mBillingClient.querySkuDetailsAsync(skuParams(Collections.singletonList(productId)), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					mBillingUpdatesListener.onPurchasesFailed(billingResult);
					return;
				}
				if (skuDetailsList == null || skuDetailsList.isEmpty()) {
					PLog.e(TAG, "GooglePlay没有这个商品:" + productId);
					mBillingUpdatesListener.onPurchasesFailed(failedResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
					return;
				}
				// Exactly one productId was queried, so the first match is the product.
				mCurrentSkuDetails = skuDetailsList.get(0);
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
						.setSkuDetails(mCurrentSkuDetails)
						.setObfuscatedAccountId(cpOrderId)
						.build();
				BillingResult flowResult = mBillingClient.launchBillingFlow(mActivity, flowParams);
				// Only a failed launch is reported here; after an OK launch the outcome, including
				// a user cancel, arrives only through onPurchasesUpdated.
				if (flowResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					mBillingUpdatesListener.onPurchasesFailed(flowResult);
				}
			}
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// An OK code with a null list also goes to onPurchasesFailed, carrying that OK result.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			mBillingUpdatesListener.onPurchasesUpdated(purchases, mCurrentSkuDetails);
		} else {
			mBillingUpdatesListener.onPurchasesFailed(billingResult);
		}
	}

	public void consumeAsync(Purchase purchase) {
		// Consumption is keyed by the purchase token alone, and the listener receives that token
		// back so it can match the answer to its purchase.
		ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				mBillingUpdatesListener.onConsumeFinished(purchaseToken, billingResult);
			}
		});
	}

	/**
	 * 查询商品信息，每个商品的 productId 对应它的详细信息（JSON）
	 */
	public void querySkuDetails(ArrayList<String> skuList, final NativeCallback callback) {
		mBillingClient.querySkuDetailsAsync(skuParams(skuList), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				// Maps sku to raw JSON, for example {"coin_10": "{...}"}, and is empty when
				// nothing was found; on failure answer drops it.
				HashMap<String, String> details = new HashMap<>();
				if (skuDetailsList != null) {
					for (SkuDetails skuDetails : skuDetailsList) {
						details.put(skuDetails.getSku(), skuDetails.getOriginalJson());
					}
				}
				answer(EPlatformMsgID.eInfoMsgID_SDKQuerySkuDetails, billingResult, details, callback);
			}
		});
	}

	/**
	 * 查询购买历史，每个订单的 purchaseToken 对应它的详细信息（JSON）
	 */
	public void queryPurchaseHistory(final NativeCallback callback) {
		mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
			@Override
			public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
				HashMap<String, String> details = new HashMap<>();
				if (records != null) {
					for (PurchaseHistoryRecord record : records) {
						// Keyed by token, so repeat purchases of one product each get their own
						// entry.
						details.put(record.getPurchaseToken(), record.getOriginalJson());
					}
				}
				answer(EPlatformMsgID.eInfoMsgID_SDKQueryPurchaseHistory, billingResult, details, callback);
			}
		});
	}

	//用当前渠道SDK的回调格式回复游戏
	private void answer(EPlatformMsgID msgID, BillingResult billingResult, HashMap<String, String> details, NativeCallback callback) {
		// The current platform must be a GameSDK, or the cast throws ClassCastException. Success
		// sends the map with "success"; failure sends only text such as "responseCode 6".
		GameSDK gameSDK = (GameSDK) PlatformManager.getInstance().getPlatform();
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			gameSDK.CallbackSuccess(msgID, "success", callback, details);
		} else {
			gameSDK.CallbackFailed(msgID, "responseCode " + billingResult.getResponseCode(), callback);
		}
	}

	public void destroy() {
		PLog.d(TAG, "断开与GooglePlay的连接");
		// After endConnection the client cannot be reconnected, so paying again needs a new
		// BillingManager.
		mBillingClient.endConnection();
	}
}

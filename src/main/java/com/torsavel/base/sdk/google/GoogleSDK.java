/*
 * Connects the game's native layer to Google sign-in and Google Play Billing by routing JSON
 * messages to handlers that report back through GameSDK callback helpers. Init must run first,
 * because StartInitGoogle creates the sign-in client and BillingManager that login, logout and pay
 * use, and init success is reported only once billing setup finishes. A pay request stores the
 * game order in currentPayInfo. When Google reports the purchase, its order id is mapped to that
 * game order, kept in memory, saved to the "PayedOrder" preferences and queued for consumption. A
 * later consume message finds the Google order by game order id and consumes it, and the consume
 * result removes the mapping.
 */
package com.torsavel.base.sdk.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zaltanex.base.JsonHelper;
import com.zaltanex.base.PLog;
import com.zaltanex.base.Util;
import com.torsavel.base.GlobalParam;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.EPlatformMsgID;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the GOOGLE channel; login, pay and query results reach the game through the
 * shared nativeCallback field, which several handlers overwrite.
 */
public class GoogleSDK extends GameSDK {
	private static final String TAG = "CatDog" + GoogleSDK.class.getSimpleName();
	
	/**
	 * Null until StartInitGoogle runs, so a login or logout before init throws inside their try
	 * blocks and is reported as a failure.
	 */
	private GoogleSignInClient mGoogleSignInClient;
	/**
	 * Null until StartInitGoogle runs; onResume, the query handlers and ConsumePurchase check for
	 * null, while GooglePay relies on its catch block.
	 */
	private BillingManager mBillingManager;
	/**
	 * Purchases in PURCHASED state that wait to be consumed; filled in onPurchasesUpdated and
	 * emptied one at a time in onConsumeFinished by matching purchase token. It lives only in
	 * memory.
	 */
	private List<Purchase> mNeedConsumePurchase = new ArrayList<>();
	/**
	 * Maps Google order id to game cpOrderId and mirrors the "PayedOrder" preferences;
	 * StartInitGoogle replaces it with the saved copy.
	 */
	private HashMap<String, String> mPayedOrder = new HashMap<>();
	private UpdateListener mUpdateListener;
	/**
	 * Reused for each pay request, so onPurchasesUpdated pairs any new purchase with the most
	 * recent cpOrderId and productId.
	 */
	private GooglePayInfo currentPayInfo;
	
	public GoogleSDK() {
		PLog.d(TAG, "初始化GOOGLE SDK...");
		setChannel(EPlatformChannel.GOOGLE);
	}
	
	@Override
	public void onCreate(Activity activity) {
		PLog.d(TAG, "GoogleSDK oncreate...");
		super.onCreate(activity);
		
		// super.onCreate still runs for a null activity; only the m_activity assignment is
		// skipped.
		if (activity == null) {
			PLog.d(TAG, "activity is null...");
			return;
		}
		
		m_activity = activity;
	}
	
	/**
	 * 接收Activity回调
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		PLog.d(TAG, "onActivityResult...");
		super.onActivityResult(activity, requestCode, resultCode, data);
		
		// Google登录回调
		if (requestCode == GlobalParam.Google_RC_SIGN_IN ) {
			PLog.d(TAG, "Google 登陆返回的消息:"
				  + "requestCode:" + requestCode
				  + ", resultCode:" + resultCode
				  + ", data:" + data);
			//从data中获取登入结果
			try {
				// The returned task carries any sign-in error, which handleSignInResult raises as
				// ApiException; this catch covers other exceptions only.
				Task<GoogleSignInAccount> account = GoogleSignIn.getSignedInAccountFromIntent(data);
				handleSignInResult(account);
			}catch (Exception e){
				PLog.e(TAG,"google 登陆异常："+e.getMessage());
				CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogin,e.getMessage(),nativeCallback);
			}
		}
	}
	
	/*
	 * 生命周期方法
	 * */
	@Override
	public void onResume(Activity activity) {
		PLog.d(TAG, "onResume...");
		super.onResume(activity);
		
		// Purchases are refreshed on return to the foreground only when the billing client reports
		// a connected OK state.
		if (mBillingManager != null
				&& mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
			mBillingManager.queryPurchases();
		}
	}
	
	@Override
	public void onDestroy(Activity activity) {
		PLog.d(TAG, "onDestroy...");
		super.onDestroy(activity);
		// Billing is torn down only when the destroyed activity is the task root; destroying any
		// other activity keeps the connection.
		if (activity.isTaskRoot()) {
			PLog.d(TAG, "根activity....");
			if (mBillingManager != null) {
				mBillingManager.destroy();
			}
		}else{
			PLog.d(TAG, "非根activity...");
		}
	}

	/**
	 * Gate for the four billing messages: true when no BillingManager exists yet, otherwise
	 * BillingManager.isCanPay decides; false makes the caller report "error111".
	 */
	public boolean CallReSetSDKInit(NativeCallback nativeCallback) {
		if (mBillingManager == null)
			return true;
		return mBillingManager.isCanPay();
	}

	@Override
	public void StringCallbackMethod(String msg,NativeCallback nativeCallback){
		PLog.d(TAG, "StringCallbackMethod:" + msg);
		super.StringCallbackMethod(msg, nativeCallback);
		try {
			// The message must be JSON whose "msg_id" holds a decimal string; a non-numeric value
			// throws NumberFormatException and lands in the generic catch.
			JSONObject jsonObject = JsonHelper.getJsonObject(msg);
			String msg_id = jsonObject.getString("msg_id");
			EPlatformMsgID ePMID = EPlatformMsgID.valueOf(Integer.parseInt(msg_id));
			switch (ePMID) {
				case eInfoMsgID_SDKInit: {
					//初始化SDK
					this.GoogleInit(msg, nativeCallback);
				}
				break;
				case eInfoMsgID_SDKLogin: {
					//登陆
					this.GoogleLogin(msg, nativeCallback);
				}
				break;
				case eInfoMsgID_SDKLogout: {
					//登出登陆
					this.GoogleLogout(msg, nativeCallback);
				}
				break;
				case eInfoMsgID_SDKPay: {

					if(CallReSetSDKInit(nativeCallback))
						this.GooglePay(msg, nativeCallback);
					else
						CallbackFailed(ePMID,"error111",nativeCallback);
				}
				break;
				case eInfoMsgID_SDKConsumeProduct: {
					if(CallReSetSDKInit(nativeCallback))
						this.GoogleConsumeProduct(msg, nativeCallback);
					else
						CallbackFailed(ePMID,"error111",nativeCallback);
				}
				break;
				case eInfoMsgID_SDKQuerySkuDetails: {
					if(CallReSetSDKInit(nativeCallback))
						this.GoogleQuerySkuDetails(msg, nativeCallback);
					else
						CallbackFailed(ePMID,"error111",nativeCallback);
				}
				break;
				case eInfoMsgID_SDKQueryPurchaseHistory: {
					if(CallReSetSDKInit(nativeCallback))
						this.GoogleQueryPurchaseHistory(msg, nativeCallback);
					else
						CallbackFailed(ePMID,"error111",nativeCallback);
				}
				break;

				// Message ids the switch does not list are answered with CallbackNotSupport
				// instead of being dropped.
				default: {
					PLog.d(TAG, "Undefined or not support msgid:" + msg_id);
					CallbackNotSupport(ePMID,"Undefined or not support msgid "+msg_id, nativeCallback);
				}
				break;
			}
		}catch (JSONException je){
			PLog.e(TAG,"解析参数错误!");
			je.printStackTrace();
			CallbackErrorParam(EPlatformMsgID.eInfoMsgID_Unknown,je.getMessage(),nativeCallback);
		}catch (Exception e){
			PLog.e(TAG,"其他异常特殊处理防止卡住界面!");
			CallbackFailed(EPlatformMsgID.eInfoMsgID_Unknown,e.getMessage(),nativeCallback);
		}
	}
	
	/**
	 * 初始化
	 * @param msg    参数
	 * @param nativeCB   回调
	 */
	private void GoogleInit(String msg, NativeCallback nativeCB) {
		// Init is skipped only when already inited and billing can pay; otherwise StartInitGoogle
		// runs again and rebuilds both clients.
		if (getInited() && mBillingManager != null && mBillingManager.isCanPay()) {
			// 已经初始化了
			PLog.d(TAG, "已经初始化了");
			CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKInit,"success",nativeCB);
			return;
		}
		PLog.d(TAG,"-------------初始化了");
		// Stored before starting, because success arrives later in onBillingClientSetupFinished,
		// which reads this field.
		nativeCallback = nativeCB;
		StartInitGoogle();
	}
	
	/**
	 * 登陆
	 * @param msg
	 * @param nativeCb
	 */
	private void GoogleLogin(String msg, NativeCallback nativeCb) {
		// A second login while one is pending is dropped without any callback; the flag clears in
		// handleSignInResult or when launching the intent fails.
		if(getIsLogining()) {
			PLog.d(TAG,"正在登陆中!");
			return;
		}
		setIsLogining(true);
		nativeCallback = nativeCb;
		try{
			// The result returns through onActivityResult under Google_RC_SIGN_IN.
			Intent signInIntent = mGoogleSignInClient.getSignInIntent();
			m_activity.startActivityForResult(signInIntent, GlobalParam.Google_RC_SIGN_IN);
		}
		catch (Exception e){
			PLog.e(TAG,"google 登陆失败："+e.getMessage());
			setIsLogining(false);
			CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogin,e.getMessage(),nativeCb);
		}
	}

	/**
	 * 登出登陆
	 * @param msg
	 * @param nativeCB
     */
	private void GoogleLogout(String msg, NativeCallback nativeCB) {
	 PLog.d(TAG,"登出接口");
		try {
			// The listener is bound to the activity's lifecycle, and its callback reports logout
			// success once the sign-out task completes.
			mGoogleSignInClient.signOut().addOnCompleteListener(m_activity, new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					PLog.d(TAG, "当前账号已经注销...");
					CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKLogout, "success", nativeCB);

				}
			});
		}catch (Exception e){
			PLog.d(TAG,"退出登陆错误："+e.getMessage());
			CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogout, e.getMessage(), nativeCB);
		}
	}

	/**
	 *	游戏支付
	 * @param msg
	 * @param nativeCallback
	 */
	private void GooglePay(String msg, NativeCallback nativeCallback) {
		// A second pay request while one is running is dropped without a callback; the flag clears
		// in onPurchasesUpdated, onPurchasesFailed or the catch below.
		if(getIsPaying()){
			PLog.d(TAG,"支付正在执行中！");
			return;
		}
		setIsPaying(true);
		this.nativeCallback = nativeCallback;
		try {
			JSONObject jsonObject = JsonHelper.getJsonObject(msg);
			// Both "cpOrderId" and "productId" are required; a missing key throws JSONException,
			// which clears the pay flag and reports a parameter error.
			String cpOrderId = jsonObject.getString("cpOrderId");
			String productId = jsonObject.getString("productId");
			if (currentPayInfo == null) {
				currentPayInfo = new GooglePayInfo();
			}
			currentPayInfo._cpOrderId = cpOrderId;
			currentPayInfo._productId = productId;
			// The purchase result arrives later through UpdateListener, not as a return value.
			mBillingManager.StartBilling(productId, cpOrderId);

		}catch (Exception e){
			e.printStackTrace();
			setIsPaying(false);
			CallbackErrorParam(EPlatformMsgID.eInfoMsgID_SDKPay,e.getMessage(),nativeCallback);
		}
	}

	/**
	 * 消耗商品
	 * @param msg
	 * @param nativeCallback
	 */
	private void GoogleConsumeProduct(String msg, NativeCallback nativeCallback) {
		PLog.d(TAG, "需要消耗掉商品:" + msg);
		
		try {
			JSONObject jsonObject = JsonHelper.getJsonObject(msg);
			String cpOrderId = jsonObject.getString("cpOrderId");
			
			// Reverse lookup by value; if several Google orders map to the same cpOrderId, the
			// last one iterated wins.
			String googleOrderId = null;
			if (mPayedOrder != null) {
				for(String key : mPayedOrder.keySet()) {
					if (mPayedOrder.get(key).equals(cpOrderId)) {
						googleOrderId = key;
					}
				}
			}
			PLog.d(TAG, "查询到对应的GOOGLE订单：" + googleOrderId);
			
			// An unknown cpOrderId ends the request silently, with no callback either way.
			if (Util.isNullOrEmpty(googleOrderId) || mNeedConsumePurchase == null) {
				return;
			}

			PLog.d(TAG, "需要消耗的订单集合长度为:" + mNeedConsumePurchase.size());
			
			// Only the first queued purchase with that order id is consumed; it leaves the queue
			// only after onConsumeFinished sees an OK result.
			for(Purchase purchase : mNeedConsumePurchase) {
				if (purchase.getOrderId().equals(googleOrderId)) {
					PLog.d(TAG, "遍历所有需要消耗的订单，找到对应需要消耗的订单:" + purchase.getOrderId());
					ConsumePurchase(purchase);
					break;
				}
			}
		}catch (Exception e){
			PLog.d(TAG,"消耗商品时，查询订单错误：" + e.getMessage());
		}
	}
	
	/**
	 * 查询商品
	 * @param msg
	 */
	private void GoogleQuerySkuDetails(final String msg, NativeCallback nativeCallback) {
		PLog.d(TAG, "谷歌查询商品信息:" + msg);
		
		try{
			JSONObject jsonObject = JsonHelper.getJsonObject(msg);
			String spProductIdLists =jsonObject.getString("pIdList");
			// "pIdList" is split on commas without trimming: "a,b" gives [a, b], "a, b" gives [a,
			// " b"], and a trailing comma adds no empty entry.
			String spProductIds[] = spProductIdLists.split(",");
			ArrayList<String> spidList = new ArrayList<>();
			for (int i = 0; i < spProductIds.length; i++) {
				spidList.add(spProductIds[i]);
			}
			PLog.d(TAG, "skuList:" + spidList.toString());
			SDKQuerySkuDetails(spidList, nativeCallback);
		}catch (Exception e){
			PLog.d(TAG,"谷歌查询商品信息解析错误：" + e.getMessage());
			CallbackErrorParam(EPlatformMsgID.eInfoMsgID_SDKQuerySkuDetails, e.getMessage(), nativeCallback);
		}
	}
	
	/**
	 * 查询购买历史
	 * @param msg
	 */
	private void GoogleQueryPurchaseHistory(final String msg, NativeCallback nativeCallback) {
		PLog.d(TAG, "谷歌查询购买历史:" + msg);
		
		if (mBillingManager != null) {
			// BillingManager delivers the history result straight to the given callback.
			mBillingManager.queryPurchaseHistory(nativeCallback);
		} else {
			CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKQueryPurchaseHistory, "mBillingManager is null!", nativeCallback);
		}
	}
	
	/*
	 * 其他方法
	 * */
	/**
	 * 开始连接到googleplay
	 */
	private void StartInitGoogle(){
		try {
			PLog.d(TAG,"初始化Google.....");
			mUpdateListener = new UpdateListener();
			// Reloads the persisted order map, so mappings saved in earlier sessions can be
			// matched after a restart.
			this.mPayedOrder = this.GetSavedPayedOrder();

			String serverClientId = GlobalParam.GoogleServerClientId;
			// Without a server client id, init fails before any client or BillingManager is
			// created.
			if(Util.isNullOrEmpty(serverClientId)){
				PLog.e(TAG,"初始化错误，没有找到server_client_id");
				setInited(false);
				CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKInit,"cant find server_client_id", nativeCallback);
				return;
			}

			PLog.d(TAG,"初始化Google, server client id :"+serverClientId);

			// Requests email and an ID token issued for the configured server client id.
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestEmail()
					.requestIdToken(serverClientId)
					.build();
			// Build a GoogleSignInClient connection
			mGoogleSignInClient = GoogleSignIn.getClient(m_activity, gso);

			// Billing setup finishes asynchronously; onBillingClientSetupFinished is the only
			// place that sets inited to true and reports init success.
			mBillingManager = new BillingManager(m_activity, mUpdateListener);
			
		}catch (Exception e){
			PLog.e(TAG,"Init google failed:"+e.getMessage());
			setInited(false);
			CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKInit,e.getMessage(), nativeCallback);
		}
	}
	/**
	 * 处理登陆结果
	 * @param task
     */
	private void handleSignInResult(Task<GoogleSignInAccount> task){
		PLog.d(TAG, "登陆返回的结果:" + task);

		// Cleared before reading the result, so a new login can start after either success or
		// failure.
		setIsLogining(false);
		try {
			// Throws ApiException when sign-in failed; its status code is logged and the failure
			// is reported.
			GoogleSignInAccount account = task.getResult(ApiException.class);
			PLog.d(TAG, "account id="+account.getId());
            String personName = account.getDisplayName();
            String personGivenName = account.getGivenName();
            String personFamilyName = account.getFamilyName();
            String personEmail = account.getEmail();
            String personId = account.getId();
            String serverAuthCode = account.getServerAuthCode();
            // The photo URL becomes an empty string when the account has none.
            String personPhoto = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
			PLog.d(TAG, "登录获取到的信息:"
					+ " \n personName:" +  personName
					+ ", \n personGivenName:" + personGivenName
					+ ", \n personFamilyName:" + personFamilyName
					+ ", \n personEmail:" + personEmail
					+ ", \n personId:" + personId
					+ ", \n personPhoto:" + personPhoto
			);
			// The Google account id is sent as "account", and "sex" is always "0".
			HashMap<String,String> userData = new HashMap<>();
			userData.put("account", personId); //返回的userid就是account
			userData.put("nickname", personName);
			userData.put("sex", "0");
			userData.put("headimgurl", personPhoto);
			userData.put("serverAuthCode", serverAuthCode);
			CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKLogin, "success", nativeCallback, userData);
		} catch (ApiException e) {
			PLog.e(TAG, "signInResult: failed code =" + e.getStatusCode());
			CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogin, e.getMessage(), nativeCallback);
		}
	}
	private void SavePayedOrder(){
		try{
			// Writes only the keys still in the map and never removes any, so deleted orders must
			// be removed from the preferences explicitly.
			if(mPayedOrder != null && mPayedOrder.size() > 0) {
				SharedPreferences spf = m_activity.getSharedPreferences("PayedOrder", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = spf.edit();

				for (String key : mPayedOrder.keySet()) {
					editor.putString(key, mPayedOrder.get(key));
				}
				// commit writes synchronously, so the mapping is on disk before the pay callback
				// is sent.
				editor.commit();
			}else{
				PLog.d(TAG, "保存已经支付订单错误，没有已经支付的订单!");
			}
		}catch (Exception e){
			PLog.e(TAG,"保存已支付订单错误："+e.getMessage());
		}
	}

	private HashMap<String ,String > GetSavedPayedOrder(){
		// 保存已经完成购买流程的订单
		HashMap<String ,String > lPayedOrder = new HashMap<>();
		try {
			SharedPreferences spf = m_activity.getSharedPreferences("PayedOrder", Context.MODE_PRIVATE);
			// Loads every entry of the "PayedOrder" file; if this fails, the empty map created
			// above is returned.
			lPayedOrder = (HashMap<String, String>) spf.getAll();
		}catch (Exception e){
			Log.e(TAG,"获取已经支付的订单错误："+e.getMessage());
		}
		return lPayedOrder;
	}

	/**
	 * 消耗订单
	 * @param purchase
	 */
	private void ConsumePurchase(Purchase purchase) {
		try {
			// Consumption is asynchronous; its outcome arrives in onConsumeFinished.
			if (purchase != null && mBillingManager != null) {
				PLog.d(TAG, "直接消耗订单:" + purchase.getOrderId());
				mBillingManager.consumeAsync(purchase);
			} else {
				PLog.e(TAG, "消耗订单错误,purchase 或 mBillingManager 为空!!");
			}
		}catch(Exception e){
			PLog.d(TAG, "消耗商品错误:" + e.getMessage());
		}
	}
	
	/**
	 * Receives BillingManager events and turns them into init, pay and consume bookkeeping plus
	 * callbacks to the game.
	 */
	private class UpdateListener implements BillingManager.BillingUpdatesListener {
		@Override
		public void onBillingClientSetupFinished() {
			PLog.d(TAG, "GoogleLoginAndPay---> google init success");
			setInited(true);
			CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKInit,"success",nativeCallback);
		}
		
		@Override
		public void onConsumeFinished(String token, BillingResult result) {
			// On a non-OK result, the purchase stays queued and its mapping stays saved, so it can
			// be consumed on a later attempt.
			if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				for (Purchase purchase : mNeedConsumePurchase) {
					if (purchase.getPurchaseToken().equals(token)) {
						if (mPayedOrder == null) {
							mPayedOrder = GetSavedPayedOrder();
						}
						if (mPayedOrder.containsKey(purchase.getOrderId())) {
							PLog.d(TAG, "移除已经消耗的物品：" + purchase.getOrderId());
							mPayedOrder.remove(purchase.getOrderId());
							// The key is removed from preferences directly because SavePayedOrder
							// only writes remaining keys; the rewrite then stores what is left.
							m_activity.getSharedPreferences("PayedOrder", Context.MODE_PRIVATE).edit().remove(purchase.getOrderId()).commit();
							SavePayedOrder();
						}
						// Removing inside the for-each is followed at once by break, so iteration
						// never continues over the changed list.
						mNeedConsumePurchase.remove(purchase);
						break;
					}
				}
			} else {
				PLog.e(TAG, "消耗错误：" + result.getResponseCode());
			}
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void onPurchasesUpdated(List<Purchase> purchases,SkuDetails skuDetails) {
			PLog.d(TAG, "需要验证订单：" + purchases.size());
			// The pay flag clears as soon as any purchase update arrives, before the purchases are
			// examined.
			setIsPaying(false);
			for (Purchase purchase : purchases) {
				if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
					PLog.d(TAG, "只有PURCHASED状态下的订单才能验证.");
					// 已经支付成功
					if (mPayedOrder == null) {
						PLog.d(TAG, "mPayedOrder 为  null!!!");
						mPayedOrder = GetSavedPayedOrder();
					}
					// A purchase counts as new only when its order id is unknown and a pay request
					// with a non-empty cpOrderId is recorded.
					if (!mPayedOrder.containsKey(purchase.getOrderId())
							&& currentPayInfo != null
							&& !Util.isNullOrEmpty(currentPayInfo._cpOrderId)) {
						// 这个是完全新的订单，且订单支付成功，并且能够获得到游戏订单，保存起来，等服务器验证后消耗掉.
						PLog.d(TAG, "这个是完全新的订单，且订单支付成功，并且能够获得到游戏订单，保存起来，等服务器验证后消耗掉.");
						// The mapping is saved before reporting success, so a crash after payment
						// still lets a later consume message find this order.
						mPayedOrder.put(purchase.getOrderId(), currentPayInfo._cpOrderId);
						SavePayedOrder();
						PLog.d(TAG, "向服务器验证该订单：" + purchase.getOrderId() + ", cpOrderId:" + currentPayInfo._cpOrderId);
						// 不管有没有验证成功，都成功给到客户端，发货
						String cpOrderId = currentPayInfo._cpOrderId;
						String token = purchase.getPurchaseToken();
						String sdkOrderId = purchase.getOrderId();
						PLog.d(TAG,"支付成功,cpOrderId:" +cpOrderId +", token:" + token +", sdkOrderId:" + sdkOrderId);
						// Prevents queuing the same purchase twice when updates repeat.
						if (!mNeedConsumePurchase.contains(purchase)) {
							PLog.d(TAG, "将订单保存起来");
							mNeedConsumePurchase.add(purchase);
						}
						HashMap<String, String> extra = new HashMap<>();
						extra.put("cpOrderId", cpOrderId);
						extra.put("productId", currentPayInfo._productId);
						extra.put("sdkOrderId", sdkOrderId);
						extra.put("token", token);
						if (skuDetails != null) {
							// 获取本地价格并发送给游戏
							try {
								PLog.d(TAG,"GOOGLE 内购：sku.getSku:"+skuDetails.getSku()+
										", purchase.getSku:"+purchase.getSku());
								// Price fields are added only when the queried sku matches the
								// purchased sku.
								if(skuDetails.getSku().equals(purchase.getSku())) {
									PLog.d(TAG,"本地价格："+skuDetails.getPriceAmountMicros()+"，本地货币:"+skuDetails.getPriceCurrencyCode());
									// Micros are divided by one million, so 990000 becomes 0.99
									// and "%.2f" gives "0.99"; the device locale decides the
									// decimal separator.
									double lcPriceDou = (double) skuDetails.getPriceAmountMicros() / 1000000;
									String lcPrice = String.format("%.2f", lcPriceDou);
									PLog.d(TAG, "转换后价格 : lcPriceDou:" + lcPriceDou + ", lcPrice:" + lcPrice);
									extra.put("localPrice", lcPrice); // 本地价格，保留两位小数
									extra.put("localCurrency", skuDetails.getPriceCurrencyCode());
								}
							} catch (Exception e) {
								PLog.e(TAG, "获取本地价格错误 ：" + e.getMessage());
							}
						}

						CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKPay, "success", nativeCallback, extra);
					} else if (mPayedOrder.containsKey(purchase.getOrderId())) {
						// 这里虽然订单支付成功了，但是当时后端没有验证成功，需要重新验证
						PLog.d(TAG, "这里虽然订单支付成功了，但是当时后端没有验证成功，需要重新验证");
						String cpOrderId = mPayedOrder.get(purchase.getOrderId());
						String token = purchase.getPurchaseToken();
						String sdkOrderId = purchase.getOrderId();
						PLog.d(TAG,"支付成功,cpOrderId:" +cpOrderId +", token:" + token +", sdkOrderId:" + sdkOrderId);
						if (!mNeedConsumePurchase.contains(purchase)) {
							PLog.d(TAG, "将订单保存起来");
							mNeedConsumePurchase.add(purchase);
						}
						// 由于是单机游戏，在这里就直接消耗就行了
						PLog.d(TAG, "由于是单机游戏，在这里就直接消耗就行了");
						ConsumePurchase(purchase);
					} else {
						// 这里支付异常，为了不影响购买，直接消耗掉
						PLog.d(TAG, "这里支付异常，为了不影响购买，直接消耗掉");
						ConsumePurchase(purchase);
					}
				}else{
					PLog.d(TAG,"订单状态不为PURCHASED!,直接消耗订单!");
					ConsumePurchase(purchase);
				}
			}
		}
		
		@Override
		public void onPurchasesFailed(BillingResult billingResult) {
			PLog.d(TAG, "支付失败!!!");
			setIsPaying(false);
			if(billingResult != null) {
				PLog.d(TAG, "支付失败："+billingResult.getResponseCode());
				//	USER_CANCELED = 1;
				//	BILLING_UNAVAILABLE = 3;
				//	ITEM_UNAVAILABLE = 4;
				//	DEVELOPER_ERROR = 5;
				//	ERROR = 6;
				//	ITEM_ALREADY_OWNED = 7;
				//	ITEM_NOT_OWNED = 8;
				String failedMsg = "";
				// Three response codes get specific messages; every other code becomes "unknown
				// resultCode".
				switch (billingResult.getResponseCode()) {
					case BillingClient.BillingResponseCode.USER_CANCELED:
						PLog.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
						failedMsg = "USER_CANCELED";
						break;
					case BillingClient.BillingResponseCode.ERROR:
						PLog.w(TAG, "没网络连接，或者系统禁止Google Play 商店后台弹出权限");
						failedMsg = "ERROR, 没网络连接，或者系统禁止Google Play 商店后台弹出权限";
						break;
					case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
						PLog.w(TAG, "已经购买了商品还没有消耗掉，检查一下是否已经连接到GooglePlay...");
						failedMsg = "ITEM_ALREADY_OWNED, 已经购买了商品还没有消耗掉，检查一下是否已经连接到GooglePlay";
						break;
					default:
						PLog.w(TAG, "onPurchasesUpdated() got unknown resultCode: "
								+ billingResult.getResponseCode());
						failedMsg = "unknown resultCode";
						break;
				}
				CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKPay, failedMsg, nativeCallback);
			}else {
				// A null result still reports a pay failure, so the game is not left waiting.
				CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKPay, "failed", nativeCallback);
			}
		}
	}
	
	/**
	 * 查询谷歌商品
	 * @param spIdList
	 */
	private void SDKQuerySkuDetails(ArrayList<String> spIdList, NativeCallback callback) {
		PLog.d(TAG, "skuList:" + spIdList.toString());
		// The sku result goes straight from BillingManager to the given callback.
		if (mBillingManager != null) {
			mBillingManager.querySkuDetails(spIdList, callback);
		} else {
			CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKQuerySkuDetails, "mBillingManager is null!", callback);
		}
	}
	
	/**
	 * Holds the ids of the latest pay request until Google reports the purchase.
	 */
	private class GooglePayInfo {
		public String _cpOrderId; //游戏订单号
		public String _productId; //游戏的商品编号
	}
	
}

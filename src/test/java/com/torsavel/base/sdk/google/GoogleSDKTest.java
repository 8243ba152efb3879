package com.torsavel.base.sdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.torsavel.base.CallbackRecorder;
import com.torsavel.base.GlobalParam;
import com.torsavel.base.MainActivity;
import com.torsavel.base.sdk.PlatformManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The Google channel (the manifest's 215) as the engine reaches it, through PlatformManager. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSDKTest {
    private ActivityController<MainActivity> controller;
    private final CallbackRecorder engine = new CallbackRecorder();

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private JSONObject send(String json) {
        PlatformManager.getInstance().StringCallbackMethod(json, engine);
        shadowOf(Looper.getMainLooper()).idle();
        return engine.answers.isEmpty() ? null : engine.last();
    }

    private static void assertAnswer(int errorCode, int msgId, JSONObject answer) {
        assertEquals(answer.toString(), String.valueOf(errorCode), answer.optString("errorCode"));
        assertEquals("215", answer.optString("msg_channel"));
        assertEquals(String.valueOf(msgId), answer.optString("msg_id"));
    }

    private SharedPreferences payedOrders() {
        return controller.get().getSharedPreferences("PayedOrder", 0);
    }

    @Test
    public void initSucceedsAndASecondInitAnswersAtOnce() {
        assertAnswer(0, 100, send("{\"msg_id\":\"100\"}"));
        PlatformManager.getInstance().StringCallbackMethod("{\"msg_id\":\"100\"}", engine);
        assertEquals(2, engine.answers.size());
        assertAnswer(0, 100, engine.last());
    }

    private ShadowActivity.IntentForResult startLogin() {
        send("{\"msg_id\":\"100\"}");
        send("{\"msg_id\":\"300\"}");
        ShadowActivity.IntentForResult signIn = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(GlobalParam.Google_RC_SIGN_IN, signIn.requestCode);
        return signIn;
    }

    @Test
    public void loginAnswersTheAccount() {
        ShadowActivity.IntentForResult signIn = startLogin();
        shadowOf(controller.get()).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-42").putExtra("displayName", "Ann")
                .putExtra("photoUrl", "http://localhost/ann.png").putExtra("serverAuthCode", "auth-1"));
        JSONObject answer = engine.last();
        assertAnswer(0, 300, answer);
        assertEquals("g-42", answer.optString("account"));
        assertEquals("Ann", answer.optString("nickname"));
        assertEquals("http://localhost/ann.png", answer.optString("headimgurl"));
        assertEquals("auth-1", answer.optString("serverAuthCode"));
    }

    @Test
    public void loginWithoutAnAccountFails() {
        ShadowActivity.IntentForResult signIn = startLogin();
        shadowOf(controller.get()).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertAnswer(2, 300, engine.last());
    }

    @Test
    public void logoutSucceeds() {
        send("{\"msg_id\":\"100\"}");
        assertAnswer(0, 400, send("{\"msg_id\":\"400\"}"));
    }

    private JSONObject pay(String productId, String cpOrderId) {
        return send("{\"msg_id\":\"500\",\"productId\":\"" + productId + "\",\"cpOrderId\":\"" + cpOrderId + "\"}");
    }

    @Test
    public void unpaidFlowFailsCanceled() throws Exception {
        BillingClient.addProduct("gem_unpaid", 990000, "USD");
        send("{\"msg_id\":\"100\"}");
        JSONObject answer = pay("gem_unpaid", "cp-unpaid");
        assertAnswer(2, 500, answer);
        assertEquals("USER_CANCELED", answer.optString("errorMessage"));
    }

    private JSONObject paidOrder(String productId, String cpOrderId) throws Exception {
        BillingClient.addProduct(productId, 1990000, "EUR");
        BillingClient.payNextFlow();
        send("{\"msg_id\":\"100\"}");
        return pay(productId, cpOrderId);
    }

    @Test
    public void paidFlowSucceedsAndTheOrderIsKeptUntilConsumed() throws Exception {
        JSONObject answer = paidOrder("gem_paid", "cp-paid");
        assertAnswer(0, 500, answer);
        assertEquals("cp-paid", answer.optString("cpOrderId"));
        assertEquals("gem_paid", answer.optString("productId"));
        assertEquals("1.99", answer.optString("localPrice"));
        assertEquals("EUR", answer.optString("localCurrency"));
        assertFalse(answer.optString("token").isEmpty());
        String sdkOrderId = answer.optString("sdkOrderId");
        assertEquals("cp-paid", payedOrders().getString(sdkOrderId, null));

        JSONObject owned = pay("gem_paid", "cp-paid-again");
        assertAnswer(2, 500, owned);
        assertTrue(owned.optString("errorMessage").startsWith("ITEM_ALREADY_OWNED"));

        send("{\"msg_id\":\"800\",\"cpOrderId\":\"cp-paid\"}");
        assertFalse(payedOrders().contains(sdkOrderId));
        // consumed: the store sells it again
        BillingClient.payNextFlow();
        assertAnswer(0, 500, pay("gem_paid", "cp-paid-2"));
    }

    @Test
    public void resumeConsumesOrdersAlreadySaved() throws Exception {
        String sdkOrderId = paidOrder("gem_resume", "cp-resume").optString("sdkOrderId");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(payedOrders().contains(sdkOrderId));
    }

    @Test
    public void payForAProductTheStoreLacksFails() {
        send("{\"msg_id\":\"100\"}");
        assertAnswer(2, 500, pay("no_such_gem", "cp-none"));
    }

    @Test
    public void payBeforeInitAnswersAnError() {
        assertAnswer(5, 500, pay("gem", "cp-early"));
    }

    @Test
    public void productQueryAnswersEachProduct() throws Exception {
        BillingClient.addProduct("sku_a", 1000000, "USD");
        BillingClient.addProduct("sku_b", 2000000, "USD");
        send("{\"msg_id\":\"100\"}");
        JSONObject answer = send("{\"msg_id\":\"900\",\"pIdList\":\"sku_a,sku_b\"}");
        assertAnswer(0, 900, answer);
        assertEquals(1000000, new JSONObject(answer.getString("sku_a")).getLong("price_amount_micros"));
        assertEquals("sku_b", new JSONObject(answer.getString("sku_b")).getString("productId"));
    }

    @Test
    public void purchaseHistoryAnswersWhatWasBought() throws Exception {
        String token = paidOrder("gem_history", "cp-history").optString("token");
        JSONObject answer = send("{\"msg_id\":\"1000\"}");
        assertAnswer(0, 1000, answer);
        assertEquals("gem_history", new JSONObject(answer.getString(token)).getString("productId"));
    }

    @Test
    public void unknownOrMissingMsgIdIsAnswered() {
        assertEquals("4", send("{\"msg_id\":\"123\"}").optString("errorCode"));
        assertEquals("5", send("{\"cpOrderId\":\"x\"}").optString("errorCode"));
    }
}

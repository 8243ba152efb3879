/*
 * Names the operations whose results are reported back through callbacks, each with an integer
 * code that GameSDK sends as msg_id, and converts a code back to its constant. SDK operations use
 * multiples of 100 from 100 to 1100. The constants named after NativePlatform's generic entry
 * points, VoidMethod through StringCallbackMethod, use 2600 to 3400.
 */
package com.torsavel.base.sdk;

public enum EPlatformMsgID {
    /**
     * Returned by valueOf for any code without a constant, so it also serves as the lookup's
     * failure value.
     */
    eInfoMsgID_Unknown(-1),
    eInfoMsgID_SDKInit(100),
    eInfoMsgID_SDKExit(200),
    eInfoMsgID_SDKLogin(300),
    eInfoMsgID_SDKLogout(400),
    eInfoMsgID_SDKPay(500),
    eInfoMsgID_SDKUpload(600),
    eInfoMsgID_SDKShare(700),
    eInfoMsgID_SDKConsumeProduct(800),
    eInfoMsgID_SDKQuerySkuDetails(900),
    eInfoMsgID_SDKQueryPurchaseHistory(1000),
    eInfoMsgID_SDKBinding(1100),

    /**
     * Codes for the generic entry points start at 2600, leaving the range after 1100 unused.
     */
    eInfoMsgID_VoidMethod(2600),
    eInfoMsgID_IntMethod(2700),
    eInfoMsgID_LongMethod(2800),
    eInfoMsgID_BoolMethod(2900),
    eInfoMsgID_StringMethod(3000),
    eInfoMsgID_VoidCallbackMethod(3100),
    eInfoMsgID_IntCallbackMethod(3200),
    eInfoMsgID_BoolCallbackMethod(3300),
    eInfoMsgID_StringCallbackMethod(3400),
    ;

    private final int value;
    private EPlatformMsgID(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    };
    /**
     * Overloads the enum's built-in valueOf(String) with a lookup by code; only exact matches
     * count, so valueOf(2650), or any value between 1100 and 2600, yields eInfoMsgID_Unknown.
     */
    public static EPlatformMsgID valueOf(int value){
        switch(value) {
            case -1:
                return eInfoMsgID_Unknown;
            case 100:
                return eInfoMsgID_SDKInit;
            case 200:
                return eInfoMsgID_SDKExit;
            case 300:
                return eInfoMsgID_SDKLogin;
            case 400:
                return eInfoMsgID_SDKLogout;
            case 500:
                return eInfoMsgID_SDKPay;
            case 600:
                return eInfoMsgID_SDKUpload;
            case 700:
                return eInfoMsgID_SDKShare;
            case 800:
                return eInfoMsgID_SDKConsumeProduct;
            case 900:
                return eInfoMsgID_SDKQuerySkuDetails;
            case 1000:
                return eInfoMsgID_SDKQueryPurchaseHistory;
            case 1100:
                return eInfoMsgID_SDKBinding;

            case 2600:
                return eInfoMsgID_VoidMethod;
            case 2700:
                return eInfoMsgID_IntMethod;
            case 2800:
                return eInfoMsgID_LongMethod;
            case 2900:
                return eInfoMsgID_BoolMethod;
            case 3000:
                return eInfoMsgID_StringMethod;
            case 3100:
                return eInfoMsgID_VoidCallbackMethod;
            case 3200:
                return eInfoMsgID_IntCallbackMethod;
            case 3300:
                return eInfoMsgID_BoolCallbackMethod;
            case 3400:
                return eInfoMsgID_StringCallbackMethod;
            default:
                return eInfoMsgID_Unknown;
        }
    };
};

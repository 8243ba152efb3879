/*
 * Receives platform results as no value, an int, a boolean or a string.
 */
package com.torsavel.base.sdk;

public interface NativeCallback {
    void CallbackWithVoid();
    void CallbackWithInt(int nValue);

    void CallbackWithBool(boolean bValue);
    void CallbackWithString(String strValue);
}

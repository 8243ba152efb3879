package com.zaltanex.base;

//Jni基础类
public class JniUtils
{
    // Loads the 'muxing' native library when the class is first used.
    static
    {
        System.loadLibrary("muxing");
    }

    public static native String GetPrice(String salt, String data);

    public static native String GetStatic(String filename);
}

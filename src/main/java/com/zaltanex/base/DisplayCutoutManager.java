/*
 * Detects whether the screen has a display cutout and its width and height in pixels, and can
 * switch the activity window to a full-screen layout that extends into the cutout. Init must run
 * first: it stores the activity in static state and starts detection. On Android P and above,
 * detection reads the DisplayCutout from the decor view's root insets, once right away and again
 * in a runnable posted to the view. Below P, a chain of device-specific probes runs (reflection,
 * system features or resource lookups), and the first match wins. Results stay in static fields
 * read through getIsNotchScreen and getNotchRects, so a read right after Init can come before the
 * posted update.
 */
package com.zaltanex.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class DisplayCutoutManager {

    private static final String TAG = "CatDog" + DisplayCutoutManager.class.getSimpleName();

    /**
     * Shared by every method. Those that check it log and return a default when it is null.
     */
    private static Activity mActivity = null;
    private static boolean _isNotchScreen = false;
    /**
     * The int[] overload of setNotchRects replaces this array with another one, so it is not
     * always the array created here.
     */
    private static int[] _notchRects = new int[2];//0--- 刘海的宽 1--刘海的高

    private static final int VIVO_NOTCH = 0x00000020;//是否有凹槽
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * Must run before the other public methods. Part of the detection finishes later, on the
     * view's message queue.
     */
    public static void Init(Activity activity) {
        mActivity = activity;
        getNotchScreenParam();
    }

    /**
     * On P and above, drops the title bar and sets the short-edges cutout mode so content can draw
     * into the cutout. It also ORs in the layout-fullscreen, hide-navigation and fullscreen flags.
     * Android only accepts requestWindowFeature before the content view is set and otherwise
     * throws, which lands in the catch below.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void openFullScreenModel() {

        if (mActivity == null) {
            PLog.e(TAG, "没有初始化DisplayCutoutManager,请先调用Init函数...");
        }
        try {
            //安卓P（9.0）以上
            if (getCurrentSDKVersion() >= Build.VERSION_CODES.P) {
                mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //专属属性
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                mActivity.getWindow().setAttributes(lp);
                // The current flags are read and ORed so that visibility flags set earlier stay
                // on.
                int flags = mActivity.getWindow().getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                mActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }
            //安卓P以下
            else {
                PLog.e(TAG, "Android P 版本以下的，在xml中进行设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "沉浸式布局错误：" + e. getMessage());
        }
    }

    /**
     * Looks up the platform dimen resource by name. An id of 0 means not found, so the result
     * stays 0, as it does when there is no activity.
     */
    public static int getStatusBarHeight() {
        int result = 0;

        if (mActivity == null) {
            PLog.e(TAG, "没有初始化DisplayCutoutManager, 请先调用Init函数.");
            return result;
        }

        int resourceId = mActivity.getBaseContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mActivity.getBaseContext().getResources().getDimensionPixelSize(resourceId);
        }

        PLog.e("Rainer___", "获取状态栏高度:" + result);
        return result;
    }


    private static int getCurrentSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Detection runs in a fixed order: the synchronous insets probe first, then either the posted
     * insets read (P and above) or the device probe chain (below P).
     */
    private static void getNotchScreenParam() {
        if (mActivity == null) {
            PLog.e(TAG, "没有初始化DisplayCutoutManager, 请先调用Init函数.");
            return;
        }
        try {
            //VIVO 设备独立判断
            vivox21NotchScreen();

            if (getCurrentSDKVersion() >= Build.VERSION_CODES.P) { //如果系统版本大于等于安卓P
                View decorView = mActivity.getWindow().getDecorView();
                // The runnable runs after the view is attached, when getRootWindowInsets can
                // return insets. It writes the same static fields, so its result replaces the
                // earlier one.
                decorView.post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.P)
                    @Override
                    public void run() {
                        try {
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            if (windowInsets != null) {
                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (displayCutout != null) {
                                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                                    // Only the first bounding rect is used for the size.
                                    if (boundingRects != null && boundingRects.size() >= 1) {
                                        setNotch(true);
                                        setNotchRects(boundingRects);
                                    }
                                } else {
                                    PLog.d(TAG, "displayCutout 为 null。。。。");
                                }
                            } else {
                                PLog.e("Rainer___", "获得到的windowInsets 为空。。。");
                            }
                        } catch (Exception e) {
                            PLog.e(TAG, "判断全面屏参数有问题。。。" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // The else-if chain stops at the first probe that reports a cutout. If none does,
                // the flag stays false and the sizes keep their current values, {0, 0} at start.
                Context baseContext = mActivity.getBaseContext();
                //华为设备
                if (hasNotchAtHuaWei(baseContext)) {
                    setNotch(true);
                    setNotchRects(getNotchSizeAtHuaWei(baseContext));
                }
                //OPPO 设备
                else if (hasNotchAtOppo(baseContext)) {
                    setNotch(true);
                    setNotchRects(getNotchSizeAtOppo());
                }
                //VIVO 设备
                else if (hasNotchAtVivo(baseContext)) {
                    setNotch(true);
                    setNotchRects(getNotchSizeAtVivo(baseContext));
                }
                //小米设备
                else if (hasNotchAtXiaoMi(baseContext)) {
                    setNotch(true);
                    setNotchRects(getNotchSizeAtXiaoMi(baseContext));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PLog.e(TAG, "null object reference");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "获取全面屏幕参数失败..." + e.getMessage());
        }
    }

    /**
     * Reads the cutout from the root insets right away, on P and above only. Any exception is
     * logged and leaves the state unchanged.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.P)
    private static void vivox21NotchScreen() {
        PLog.d(TAG, "vivo x21 机型判断...");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        List<Rect> rects = cutout.getBoundingRects();
                        if (rects != null && rects.size() > 0) {
                            setNotch(true);
                            setNotchRects(rects);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "某些机型出问题:" + e.getMessage());
        }
    }

    /**
     * Only ever called with true, so once it is set nothing in this class clears it.
     */
    private static void setNotch(boolean b) {
        _isNotchScreen = b;
    }

    /**
     * Width is right minus left and height is bottom minus top of the first rect, written in
     * place. For example, Rect(400, 0, 680, 80) gives {280, 80}. A null first rect leaves the
     * values unchanged.
     */
    private static void setNotchRects(List<Rect> rects) {
        if (rects.size() > 0) {
            Rect rect = rects.get(0);
            if (rect != null) {
                _notchRects[0] = rect.right - rect.left;
                _notchRects[1] = rect.bottom - rect.top;
            }
        }
    }

    /**
     * Keeps the caller's array by reference, so later in-place writes from the List overload
     * change that same array.
     */
    private static void setNotchRects(int[] rect) {
        _notchRects = rect;
    }


    public static boolean getIsNotchScreen() {
        return _isNotchScreen;
    }

    /**
     * Returns the internal array itself, so a caller that writes to it changes the stored sizes.
     */
    public static int[] getNotchRects() {
        return _notchRects;
    }


    /**
     * Loads the class by name and calls its static no-argument method. For a static method, the
     * receiver passed to invoke is ignored. The return inside finally turns any failure into false
     * and swallows whatever was thrown.
     */
    private static boolean hasNotchAtHuaWei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "hasNotchAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "hasNotchAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtHuaWei Exception:" + e.getMessage());
        } finally {
            return ret;
        }

    }

    /**
     * Same reflective pattern as above. It falls back to {0, 0} when the class or method is absent
     * or the call fails.
     */
    private static int[] getNotchSizeAtHuaWei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "getNotchSizeAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "getNotchSizeAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "getNotchSizeAtHuaWei Exception:" + e.getMessage());
        } finally {
            return ret;
        }

    }

    /**
     * Calls the static isFeatureSupport(int) with the notch flag. Any failure yields false.
     */
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtVivo Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    //按屏幕密度换算默认的刘海宽高(100dp x 27dp)
    private static int[] getNotchSizeAtVivo(Context context) {
        // Converts 100 x 27 dp to pixels. Adding 0.5 before the int cast rounds positive values to
        // the nearest pixel: density 3.0 gives 300.5 → 300 and 81.5 → 81, so {300, 81}. If density
        // is not positive, the raw {100, 27} is returned.
        int[] ret = new int[]{100, 27};
        try {
            float density = context.getResources().getDisplayMetrics().density;
            if (density > 0) {
                ret[0] = (int) (100 * density + 0.5f);
                ret[1] = (int) (27 * density + 0.5f);
            }
        } catch (Exception e) {
            PLog.e(TAG, "getNotchSizeAtVivo Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    /**
     * Asks PackageManager for a named system feature. An exception yields false.
     */
    private static boolean hasNotchAtOppo(Context context) {
        boolean ret = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ret = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtOppo Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    //默认刘海宽324，高至少为状态栏高度
    private static int[] getNotchSizeAtOppo() {
        // For example, a status bar height of 96 gives {324, 96}. A height of 0 (not found) keeps
        // {324, 80}. This method depends on Init having stored the activity, through
        // getStatusBarHeight.
        int[] ret = new int[]{324, 80};
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight > ret[1]) {
            ret[1] = statusBarHeight;
        }
        return ret;
    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection. The result is true
     * only when the property's value as a string equals "1"; any other value, null or a failure
     * gives false.
     */
    private static boolean hasNotchAtXiaoMi(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            Object obj = get.invoke(SystemProperties, "ro.miui.notch");
            if (obj != null && String.valueOf(obj).equals("1")) {
                ret = true;
            }
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "hasNotchAtXiaoMi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "hasNotchAtXiaoMi NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtXiaoMi Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    /**
     * Looks up two platform dimen resources by name. Each one that is missing (id 0) leaves its
     * entry at 0, so the result can be {width, 0} or {0, 0}.
     */
    private static int[] getNotchSizeAtXiaoMi(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                ret[0] = context.getResources().getDimensionPixelSize(resourceId);
            }
            resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            PLog.e(TAG, "getNotchSizeAtXiaoMi Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

}

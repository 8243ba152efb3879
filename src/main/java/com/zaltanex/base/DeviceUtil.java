/*
 * Holds a shared package-name string, empty until assigned, and reads the installed APK's
 * versionCode, throwing NameNotFoundException if the lookup fails.
 */
package com.zaltanex.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {
	//日志文件目录用到的包名
	public static String packageName = "";

	public static int getApkVersionCode(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}

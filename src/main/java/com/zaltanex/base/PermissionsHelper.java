/*
 * Runtime-permission helpers for an Activity: checking single permissions, finding which of a set
 * are not granted, requesting them, and mapping permission strings to display names from the app's
 * string resources through a static cache. Below API 23 checks report granted and requests do
 * nothing. SYSTEM_ALERT_WINDOW is kept out of the normal grant check. It is tested first through
 * Settings.canDrawOverlays and then, if that says no, through a reflective AppOpsManager lookup or
 * an application flag, depending on SDK level.
 */
package com.zaltanex.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionsHelper {
	public static final String TAG = "CatDog" + PermissionsHelper.class.getSimpleName();

    /**
     * Maps a permission string to its display name and is filled by getPermissionName. Only names
     * that were found are stored, so missing ones are looked up again on every call.
     */
    private static HashMap<String,String> permissionNameMap = new HashMap<>();

	public static String[] getPermissionName(Activity act,String[] permissions)
	{
		int i = permissions.length;
		List<String> ps = new ArrayList<>(i);
		Resources rs = act.getResources();
		String packname = act.getPackageName();
		// Walks from the last permission to the first, so the result lists names in reverse input
		// order.
		while (i-- > 0) {
			if(permissionNameMap.containsKey(permissions[i]))
			{
				ps.add(permissionNameMap.get(permissions[i]));
			}
			else
			{
				String name = null;
				try {
					// The resource name is the permission string itself. getIdentifier gives 0
					// when no such resource exists, getString then throws, and the catch logs it
					// and leaves name null.
					name = rs.getString(rs.getIdentifier(permissions[i], "string", packname));
				}catch (Exception e)
				{
					PLog.d(TAG,"name not exist:"+permissions[i]);
				}
				// Permissions without a non-empty name are dropped, so the result can be shorter
				// than the input and its indexes need not match.
				if(name != null && name.length() >0)
				{
					ps.add(name);
					permissionNameMap.put(permissions[i],name);
				}
			}

		}

		return ps.toArray(new String[ps.size()]);
	}



	/**
	 * 检测是否有某项权限
	 */
	@SuppressLint("NewApi")
	public static boolean checkSelfPermission(Activity act,String permission)
	{
		// Below API 23 permissions are granted at install time, so every check passes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		// Null arguments count as granted, which also keeps them out of getNotGrantPermissions.
		if(act == null || permission == null)
			return true;
		// The overlay permission goes through isFloatWindowOpAllowed instead of the runtime grant
		// check.
		if("android.permission.SYSTEM_ALERT_WINDOW".equals(permission))
		{
			PLog.d(PermissionsHelper.TAG,"check alertwindow:");
			 return isFloatWindowOpAllowed(act);
		}
		else
		{
			if(act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.M)
	public static void requestSelfPermissions(Activity act,String permission,int requestCode)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		if(act == null || permission == null)
			return;
		// The result arrives in the Activity's onRequestPermissionsResult under requestCode.
		act.requestPermissions(new String[]{permission},requestCode);
	}
	// 申请多个权限
	@TargetApi(Build.VERSION_CODES.M)
	public static void requestSelfPermissions(Activity act,String[] permission,int requestCode)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		if(act == null || permission == null || permission.length == 0)
			return;
		act.requestPermissions(permission,requestCode);
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static void requestSelfPermissions(Activity act,List<String> permission,int requestCode)
	{
		// A null list throws here, before the null checks of the array overload are reached.
		requestSelfPermissions(act,permission.toArray(new String[permission.size()]),requestCode);
	}
	public static String[] getNotGrantPermissions(Activity act,String[] permissions)
	{
		if(act == null || permissions == null || permissions.length == 0)
			return new String[0];
		List<String> ps = new ArrayList<>(permissions.length);
		for (String p: permissions)
		{
			// Relies on checkSelfPermission, so below API 23, or for a null entry, nothing is
			// reported as missing.
			if(!checkSelfPermission(act,p))
			{
				PLog.d(TAG,"permission DENIED:"+p);
				ps.add(p);
			}
		}
		return ps.toArray(new String[ps.size()]);
	}
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean shouldShowRequestPermissionRationale(Activity act,String permission)
	{
		if(act != null && permission != null)
			return act.shouldShowRequestPermissionRationale(permission);
		return false;
	}

	// 是否有读写通讯录的权限
		public static boolean isGrantedContancts(Activity act)
		{
			if(act == null)
				return false;
			return PermissionsHelper.checkSelfPermission(act,"android.permission.WRITE_CONTACTS");
		}
	// 是否有读写短信的权限
		public static boolean isGrantedSMS(Activity act)
		{
			if(act == null)
				return false;
			return PermissionsHelper.checkSelfPermission(act,"android.permission.READ_SMS");
		}
	// 是否有录音的权限
	public static boolean isGrantedRecordAudio(Activity act)
	{
		if(act == null)
			return false;
		return PermissionsHelper.checkSelfPermission(act,"android.permission.RECORD_AUDIO");
	}
	public static boolean isGrantedStorage(Activity act)
	{
		if(act == null)
			return false;
		return PermissionsHelper.checkSelfPermission(act,"android.permission.WRITE_EXTERNAL_STORAGE");
	}
	// 是否都有同意以上所有权限，如果没有同意的，调用申请
	public static boolean requestPermissions(Activity act,String[] permissions,int requestCode)
	{
		// Returns true only when a request was actually started. False means below API 23, null
		// input, or everything already granted. Example: for {A, B} with only B denied, just {B}
		// is requested and true is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		if(permissions == null)
			return false;
		String[] notGrants = getNotGrantPermissions(act,permissions);
		if(notGrants.length <1)
			return false;
		requestSelfPermissions(act,notGrants,requestCode);

		return true;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean isFloatWindowOpAllowed(Context context) {
		final int version = Build.VERSION.SDK_INT;
		PLog.d(PermissionsHelper.TAG,"version:"+version);
		// canDrawOverlays answers first; an exception inside it counts as not allowed.
		if(getCanDrawOverlays(context))
			return true;
		// From KitKat the AppOps mode alone decides the result.
		if (version >= Build.VERSION_CODES.KITKAT) {
			PLog.d(PermissionsHelper.TAG,"checkOp:");
			return checkOp(context);
		} else { // 低于4.4时，按应用的 flags 判断能否弹出浮窗
			PLog.d(PermissionsHelper.TAG,"flags:"+(1<<27)+" "+(context.getApplicationInfo().flags));
			if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
				return true;
			} else {
				return false;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private static boolean checkOp(Context context) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= Build.VERSION_CODES.KITKAT) {
			try {
				//判断AppOpsManager类中SYSTEM_ALERT_WINDOW权限是否允许
				Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
				if(manager == null) {
					PLog.d(TAG,"service null:"+Context.APP_OPS_SERVICE);
					return false;
				}
				Method dispatchMethod = manager.getClass().getMethod("checkOp", int.class, int.class, String.class);
				if (dispatchMethod != null) {
					// Invokes checkOp with op code 24, the uid from Binder.getCallingUid and the
					// package name. Outside a binder call that uid is the app's own. Only
					// MODE_ALLOWED gives true.
					int mode = (Integer) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
					if ((AppOpsManager.MODE_ALLOWED == mode)) {
						return true;
					} else {
						return false;
					}
				}
				else
				{
					PLog.d(TAG,"method null: checkOp");
				}
			} catch (Exception e) {
				// Reflection failures, such as a missing method or a security exception, are
				// logged and fall through to false.
				PLog.d(TAG,"checkOpError:");
				e.printStackTrace();
			}
		}

		return false;
	}


    @SuppressLint("NewApi")
	private static boolean getCanDrawOverlays(Context context) {
        boolean canDraw = false;
        try {
            // Any exception is swallowed and leaves canDraw false.
            canDraw = Settings.canDrawOverlays(context);
        } catch (Exception e) {
        }
        return canDraw;
    }
}

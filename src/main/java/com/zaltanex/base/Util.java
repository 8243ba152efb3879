/*
 * Static helpers for manifest meta-data with fallbacks, the app's label and icon, loading bitmaps
 * and JPEG-compressing them to a size limit, and parsing key=value asset files. The three getMeta
 * methods share getMetaData, which reads the ApplicationInfo again on each call and gives null on
 * any failure. Each of them then returns its default.
 */
package com.zaltanex.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Util {
	private static final String TAG = "CatDog" + Util.class.getSimpleName();

	/**
	 * 读取AndroidManifest中application的meta-data，没有时为null
	 */
	private static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (Exception e) {
			PLog.e(TAG, "读取meta-data错误:" + e.getMessage());
		}
		return null;
	}

	public static int getMetaInt(Context context, String key, int defValue) {
		Bundle metaData = getMetaData(context);
		// getInt also returns defValue when the key holds a value of another type, because
		// Bundle's typed getters fall back on a mismatch.
		return metaData == null ? defValue : metaData.getInt(key, defValue);
	}

	public static String getMetaString(Context context, String key, String defValue) {
		Bundle metaData = getMetaData(context);
		// Unlike getInt, this accepts any stored type and turns it into text, so a numeric value
		// 123 comes back as "123".
		return metaData == null || !metaData.containsKey(key) ? defValue : String.valueOf(metaData.get(key));
	}

	public static boolean getMetaBoolean(Context context, String key, boolean defValue) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? defValue : metaData.getBoolean(key, defValue);
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 读取图片文件，失败时返回null
	 */
	public static Bitmap LoadImage(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 图片转成字节数组，不超过maxKb
	 */
	public static byte[] BmpToByteArray(Bitmap bmp, int maxKb) {
		// maxKb becomes bytes, for example 32 gives 32768; the bitmap is not recycled.
		return compressImage2ByteArray(bmp, maxKb * 1024, false);
	}

	/**
	 * 压缩成JPEG，逐步降低质量直到不超过maxBytes（质量最低为10）
	 */
	public static byte[] compressImage2ByteArray(Bitmap bmp, int maxBytes, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		// Quality steps 100, 90 down to 10, at most ten encodes. If even quality 10 is too big,
		// that result is returned anyway, so the limit can be exceeded.
		while (output.size() > maxBytes && quality > 10) {
			output.reset();
			quality -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		}
		if (needRecycle) {
			// With needRecycle the caller's bitmap is released after encoding and must not be used
			// again.
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 应用图标画到一张新的Bitmap上，调用者可以回收它
	 */
	public static Bitmap getAppIcon(Context context) {
		Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		// Drawables without an intrinsic size report -1, so max(..., 1) keeps createBitmap from a
		// non-positive size, and such an icon is drawn into 1x1.
		Bitmap bmp = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1), Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return bmp;
	}

	/**
	 * 读取assets中的文件，每行 key=value
	 */
	public static HashMap<String, String> readFileContent(Context context, String fileName) throws IOException {
		HashMap<String, String> map = new HashMap<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int pos = line.indexOf('=');
				// pos > 0 skips lines without '=' and lines that start with it. Only the first '='
				// splits, so a value may contain more, and a repeated key keeps its last value.
				if (pos > 0) {
					map.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
		return map;
	}
}

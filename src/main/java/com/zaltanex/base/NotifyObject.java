/*
 * Holds the data for one scheduled notification and turns it into Java serialization bytes and
 * back, so it can be stored or passed as one value. `to` and `from` are a pair that go through an
 * ISO-8859-1 string: that charset maps each byte 0–255 to exactly one char and back, so the byte
 * stream survives the round trip. `toBytes` returns the raw bytes instead.
 */
package com.zaltanex.base;

import android.app.Activity;

import androidx.annotation.DrawableRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyObject implements Serializable {

	public Long firstTime;
	/**
	 * Extra trigger times besides firstTime; the list starts empty rather than null.
	 */
	public List<Long> times = new ArrayList<Long>();

	public String param;// 通知传参数，到对应的activity
	public Class<? extends Activity> activityClass;// 点击通知要打开哪个activity

	public String title; // 标题
	public String subText; // 副文本
	public String content; // 对应内容
	public Integer type;
	public @DrawableRes int icon; // 图标

	public static byte[] toBytes(NotifyObject object) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(object);
		// Closing flushes the object stream's buffered data into baos, so toByteArray must come
		// after it.
		oos.close();
		byte[] data = baos.toByteArray();
		baos.close();
		return data;
	}

	public static NotifyObject from(String data) throws IOException, ClassNotFoundException {
		// Must use the same charset as `to`; another charset could alter bytes, and then
		// readObject fails with an IOException.
		ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes("ISO-8859-1"));
		ObjectInputStream ois = new ObjectInputStream(bais);
		// Throws ClassCastException if the stream holds a different type.
		NotifyObject o = (NotifyObject) ois.readObject();
		ois.close();
		bais.close();
		return o;
	}

	public static String to(NotifyObject object) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(object);
		oos.close();
		byte[] data = baos.toByteArray();
		String str = new String(data, "ISO-8859-1");
		baos.close();
		return str;
	}

}

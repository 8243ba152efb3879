/*
 * Turns JSON event strings from the game into Firebase Analytics events. A lazily created single
 * instance holds the FirebaseAnalytics handle, which Init sets from an Activity; LogEvent relies
 * on that handle, so Init must run first. LogEvent parses the string and maps its numeric
 * eventType to an ELogEventType. It then copies that type's fields into a Bundle under fixed keys
 * and logs the Bundle under a fixed event name. If a field is missing from the JSON, getString
 * raises JSONException, which is caught and logged, and the event is dropped.
 */
package com.torsavel.base.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltanex.base.JsonHelper;
import com.zaltanex.base.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseManager
{
	/**
	 * Resolves to "CatDogFirebaseManager", and every log line in this class uses it.
	 */
	public final static String TAG = "CatDog" + FirebaseManager.class.getSimpleName();
	
	private FirebaseAnalytics   mFirebaseAnalytics;    				// 谷歌后台统计数据    
	protected Activity 			m_activity	= null;

	/** 单例对象,实例需要的时候才进行加载 */
    private static class SingletonClassInstance
    {
        /**
         * Built on the first getInstance call, since the holder class loads only then; class
         * initialization makes this happen once even across threads.
         */
        private static final FirebaseManager instance = new FirebaseManager();
    }
    
    public static FirebaseManager getInstance()
    {
        return SingletonClassInstance.instance;
    }
    
    /** 构造函数私有化 */
 	private FirebaseManager()
 	{
 	}
    
    /** 初始化SDK相关信息 */
    public void Init(final Activity activity)
    {
    	// A null activity leaves any earlier handle and activity untouched.
    	if (activity == null)
    	{
    		PLog.e(TAG, "activity 为空！");
    		return;
    	}
    
    	// firebase
		PLog.d(TAG, "初始化FirebaseAnalytics...");
		// Keeps the analytics handle obtained from the activity; every logEvent call in LogEvent
		// goes through it.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    	
		m_activity = activity;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////打点事件上报/////////////////////////////////////////
    public void LogEvent(String eventStr)
    {
		try 
		{
			PLog.d(TAG, "事件上报:" + eventStr);
			
			JSONObject jsonObject = JsonHelper.getJsonObject(eventStr);
			// eventType is read as a string and parsed to an int; for example "3" becomes
			// eLogEventType_ADPlay, while an unmapped number such as 20 becomes
			// eLogEventType_Unknown and falls to the default branch.
			ELogEventType eEventType = ELogEventType.valueOf(Integer.parseInt(jsonObject.getString("eventType")));
			switch(eEventType)
			{
				case eLogEventType_Login:
				{
					// 登陆打点
					Bundle bundle = new Bundle();
					// getString throws JSONException if the key is absent, so the event is not
					// sent and control jumps to the catch.
					bundle.putString("channel", jsonObject.getString("channel"));
					
					// 上报通用事件
					mFirebaseAnalytics.logEvent("PG_Login", bundle);
					break;
				}
				case eLogEventType_Pay:
				{
					// 支付打点
					Bundle bundle = new Bundle();
					String channel   = jsonObject.getString("channel");
					String productID = jsonObject.getString("productID");
					bundle.putString("channel",   channel);
					bundle.putString("productID", productID);
					
					// 上报事件
					mFirebaseAnalytics.logEvent("PG_Pay", bundle);
					break;
				}
				case eLogEventType_ADPlay:
				{
					// 激励性广告播放打点
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String adFrom  = jsonObject.getString("adFrom");
					bundle.putString("channel", channel);
					// The ad source goes under a Chinese key, unlike the ASCII keys of the other
					// events; the five rewarded-ad events share this layout and differ only in
					// event name.
					bundle.putString("广告来源", adFrom);
					// 上报事件
					mFirebaseAnalytics.logEvent("PG_ADPlay", bundle);
					break;
				}
				case eLogEventType_ADClick:
				{
					// 激励性广告点击打点
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String adFrom  = jsonObject.getString("adFrom");
					bundle.putString("channel", channel);
					bundle.putString("广告来源", adFrom);
					// 上报事件
					mFirebaseAnalytics.logEvent("PG_ADClick", bundle);
					break;
				}
				case eLogEventType_ADCancel:
				{
					// 激励性广告取消播放打点
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String adFrom  = jsonObject.getString("adFrom");
					bundle.putString("channel", channel);
					bundle.putString("广告来源", adFrom);
					// 上报事件
					mFirebaseAnalytics.logEvent("PG_ADCancel", bundle);
					break;
				}
				case eLogEventType_ADReward:
				{
					// 激励性播放成功打点
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String adFrom  = jsonObject.getString("adFrom");
					bundle.putString("channel", channel);
					bundle.putString("广告来源", adFrom);
					// 上报事件
					mFirebaseAnalytics.logEvent("PG_ADReward", bundle);
					break;
				}
				case eLogEventType_ADLoadFailed:
				{
					// 激励性广告加载失败打点
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String adFrom  = jsonObject.getString("adFrom");
					bundle.putString("channel", channel);
					bundle.putString("广告来源", adFrom);
					// 上报事件
					mFirebaseAnalytics.logEvent("PG_ADLoadFailed", bundle);
					break;					
				}
				case eLogEventType_ADPlay_Interstitial:
				{
					// 播放插屏广告
					Bundle bundle = new Bundle();
					bundle.putString("channel", jsonObject.getString("channel"));
					
					// 上报通用事件
					mFirebaseAnalytics.logEvent("PG_ADPlayInterstitial", bundle);
					break;
				}
				case eLogEventType_ADFrom:
				{
					//各游戏激励性广告来源
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String source = jsonObject.getString("source");
					bundle.putString("channel", channel);
					bundle.putString("source", source);
					PLog.d(TAG, "channel:" + channel + ", source:" + source);
					// 上报通用事件
					mFirebaseAnalytics.logEvent("ad_rv_start", bundle);
					break;
				}
				case eLogEventType_NewUser:
				{
					//新用户
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					// The JSON field is named new, and it is sent back under the same key.
					String news = jsonObject.getString("new");
					bundle.putString("channel", channel);
					bundle.putString("new", news);
					PLog.d(TAG, "channel:" + channel + ", new:" + news);
					// 上报通用事件
					mFirebaseAnalytics.logEvent("new_user", bundle);
					break;
				}
				case eLogEventType_QueryFinishRole:
				{
					//查看已激活的角色
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					// The three role and skill query events all read the JSON field result but
					// store it under a different bundle key: finish, unfinish or skill.
					String finish = jsonObject.getString("result");
					bundle.putString("channel", channel);
					bundle.putString("finish", finish);
					PLog.d(TAG, "channel:" + channel + ", finish:" + finish);
					// 上报通用事件
					mFirebaseAnalytics.logEvent("PG_QueryFinishRole", bundle);
					break;
				}
				case eLogEventType_QueryUnFinishRole:
				{
					//查看未激活的角色
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String unfinish = jsonObject.getString("result");
					bundle.putString("channel", channel);
					bundle.putString("unfinish", unfinish);
					PLog.d(TAG, "channel:" + channel + ", unfinish:" + unfinish);
					// 上报通用事件
					mFirebaseAnalytics.logEvent("PG_QueryUnFinishRole", bundle);
					break;
				}
				case eLogEventType_QueryAllSkill:
				{
					//查看所有技能
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					String skill = jsonObject.getString("result");
					bundle.putString("channel", channel);
					bundle.putString("skill", skill);
					PLog.d(TAG, "channel:" + channel + ", skill:" + skill);
					// 上报通用事件
					mFirebaseAnalytics.logEvent("PG_QueryAllSkill", bundle);
					break;
				}
				case eLogEventType_IapSuccess:
				{
					//购买成功
					Bundle bundle = new Bundle();
					String channel = jsonObject.getString("channel");
					// The price arrives and is sent as a string, not a number; all four fields
					// must be present or nothing is logged.
					String price = jsonObject.getString("price");
					String currency = jsonObject.getString("currency");
					String orderid = jsonObject.getString("orderid");
					bundle.putString("channel", channel);
					bundle.putString("price", price);
					bundle.putString("currency", currency);
					bundle.putString("orderid", orderid);
					PLog.d(TAG, "channel:" + channel + ", price:" + price + ", currency:" + currency + ", orderid:" + orderid);
					// 上报通用事件
					mFirebaseAnalytics.logEvent("PG_IapSuccess", bundle);
					break;
				}
				default:
				{
					// Reached for eLogEventType_Unknown, meaning an eventType outside 1 to 14;
					// nothing is sent to Firebase.
					PLog.e(TAG, "没有定义当前打点事件类型。");
					break;
				}
			}
		} 
		catch (JSONException e) 
		{
			// Handles a field missing for getString; the event is dropped and the stack trace
			// printed.
			PLog.e(TAG,"解析参数错误!");
			e.printStackTrace();
		}    
    }
}

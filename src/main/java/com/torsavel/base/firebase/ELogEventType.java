/*
 * Maps the integer event codes that come with each analytics report to named constants, and maps
 * them back through valueOf(int), so that the manager can switch on a constant instead of a raw
 * number.
 */
package com.torsavel.base.firebase;

public enum ELogEventType
{
	/**
	 * Code -1 is never matched by valueOf; it is the fallback returned for any code outside 1 to
	 * 14.
	 */
	eLogEventType_Unknown(			-1),	// 未知
	eLogEventType_Login(			1),		// 登陆
	eLogEventType_Pay(				2),		// 支付
	eLogEventType_ADPlay(			3),		// 激励性广告播放
	eLogEventType_ADClick(			4),		// 激励性广告点击
	eLogEventType_ADCancel(			5),		// 激励性广告取消
	eLogEventType_ADReward(			6),		// 激励性广告获得奖励
	eLogEventType_ADLoadFailed(		7),		// 激励性广告加载失败
	eLogEventType_ADPlay_Interstitial(8), 	// 插屏广告播放
	eLogEventType_ADFrom(			9), 	// 各游戏激励性广告来源
	eLogEventType_NewUser(			10), 	// 新用户
	eLogEventType_QueryFinishRole(	11),	// 查看已激活的角色
	eLogEventType_QueryUnFinishRole(12),	// 查看未激活的角色
	eLogEventType_QueryAllSkill(	13),	// 查看所有技能
	eLogEventType_IapSuccess(		14),	// 购买成功
	;
	
	private final int value;
	//构造器默认也只能是private, 从而保证构造函数只能在内部使用
	private ELogEventType(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return value;
	}
	// 通过int类型值获取指定枚举类型
	public static ELogEventType valueOf(int value)
	{
		// Overloads the built-in valueOf(String); input 9 yields eLogEventType_ADFrom, while 0, -1
		// or 15 yield eLogEventType_Unknown.
		switch(value)
		{
			case 1:		return eLogEventType_Login;
			case 2:		return eLogEventType_Pay;
			case 3:		return eLogEventType_ADPlay;
			case 4:		return eLogEventType_ADClick;
			case 5:		return eLogEventType_ADCancel;
			case 6:		return eLogEventType_ADReward;
			case 7:		return eLogEventType_ADLoadFailed;
			case 8:		return eLogEventType_ADPlay_Interstitial;
			case 9:		return eLogEventType_ADFrom;
			case 10:	return eLogEventType_NewUser;
			case 11:	return eLogEventType_QueryFinishRole;
			case 12:	return eLogEventType_QueryUnFinishRole;	
			case 13:	return eLogEventType_QueryAllSkill;
			case 14:	return eLogEventType_IapSuccess;
			default:	return eLogEventType_Unknown;
		}
	}
}

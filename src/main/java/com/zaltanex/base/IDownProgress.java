/*
 * Callback that reports a state code with current and total progress counts.
 */
package com.zaltanex.base;

public interface IDownProgress {
	public void onChangeState(int state,int current, int total);
	
}

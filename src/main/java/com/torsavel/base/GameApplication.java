/*
 * Application start-up passes this Application to ChuanShanJiaManager's ApplicationOnCreate once
 * per process, before any activity is created.
 */
package com.torsavel.base;

import android.app.Application;

import com.torsavel.base.chuanshanjia.ChuanShanJiaManager;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ChuanShanJiaManager.getInstance().ApplicationOnCreate(this);
    }
}

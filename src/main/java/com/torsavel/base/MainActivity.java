/*
 * Sets up the game's activity and relays its lifecycle to PlatformManager. On creation it sets up
 * cutout handling and full-screen mode, then FileUtil, then the channel platform, then Firebase,
 * in that order. Every later override (start, resume, pause, stop, restart, destroy, new intent,
 * activity result, back, configuration change, save state) first runs the framework's own handling
 * and then hands the same arguments, plus this activity, to PlatformManager's singleton.
 */
package com.torsavel.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torsavel.base.firebase.FirebaseManager;
import com.torsavel.base.sdk.PlatformManager;
import com.zaltanex.base.DisplayCutoutManager;
import com.zaltanex.base.FileUtil;

//游戏的Activity：初始化各个模块，并把生命周期转给渠道SDK
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayCutoutManager.Init(this);
        DisplayCutoutManager.openFullScreenModel();
        FileUtil.init(this);
        // PlatformManager.Init runs inside onCreate, so the channel SDK is set up before onStart
        // or any other forwarded callback can reach it.
        PlatformManager.getInstance().Init(this);
        FirebaseManager.getInstance().Init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformManager.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformManager.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from here reach the platform with their request and result
        // codes unchanged, after the framework has handled them.
        PlatformManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so with default handling the activity has already called
        // finish() when the platform hears of the back press.
        super.onBackPressed();
        PlatformManager.getInstance().onBackPressed(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The platform writes into the same outState Bundle after the framework has saved its view
        // state into it.
        PlatformManager.getInstance().onSaveInstanceState(this, outState);
    }
}

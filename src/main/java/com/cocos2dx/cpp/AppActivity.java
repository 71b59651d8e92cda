package com.cocos2dx.cpp;

import android.os.Bundle;

import cn.privorio.toolkits.AdmobLibrary;
import cn.privorio.toolkits.DeviceLibrary;
import cn.privorio.toolkits.FirebaseAnalyticsLibrary;
import cn.privorio.toolkits.FunctionLibrary;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It hands itself to every toolkit, and the engine's frame layout to
 * AdmobLibrary as the banner container.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionLibrary.initData(this);
        DeviceLibrary.init(this);
        FirebaseAnalyticsLibrary.init(this);
        AdmobLibrary.initData(this, mFrameLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdmobLibrary.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdmobLibrary.onResume();
    }

    @Override
    protected void onDestroy() {
        AdmobLibrary.onDestroy();
        super.onDestroy();
    }
}

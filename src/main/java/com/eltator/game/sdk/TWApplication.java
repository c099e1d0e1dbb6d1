/*
 * Application subclass that logs each process-level event under the tag eltator and passes
 * attachBaseContext, onCreate and configuration changes to the TWSDK singleton along with itself.
 * onCreate also initializes ZenvoNoSDK; termination is only logged.
 */
package com.eltator.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zenvono.pay.ZenvoNoSDK;

public class TWApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("eltator", "application onCreate");
        // TWSDK is notified before ZenvoNoSDK.init runs.
        TWSDK.getInstance().onAppCreate(this);
        ZenvoNoSDK.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The superclass call comes first so the base context is attached before TWSDK receives
        // it.
        super.attachBaseContext(base);
        Log.i("eltator", "application attachBaseContext");
        TWSDK.getInstance().onAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("eltator", "application onConfigurationChanged");
        TWSDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        Log.i("eltator", "application onTerminate");
    }
}

/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * The platform's app-info fetch has nothing to fetch here.
 */
package com.eltator.mobile.service;

import android.app.Activity;

import com.eltator.mobile.log.Log;

public class TwAppInfoService {

    private final Activity activity;

    public TwAppInfoService(Activity activity) {
        this.activity = activity;
    }

    public void getAppInfoThread() {
        Log.i("eltator", "app info for " + activity.getPackageName());
    }
}

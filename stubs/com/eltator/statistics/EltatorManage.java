/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * The platform's activation statistics are only logged.
 */
package com.eltator.statistics;

import android.app.Activity;

import com.eltator.mobile.log.Log;

public class EltatorManage {

    private static EltatorManage mInstance;

    public static EltatorManage getInstance() {
        if (mInstance == null) {
            mInstance = new EltatorManage();
        }
        return mInstance;
    }

    public void activateGame(Activity activity) {
        Log.i("eltator", "activate " + activity.getPackageName());
    }
}

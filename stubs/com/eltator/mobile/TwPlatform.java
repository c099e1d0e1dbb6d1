/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 */
package com.eltator.mobile;

import android.app.Activity;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.status.TwBaseInfo;

public class TwPlatform {

    private static TwPlatform mInstance;

    public static TwPlatform getInstance() {
        if (mInstance == null) {
            mInstance = new TwPlatform();
        }
        return mInstance;
    }

    public void twPrintVersion() {
        Log.i("eltator", "platform stand-in 1.0");
    }

    /** Ends the platform session. */
    public void twLogout(Activity activity, EltaTorCallBackListener.OnCallbackListener listener) {
        TwBaseInfo.gSessionObj = null;
        listener.callback(0);
    }
}

/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * Signs one local platform account in at once and shows the float menu.
 */
package com.eltator.mobile.gamenotice;

import android.app.Activity;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.status.TwBaseInfo;

import java.util.UUID;

public class TwShowGameNotice {

    private static TwShowGameNotice mInstance;

    public static TwShowGameNotice getInstance() {
        if (mInstance == null) {
            mInstance = new TwShowGameNotice();
        }
        return mInstance;
    }

    public void show(Activity activity, EltaTorCallBackListener.OnLoginProcessListener listener) {
        TwBaseInfo.gSessionObj = new TwBaseInfo.SessionObj("eltator_player", UUID.randomUUID().toString());
        TwFloatView.getInstance().show(activity, listener);
        listener.finishLoginProcess(0);
    }
}

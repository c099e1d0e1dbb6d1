/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * Billing answers unpaid unless a test's own call to setPaid says otherwise.
 */
package com.eltator.mobile;

import android.app.Activity;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.status.TwBaseInfo;

public class TwControlCenter {

    private static TwControlCenter mInstance;
    private boolean paid;
    private int payRequests;

    public static TwControlCenter getInstance() {
        if (mInstance == null) {
            mInstance = new TwControlCenter();
        }
        return mInstance;
    }

    public void inital(TwAppInfo appInfo) {
        TwBaseInfo.gAppId = appInfo.getAppId();
        TwBaseInfo.gChannelId = appInfo.getChannelId();
        TwBaseInfo.gServerUrl = TWHttpUtils.getStringFromMateData(appInfo.getCtx(), "ELTATOR_SERVER_URL");
    }

    public void pay(Activity activity, EltaTorCallBackListener.OnPayProcessListener listener) {
        payRequests++;
        listener.finishPayProcess(paid ? 0 : 1);
    }

    /** For tests only: whether a payment goes through. */
    public void setPaid(boolean pays) {
        paid = pays;
    }

    /** How many payments were asked for. */
    public int getPayRequests() {
        return payRequests;
    }
}

/*
 * Holds the single pay plugin named in the manifest and forwards pay calls to it.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayAdapter;
import com.eltator.game.sdk.TWPayParams;

/**
 * Hands payments on to the channel's pay plugin.
 */
public class EltatorPay {

    private static EltatorPay mInstance;
    private TWPayAdapter payPlugin;

    public static EltatorPay getInstance() {
        if (mInstance == null) {
            mInstance = new EltatorPay();
        }
        return mInstance;
    }

    public void init() {
        // Called from TWSDK.init after the activity is set; a missing or unbuildable plugin leaves
        // this null.
        payPlugin = (TWPayAdapter) TWPluginFactory.create("ELTATOR_PAY_PLUGIN");
    }

    public void pay(TWPayParams params) {
        // With no plugin, the payment is dropped silently and no result is reported.
        if (payPlugin != null) {
            payPlugin.pay(params);
        }
    }
}

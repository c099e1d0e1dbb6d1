/*
 * Pay plugin that passes the game's params straight on to ThirdSDK.
 */
package com.tw.zenvenix;

import android.app.Activity;

import com.eltator.game.sdk.TWPayAdapter;
import com.eltator.game.sdk.TWPayParams;
import com.tw.zenvenix.control.ThirdSDK;

public class SDKPay extends TWPayAdapter {

    /**
     * The activity is ignored, but this constructor must exist because TWPluginFactory looks it up
     * by reflection.
     */
    public SDKPay(Activity activity) {
    }

    @Override
    public void pay(TWPayParams params) {
        ThirdSDK.getInstance().paySDK(params);
    }
}

/*
 * Adapts the platform's user interface to the ThirdSDK singleton: construction starts its init
 * with the platform's params, and login, logout, extra data and exit are forwarded to it.
 */
package com.tw.zenvenix;

import android.app.Activity;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserAdapter;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.utils.TWArrays;
import com.tw.zenvenix.control.ThirdSDK;

public class SDKUser extends TWUserAdapter {

    /**
     * Names answered by isSupportMethod; switchLogin is not listed and its override is empty.
     */
    private String[] supportedMethods =
            {
                    "login",
                    "logout",
                    "submitExtendData",
                    "exit"};

    /**
     * The activity argument is not used; the singleton takes its context from TWSDK.
     */
    public SDKUser(Activity activity) {
        ThirdSDK.getInstance().initSDK(TWSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        ThirdSDK.getInstance().loginSDK();
    }

    @Override
    public void logout() {
        ThirdSDK.getInstance().logoutSDK();
    }

    @Override
    public void submitExtraData(TWUserExtraData extraData) {
        ThirdSDK.getInstance().submitExtendData(extraData);
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void exit() {
        ThirdSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TWArrays.contain(supportedMethods, methodName);
    }
}

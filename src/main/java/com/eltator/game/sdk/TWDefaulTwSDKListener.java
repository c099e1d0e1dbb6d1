/*
 * Implements every TWSDKListener callback as an empty method, so any event delivered to it is
 * ignored and a subclass can override just the callbacks it needs.
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TWUToken;

public class TWDefaulTwSDKListener implements TWSDKListener {

    @Override
    public void onExitResult(boolean isExit) {

    }

    @Override
    public void onInitResult(TWInitResult initResult) {

    }

    @Override
    public void onPayResult(TWPayResult twPayResult, boolean result) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onAuthResult(TWUToken auth) {

    }

    @Override
    public void onResult(int code, String msg) {

    }
}

/*
 * Callbacks that report init, auth, pay, logout and exit outcomes, plus generic code-and-message
 * results, to an implementer.
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TWUToken;

public interface TWSDKListener {
    void onExitResult(boolean isExit);
    void onInitResult(TWInitResult initResult);
    void onPayResult(TWPayResult twPayResult, boolean result);
    void onLogout();
    void onAuthResult(TWUToken auth);
    void onResult(int code, String msg);
}

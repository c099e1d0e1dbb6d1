/*
 * Stand-in for the ZenvoNo channel SDK (sign-in and billing service), which can't be had here:
 * the callbacks its SDK reports to the game.
 */
package com.zenvono.pay.inter;

public interface ZenvoNoSDKListener {
    void onInitSuccess();
    void onInitFailure(String initError);
    void onLoginSuccess(String openID, String token);
    void onLoginFailure(String errorCode);
    void onLoginCancel();
    void onChangeUser();
    void onLogout();
    void onPayCancel();
    void onPayFailure(String result);
    void onPaySuccess(String result);
    void onRealNameRegister(String way);
    void onPreventWallowQuery(String type);
    void onPayUnderway(String result);
}

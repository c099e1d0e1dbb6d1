/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 */
package com.eltator.mobile;

public class EltaTorCallBackListener {

    public interface OnPayProcessListener {
        /** 0 when paid. */
        void finishPayProcess(int code);
    }

    public interface OnLoginProcessListener {
        /** 0 when signed in. */
        void finishLoginProcess(int code);

        void finishLogoutProcess(int code);
    }

    public interface OnCallbackListener {
        void callback(int code);
    }
}

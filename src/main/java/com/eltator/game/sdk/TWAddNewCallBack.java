/*
 * Declares the callback that TWSDK fires once a login token arrives.
 */
package com.eltator.game.sdk;

public class TWAddNewCallBack {

    /** Told when the token for a login has come back from the game server. */
    public interface GetTokenData {
        void onGetTokenData();
    }
}

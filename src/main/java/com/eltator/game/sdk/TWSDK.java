/*
 * A single shared object that holds the app-wide state: the application, the manifest params, the
 * game's activity and the registered callbacks. The required order is onAppAttachBaseContext, then
 * onAppCreate, then init. Init reads the params and the activity through TWPluginFactory, so both
 * must be set before it runs. Login turns channel login params into a TWUToken fetched from the
 * game server on a worker thread, then reports it on the main thread. Results and lifecycle events
 * are dropped when no listener or activity callback is registered.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TWUToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework core: keeps the application, the developer params and the game's activity, starts
 * the plugins, hands results on to the listener and lifecycle events on to the activity callback,
 * and turns login params into a token from the game server.
 */
public class TWSDK {

    /**
     * Created on the first getInstance call; later calls return the same object until a test
     * clears it.
     */
    private static TWSDK mInstance;

    /** Set by onAppCreate. */
    public Application application;
    /** The developer params, read from the manifest's meta-data by onAppAttachBaseContext. */
    public TWSDKParams developInfo;

    /**
     * The activity given to init; TWPluginFactory passes it to each plugin's constructor.
     */
    private Activity context;
    private TWSDKListener listener;
    private TWActivityCallback activityCallback;
    private TWAddNewCallBack.GetTokenData tokenCallBack;
    /**
     * The last token fetched, or null before any login finishes; TWOrderUtils reads the user id
     * from it.
     */
    private TWUToken tokenData;

    public static TWSDK getInstance() {
        if (mInstance == null) {
            mInstance = new TWSDK();
        }
        return mInstance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        // The Bundle from getMetaData is never null, so TWSDKParams always has a backing bundle.
        developInfo = new TWSDKParams(TWHttpUtils.getMetaData(base));
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.i("eltator", "app configuration changed");
    }

    public void init(Activity activity) {
        // Set before the plugins are created, because TWPluginFactory reads getContext while
        // building them.
        this.context = activity;
        EltatorUser.getInstance().init();
        EltatorPay.getInstance().init();
    }

    public Activity getContext() {
        return context;
    }

    public TWSDKParams getSDKParams() {
        return developInfo;
    }

    public TWUToken getUToken() {
        return tokenData;
    }

    public void setSDKListener(TWSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(TWActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void setTokenCallBack(TWAddNewCallBack.GetTokenData callBack) {
        this.tokenCallBack = callBack;
    }

    /**
     * With no listener set, the code and message are discarded.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onExitResult(boolean isExit) {
        if (listener != null) {
            listener.onExitResult(isExit);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * Asks the game server for a token off the UI thread, keeps it, then reports it on the UI
     * thread.
     */
    public void onLoginResult(final String loginParams) {
        // The HTTP call blocks, so it runs on a new thread; only the callbacks are posted back to
        // the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Never null: a failed or unreadable answer still yields a TWUToken with suc
                // false.
                final TWUToken token = getTokenFromServer(loginParams);
                tokenData = token;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The token callback fires before the listener, and both see tokenData
                        // already updated.
                        if (tokenCallBack != null) {
                            tokenCallBack.onGetTokenData();
                        }
                        if (listener != null) {
                            listener.onAuthResult(token);
                        }
                    }
                });
            }
        }).start();
    }

    private TWUToken getTokenFromServer(String loginParams) {
        Map<String, String> params = new HashMap<String, String>();
        // Bundle.getInt gives 0 for a missing key, so an absent game id is sent as "0".
        params.put("game_id", developInfo.getInt("ELTATOR_GAME_ID") + "");
        params.put("channel_id", developInfo.getInt("ELTATOR_CHANNELID") + "");
        params.put("data", loginParams);
        // The endpoint is appended directly, so the configured server URL must end with a slash.
        String result = TWHttpUtils.httpPost(developInfo.getString("ELTATOR_SERVER_URL") + "user/token", params);
        TWUToken token = new TWUToken();
        // An unreachable server or a non-200 answer gives an empty token with suc false.
        if (result == null) {
            return token;
        }
        try {
            JSONObject json = new JSONObject(result);
            // optInt returns 0 when state is missing, so only an explicit 1 counts as success.
            if (json.optInt("state") == 1) {
                JSONObject data = json.getJSONObject("data");
                token.setUserID(data.getInt("userID"));
                token.setUsername(data.getString("username"));
                token.setSdkUserID(data.getString("sdkUserID"));
                token.setSdkUsername(data.getString("sdkUsername"));
                token.setToken(data.getString("token"));
                // optString gives "" when extension is absent; the other fields are required and
                // throw if missing.
                token.setExtension(data.optString("extension"));
                token.setSuc(true);
            }
        } catch (JSONException e) {
            Log.e("eltator", "bad token answer: " + result);
            // A fresh token is returned so that fields parsed before the failing one are not
            // passed on.
            return new TWUToken();
        }
        return token;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }
}

/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 */
package com.eltator.mobile.base;

import android.content.Context;

public class TwAppInfo {

    private Context ctx;
    private String appId;
    private String appKey;
    private String channelId;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

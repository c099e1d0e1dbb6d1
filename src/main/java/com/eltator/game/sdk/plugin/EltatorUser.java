/*
 * Holds the single user plugin named in the manifest and forwards each user call to it. Every call
 * does nothing when the plugin is null, which happens when no plugin is named or building it
 * failed.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWUserAdapter;
import com.eltator.game.sdk.TWUserExtraData;

/**
 * Hands user calls on to the channel's user plugin.
 */
public class EltatorUser {

    private static EltatorUser mInstance;
    private TWUserAdapter userPlugin;

    public static EltatorUser getInstance() {
        if (mInstance == null) {
            mInstance = new EltatorUser();
        }
        return mInstance;
    }

    public void init() {
        // The plugin is rebuilt on every init, replacing any earlier one.
        userPlugin = (TWUserAdapter) TWPluginFactory.create("ELTATOR_USER_PLUGIN");
    }

    public boolean isSupport(String method) {
        // False both when no plugin exists and when the plugin does not claim the method.
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(TWUserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}

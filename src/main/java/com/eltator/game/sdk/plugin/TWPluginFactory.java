/*
 * Builds a plugin by reflection from the class name stored under a manifest key.
 */
package com.eltator.game.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;

/**
 * Creates the plugin whose class the developer params name, through its (Activity) constructor,
 * with TWSDK's activity.
 */
public class TWPluginFactory {

    public static Object create(String key) {
        // Requires TWSDK's params to be set; a key missing from the manifest gives null.
        String className = TWSDK.getInstance().getSDKParams().getString(key);
        if (className == null) {
            Log.w("eltator", "no plugin named by " + key);
            return null;
        }
        try {
            // getConstructor only finds public constructors, so the plugin class and its
            // (Activity) constructor must both be public. The caller's cast runs outside this
            // catch.
            return Class.forName(className).getConstructor(Activity.class)
                    .newInstance(TWSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e("eltator", "can't create plugin " + className, e);
            return null;
        }
    }
}

/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 */
package com.eltator.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Util {

    /** The device id: made once and kept in the app's preferences. */
    public static String getDeviceParams(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("eltator_device", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }
}

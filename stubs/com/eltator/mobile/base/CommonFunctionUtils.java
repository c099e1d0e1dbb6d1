/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * The agent and site a build is distributed under come from the manifest's meta-data.
 */
package com.eltator.mobile.base;

import android.content.Context;

import com.eltator.game.sdk.utils.TWHttpUtils;

public class CommonFunctionUtils {

    public static String getAgentId(Context context) {
        return TWHttpUtils.getIntFromMateData(context, "ELTATOR_AGENT_ID") + "";
    }

    public static String getPlaceId(Context context) {
        return TWHttpUtils.getIntFromMateData(context, "ELTATOR_SITE_ID") + "";
    }
}

/*
 * Requests a pay order from the game server for the current user and the given product. It reads
 * the manifest params and the current token from TWSDK, posts them, and parses the JSON answer
 * into a TWOrder.
 */
package com.eltator.game.sdk.order;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.verify.TWUToken;
import com.eltator.game.sdk.utils.TWHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TWOrderUtils {

    /**
     * Asks the game server for an order for the logged-in user. Blocks; null when the server
     * refuses or can't be reached.
     */
    public static TWOrder getOrder(Activity activity, TWPayParams payParams) {
        // Throws if onAppAttachBaseContext has not run, because the params are read from the
        // result without a null check.
        TWSDKParams sdkParams = TWSDK.getInstance().getSDKParams();
        TWUToken token = TWSDK.getInstance().getUToken();
        Map<String, String> params = new HashMap<String, String>();
        // With no login yet, user id 0 is sent.
        params.put("user_id", (token == null ? 0 : token.getUserID()) + "");
        params.put("price", payParams.getPrice() + "");
        // A null name or description is sent as an empty value by httpPost.
        params.put("product_name", payParams.getProductName());
        params.put("product_desc", payParams.getProductDesc());
        params.put("game_id", sdkParams.getInt("ELTATOR_GAME_ID") + "");
        params.put("channel_id", sdkParams.getInt("ELTATOR_CHANNELID") + "");
        String result = TWHttpUtils.httpPost(sdkParams.getString("ELTATOR_SERVER_URL") + "pay/order", params);
        if (result == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing state reads as 0 and is treated as a refusal.
            if (json.optInt("state") != 1) {
                Log.w("eltator", "order refused: " + result);
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            // A missing orderID throws and ends in the catch; a missing extension becomes "".
            return new TWOrder(data.getString("orderID"), data.optString("extension"));
        } catch (JSONException e) {
            Log.e("eltator", "bad order answer: " + result);
            return null;
        }
    }
}

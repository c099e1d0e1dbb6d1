/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * Asks the game server for the login and charge flags.
 */
package com.eltator.sdk.net.service;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.mobile.status.TwBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class PayService {

    /** The server's flag, or "-1" when the request fails. Blocks. */
    public String getLoginPlatformFlag(String gameId, String channelId, String agentId, String siteId) {
        return getFlag("flag/login", gameId, channelId, null, agentId, siteId);
    }

    /** The server's flag, or "-1" when the request fails. Blocks. */
    public String getChargePlatformFlag(String gameId, String channelId, String username, String agentId,
            String siteId) {
        return getFlag("flag/charge", gameId, channelId, username, agentId, siteId);
    }

    private String getFlag(String path, String gameId, String channelId, String username, String agentId,
            String siteId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("channel_id", channelId);
        params.put("username", username);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        String flag = TWHttpUtils.httpPost(TwBaseInfo.gServerUrl + path, params);
        return flag == null ? "-1" : flag.trim();
    }
}

/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 * Sends role data to the game server.
 */
package com.eltator.sdk.net.service;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.mobile.status.TwBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class SystemService {

    private static SystemService mInstance;

    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /** Sends off the UI thread. */
    public void upDataToServer(int dataType, String gameId, String channelId, String serverId, String serverName,
            String userId, String roleId, String roleName, String roleLevel, int money) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("data_type", dataType + "");
        params.put("game_id", gameId);
        params.put("channel_id", channelId);
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        params.put("user_id", userId);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("role_level", roleLevel);
        params.put("money", money + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                TWHttpUtils.httpPost(TwBaseInfo.gServerUrl + "role/upload", params);
            }
        }).start();
    }
}

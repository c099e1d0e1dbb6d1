/*
 * Stand-in for the ZenvoNo channel SDK (sign-in and billing service), which can't be had here.
 * It signs one local account in and out, asks before the channel's exit, keeps the role it is
 * given, and answers every payment unpaid unless a test's own call to setPaid says otherwise.
 * Callbacks come on the caller's (UI) thread.
 */
package com.zenvono.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.zenvono.pay.entity.OrderInfo;
import com.zenvono.pay.inter.ZenvoNoSDKListener;

import java.util.UUID;

public class ZenvoNoSDK {

    private static final String ACCOUNT = "zenvono_player";

    private static boolean debug;
    private static ZenvoNoSDKListener listener;
    private static boolean login;
    private static boolean paid;
    private static OrderInfo lastOrder;
    private static String roleData;

    public static void init(Application application) {
        Log.i("ZenvoNoSDK", "init " + application.getPackageName());
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void sdkInit(Activity activity, ZenvoNoSDKListener sdkListener) {
        listener = sdkListener;
        listener.onInitSuccess();
    }

    public static void Login(Activity activity) {
        login = true;
        listener.onLoginSuccess(ACCOUNT, UUID.randomUUID().toString());
    }

    public static boolean isLogin() {
        return login;
    }

    public static void changeAccount(Activity activity) {
        login = false;
        listener.onChangeUser();
    }

    /** The channel's exit: confirming it reports onLogout. */
    public static void Logout(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLogout();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void pay(Activity activity, OrderInfo order, String notifyUrl) {
        if (debug) {
            Log.i("ZenvoNoSDK", "pay " + order + " notify " + notifyUrl);
        }
        lastOrder = order;
        if (paid) {
            listener.onPaySuccess(order.getOrderId());
        } else {
            listener.onPayFailure("unpaid");
        }
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, int roleLevel,
            String serverId, String serverName) {
        roleData = roleId + "," + roleName + "," + roleLevel + "," + serverId + "," + serverName;
    }

    /** For tests only: whether a payment goes through. */
    public static void setPaid(boolean pays) {
        paid = pays;
    }

    public static OrderInfo getLastOrder() {
        return lastOrder;
    }

    /** The role last given, as "roleId,roleName,level,serverId,serverName". */
    public static String getRoleData() {
        return roleData;
    }
}

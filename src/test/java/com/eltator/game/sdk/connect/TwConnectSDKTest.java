/*
 * Runs each of TwConnectSDK's jobs (init, login, logout, pay, role data, exit and lifecycle calls)
 * as a game calls them, through the GameTestBase helpers. The flags given to init pick the path:
 * "1" sends the work to the eltator platform classes, and "0" sends it to ZenvoNo. Each test then
 * reads what reached the game (events and token), what ZenvoNo holds, and what the local
 * GameServer recorded. It awaits wherever the answer comes from a server request.
 */
package com.eltator.game.sdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.eltator.game.sdk.TWActivityCallback;
import com.eltator.game.sdk.TWApplication;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.mobile.TwControlCenter;
import com.tw.zenvenix.BaseSDK;
import com.tw.zenvenix.control.ThirdSDK;
import com.zenvono.pay.ZenvoNoSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** One test a job, each way the code branches, through TwConnectSDK as a game calls it. */
public class TwConnectSDKTest extends GameTestBase {

    @Test
    public void androidCreatesTheApplicationAndItsHooksFillTWSDK() {
        // Robolectric creates the application that the manifest names, so TWApplication's hooks
        // must have stored it and the build's meta-data in TWSDK before any test code runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TWApplication);
        assertSame(RuntimeEnvironment.getApplication(), TWSDK.getInstance().application);
        assertEquals(1001, TWSDK.getInstance().developInfo.getInt("ELTATOR_GAME_ID"));
    }

    @Test
    public void initReportsZeroOnThePlatformFlag() {
        // The login flag is 1 here, the platform path, and init must still end with code 0 for the
        // game.
        init("1", "1");
        assertTrue(events.contains("init 0"));
    }

    @Test
    public void initReportsZeroOnTheChannelFlagFromZenvoNo() {
        init("0", "0");
        // The whole events list is compared, so init must be reported exactly once, with nothing
        // else reported.
        assertEquals(Arrays.asList("init 0"), events);
    }

    @Test
    public void platformLoginGivesTheServersUserAndTheSameOneAgain() {
        init("1", "1");
        login();
        assertTrue(token.isSuc());
        assertEquals("eltator_player", token.getUsername());
        int userId = token.getUserID();
        // Clearing token makes the second login visible. The stub server keys users by platflag
        // and openid, so the same account must get the same user id again.
        token = null;
        login();
        assertEquals(userId, token.getUserID());
    }

    @Test
    public void channelLoginGoesThroughZenvoNo() throws Exception {
        // ZenvoNo's login gives the openid zenvono_player. It is sent inside user/token's data and
        // comes back as sdkUserID. The server numbers users from 1, so a real user id is above 0.
        init("0", "0");
        login();
        assertTrue(ZenvoNoSDK.isLogin());
        assertEquals("zenvono_player", token.getSdkUserID());
        assertTrue(token.getUserID() > 0);
        assertEquals("zenvono_player",
                new org.json.JSONObject(server.requests("user/token").get(0).get("data")).optString("openid"));
    }

    @Test
    public void loginAskedBeforeTheFlagIsReplayedOnce() {
        server.setFlags("0", "0");
        // initSDK is called directly, not through init, so sdkLogin is asked for before the login
        // flag has come back. The SDK must hold that login and run it after init.
        TwConnectSDK.getInstance().initSDK(activity, null, game);
        TwConnectSDK.getInstance().sdkLogin(activity);
        await(() -> token != null);
        // After settle, exactly one user/token request shows that the held login ran once and not
        // twice.
        settle();
        assertEquals(1, server.requests("user/token").size());
    }

    @Test
    public void zenvoNoSwitchLoginLogsOutAndLogsInAgain() {
        init("0", "0");
        login();
        token = null;
        // A ZenvoNo account switch must reach the game as a logout (-82) followed by a login with
        // the new token's user id, in that order, as the last two events.
        ThirdSDK.getInstance().switchLogin();
        await(() -> token != null);
        assertEquals(Arrays.asList("logout -82", "login " + token.getUserID()),
                events.subList(events.size() - 2, events.size()));
        assertTrue(ZenvoNoSDK.isLogin());
    }

    @Test
    public void baseSdkExitShowsItsDialogAndExtendDataReturns() {
        init("0", "0");
        // Every hook this anonymous BaseSDK overrides is empty, so only BaseSDK's own
        // submitExtendData and exit do anything.
        BaseSDK sdk = new BaseSDK() {
            protected void getParams(TWSDKParams params) {}
            protected void init() {}
            protected void login() {}
            protected void getTokenSuccess() {}
            protected void pay(TWPayParams params) {}
            protected void logout() {}
            protected void sureExit() {}
        };
        sdk.submitExtendData(role(3));
        // exit must leave an alert dialog showing.
        sdk.exit();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void channelLogoutReportsMinus82() {
        init("0", "0");
        login();
        // On the channel path, the logout reaches the game as -82 and ZenvoNo's own login ends
        // too.
        TwConnectSDK.getInstance().sdkLogout(activity);
        await(() -> events.contains("logout -82"));
        assertFalse(ZenvoNoSDK.isLogin());
    }

    @Test
    public void platformLogoutClearsTheTokensUser() {
        init("1", "1");
        login();
        TwConnectSDK.getInstance().sdkLogout(activity);
        await(() -> events.contains("logout -82"));
        assertEquals(0, TWSDK.getInstance().getUToken().getUserID());
        assertFalse(TWSDK.getInstance().getUToken().isSuc());
    }

    @Test
    public void floatMenuLogoutClearsTheTokensUser() {
        init("1", "1");
        login();
        View logout = activity.getWindow().getDecorView().findViewWithTag("tw_float_logout");
        logout.performClick();
        await(() -> events.contains("logout -82"));
        assertEquals(0, TWSDK.getInstance().getUToken().getUserID());
        assertNull(TWSDK.getInstance().getUToken().getToken());
    }

    @Test
    public void channelPayGetsTheServersOrderIdToZenvoNo() {
        init("0", "0");
        login();
        // The stub server only issues an order for a known user_id with a price above 0. The id it
        // returns is set on the game's params and given to ZenvoNo, and price 6 shows as 6.00.
        TWPayParams params = pay(6);
        await(() -> ZenvoNoSDK.getLastOrder() != null);
        assertEquals(params.getOrderID(), ZenvoNoSDK.getLastOrder().getOrderId());
        assertEquals("6.00", ZenvoNoSDK.getLastOrder().getAmount());
        Map<String, String> order = server.requests("pay/order").get(0);
        assertEquals(token.getUserID() + "", order.get("user_id"));
        // The charge flag request carries the logged-in username, and the order carries the user
        // id.
        assertEquals(token.getUsername(), server.requests("flag/charge").get(0).get("username"));
    }

    @Test
    public void platformPayGoesToPlatformBilling() {
        init("1", "1");
        login();
        // On the platform path the payment goes to TwControlCenter's billing, counted there, and
        // ZenvoNo gets no order.
        pay(6);
        await(() -> TwControlCenter.getInstance().getPayRequests() == 1);
        assertNull(ZenvoNoSDK.getLastOrder());
    }

    @Test
    public void roleDataReachesZenvoNoAndIsUploadedWithTheUser() {
        init("0", "0");
        // Before login the upload carries user_id "nologin". ZenvoNo gets role id, name, level,
        // server id and server name joined by commas.
        TwConnectSDK.getInstance().submitExtendData(activity, role(3));
        await(() -> server.requests("role/upload").size() == 1);
        assertEquals("nologin", server.requests("role/upload").get(0).get("user_id"));
        assertEquals("r1,hero,12,s1,S1", ZenvoNoSDK.getRoleData());
        login();
        // After login the upload carries the user's id and the data type passed, here 4.
        TwConnectSDK.getInstance().submitExtendData(activity, role(4));
        await(() -> server.requests("role/upload").size() == 2);
        assertEquals(token.getUserID() + "", server.requests("role/upload").get(1).get("user_id"));
        assertEquals("4", server.requests("role/upload").get(1).get("data_type"));
    }

    @Test
    public void platformRoleDataIsUploadedButNotGivenToZenvoNo() {
        init("1", "1");
        // On the platform path the role data is still uploaded, but ZenvoNo's role data stays
        // null.
        TwConnectSDK.getInstance().submitExtendData(activity, role(3));
        await(() -> server.requests("role/upload").size() == 1);
        assertNull(ZenvoNoSDK.getRoleData());
    }

    @Test
    public void channelExitAsksZenvoNosConfirmation() {
        init("0", "0");
        // Channel exit waits for ZenvoNo's confirmation dialog, so "exit true" must not be
        // reported before the player answers.
        TwConnectSDK.getInstance().sdkExit(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(events.contains("exit true"));
    }

    @Test
    public void platformExitReportsExitTrue() {
        init("1", "1");
        // Platform exit needs no dialog: "exit true" must be the last event as soon as sdkExit
        // returns.
        TwConnectSDK.getInstance().sdkExit(activity);
        assertEquals("exit true", events.get(events.size() - 1));
    }

    @Test
    public void lifecycleEventsReachTheRegisteredCallback() {
        init("0", "0");
        final List<String> calls = new ArrayList<String>();
        // A dynamic proxy stands in for TWActivityCallback and records the name of every method
        // called on it, so no implementation is needed.
        TWSDK.getInstance().setActivityCallback((TWActivityCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {TWActivityCallback.class},
                (proxy, method, args) -> calls.add(method.getName())));
        TwConnectSDK.getInstance().onResume();
        TwConnectSDK.getInstance().onPause();
        TwConnectSDK.getInstance().onActivityResult(1, 2, null);
        // One entry per call, in call order, so each lifecycle call must be passed on to the
        // registered callback exactly once.
        assertEquals(Arrays.asList("onResume", "onPause", "onActivityResult"), calls);
    }

    /**
     * Only the data type varies. The other fields are fixed, so ZenvoNo's joined role string is
     * always r1,hero,12,s1,S1.
     */
    private static TWUserExtraData role(int type) {
        TWUserExtraData data = new TWUserExtraData();
        data.setDataType(type);
        data.setServerID("s1");
        data.setServerName("S1");
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        return data;
    }
}

package com.eltator.game.sdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.zenvono.pay.ZenvoNoSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the pay and login jobs rest on: limits, guards, failure flags and fallbacks. */
public class TwConnectSDKRulesTest extends GameTestBase {

    @Test
    public void priceAboveTenThousandIsRefusedAndTenThousandIsPaid() {
        init("0", "0");
        login();
        // 10001 is one above the cap, so the payment is turned away with the "amount too large"
        // toast, and no order reaches ZenvoNo.
        pay(10001);
        await(() -> ShadowToast.showedToast("充值金额过大，请重新选择"));
        assertNull(ZenvoNoSDK.getLastOrder());
        pay(10000);
        await(() -> ZenvoNoSDK.getLastOrder() != null);
        // ZenvoNo gets the price with two decimals, so 10000 shows as 10000.00. With the refusal
        // at 10001, this makes the cap inclusive.
        assertEquals("10000.00", ZenvoNoSDK.getLastOrder().getAmount());
    }

    @Test
    public void secondPayWhileOrderingIsRefusedAndAFailedOrderAllowsTheNext() {
        init("0", "0");
        // No login has happened, and this first order request ends in the "failed to get order
        // number" toast. The second pay comes while that request is still out.
        pay(6);
        pay(6);
        // There is no await here: the refusal toast must already have been shown by the time the
        // second pay returns.
        assertTrue(ShadowToast.showedToast("订单获取中，请勿重复下单"));
        await(() -> ShadowToast.showedToast("获取订单号失败，请重新下单"));
        // Only one order request reached the server, so the refused pay never sent one of its own.
        assertEquals(1, server.requests("pay/order").size());
        // The failed order must have released the guard, so a logged-in pay now goes through and
        // ZenvoNo gets the order id that the params carry.
        login();
        TWPayParams params = pay(6);
        await(() -> ZenvoNoSDK.getLastOrder() != null);
        assertEquals(params.getOrderID(), ZenvoNoSDK.getLastOrder().getOrderId());
    }

    @Test
    public void chargeFlagMinusOneStopsThePayment() {
        // The charge flag is asked for at pay time. A flag of -1 is also what the PayService used
        // here gives for a failed request, and it ends the payment with the network error toast
        // before any order reaches ZenvoNo.
        init("0", "-1");
        login();
        pay(6);
        await(() -> ShadowToast.showedToast("网络异常"));
        assertNull(ZenvoNoSDK.getLastOrder());
    }

    @Test
    public void loginFlagMinusOneLeavesInitUndoneAndTheNextLoginAsksAgain() {
        // A login flag of -1 leaves init unfinished, so the game is told nothing.
        init("-1", "0");
        assertTrue(events.isEmpty());
        // Once the server answers 0, login must ask for the flag again (a second flag/login
        // request) before init 0 is finally reported.
        server.setFlags("0", "0");
        login();
        assertEquals(2, server.requests("flag/login").size());
        assertTrue(events.contains("init 0"));
    }

    @Test
    public void refusedTokenDoesNotReachTheGame() {
        init("0", "0");
        // This is a one-element array, so the lambda can set it. A lambda may only capture locals
        // that are effectively final.
        final boolean[] answered = new boolean[1];
        TWSDK.getInstance().setTokenCallBack(() -> answered[0] = true);
        // An empty login result carries no openid. The stub server's token answer turns that down
        // with state 0. The callback still fires, but the token is marked failed and never reaches
        // the game.
        TWSDK.getInstance().onLoginResult("{}");
        await(() -> answered[0]);
        assertFalse(TWSDK.getInstance().getUToken().isSuc());
        assertNull(token);
    }

    @Test
    public void missingChannelIdFallsBackTo67() {
        // Removes ELTATOR_CHANNELID from the meta-data that Robolectric holds for this package,
        // before init reads it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("ELTATOR_CHANNELID");
        init("0", "0");
        assertEquals("67", server.requests("flag/login").get(0).get("channel_id"));
    }
}

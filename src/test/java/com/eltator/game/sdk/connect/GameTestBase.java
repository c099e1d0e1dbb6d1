/*
 * Shared setup for tests that drive TwConnectSDK end to end. Before each test it starts the game
 * server with flags "0" and builds a plain Activity. Its callback appends each result to events in
 * arrival order and keeps the login token. After each test, reflection resets the static state of
 * the listed classes. The helpers pump the main looper while worker threads run, either until a
 * condition holds or for a fixed time.
 */
package com.eltator.game.sdk.connect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TWUToken;
import com.eltator.gameserver.GameServer;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.status.TwBaseInfo;
import com.tw.zenvenix.control.ThirdSDK;
import com.zenvono.pay.ZenvoNoSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A game activity under Robolectric, the game server stand-in running, and a game callback that
 * records what the game receives. Singletons are cleared after each test, so the next test's
 * TWApplication starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected GameServer server;
    protected Activity activity;
    /**
     * The game's results as short strings, in the order they arrived, such as "init 0" or "login
     * 7".
     */
    protected final List<String> events = new ArrayList<String>();
    /**
     * Set by the login callback; login() waits for it to become non-null.
     */
    protected TWUToken token;

    protected final TwConnectSDK.TwSDKCallBack game = new TwConnectSDK.TwSDKCallBack() {
        public void onInitResult(int code) {
            events.add("init " + code);
        }

        public void onLogoutResult(int code) {
            events.add("logout " + code);
        }

        public void onLoginResult(TWUToken loginToken) {
            token = loginToken;
            events.add("login " + loginToken.getUserID());
        }

        public void onExit(boolean isSuccess) {
            events.add("exit " + isSuccess);
        }
    };

    @Before
    public void startGame() throws Exception {
        server = GameServer.start(
                TWHttpUtils.getStringFromMateData(RuntimeEnvironment.getApplication(), "ELTATOR_SERVER_URL"));
        // Default flags; init() replaces them before the SDK makes its first request.
        server.setFlags("0", "0");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearSingletons() throws Exception {
        // Only classes listed here are reset, so a new class with static state must be added to
        // this list.
        for (Class<?> type : new Class<?>[] {TwConnectSDK.class, TWSDK.class, EltatorUser.class, EltatorPay.class,
                ThirdSDK.class, ZenvoNoSDK.class, TwControlCenter.class, TwBaseInfo.class, TwFloatView.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final fields cannot be reassigned. Non-final statics must be objects or
                // booleans, since setting null on another primitive throws.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
    }

    /** initSDK with the server answering these flags; waits for the login flag's answer. */
    protected void init(String loginFlag, String chargeFlag) {
        server.setFlags(loginFlag, chargeFlag);
        TwConnectSDK.getInstance().initSDK(activity, null, game);
        // Assumes init makes exactly one flag/login request; a second request would make the count
        // 2 and the wait would time out.
        await(() -> server.requests("flag/login").size() == 1);
        // Gives callbacks posted after that request time to run before the test continues.
        settle();
    }

    protected void login() {
        TwConnectSDK.getInstance().sdkLogin(activity);
        // Fails after 10 s if the server never returns a token.
        await(() -> token != null);
    }

    /**
     * Returns the params so a test can check what the SDK later wrote into them.
     */
    protected TWPayParams pay(int price) {
        TWPayParams params = new TWPayParams();
        params.setPrice(price);
        params.setProductName("gems");
        params.setProductDesc("a pack of gems");
        TwConnectSDK.getInstance().sdkPay(activity, params);
        return params;
    }

    /** Runs the UI thread until done holds, for 10 seconds at most. */
    protected static void await(BooleanSupplier done) {
        // Each round runs the main looper's pending tasks and sleeps 10 ms so worker threads can
        // post.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // One more pass runs anything posted in the same round the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets work in flight finish, where nothing is to be waited for. */
    protected static void settle() {
        // Fifteen rounds of 20 ms give roughly 300 ms for work in flight.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown as an AssertionError so callers need no throws clause and the test fails.
            throw new AssertionError(e);
        }
    }
}

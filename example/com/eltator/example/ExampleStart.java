/*
 * Runs the example game from start to finish and prints what it sees. It starts the game server
 * with the flags from the example.flags property and builds GameActivity through its whole
 * start-up lifecycle. It then clicks the game's buttons one at a time in a fixed order and lets
 * background work finish after each click. Finally it prints the role uploads the server received
 * and any exit dialog that is left showing.
 */
package com.eltator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gameserver.GameServer;
import com.eltator.mobile.TwControlCenter;
import com.zenvono.pay.ZenvoNoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example's start, run by `mvn test -Dtest=ExampleStart -Dexample.flags=LOGIN,CHARGE`: starts
 * the game server stand-in with those flags, launches GameActivity under Robolectric (Android
 * creates TWApplication from the manifest) and taps its buttons in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    /**
     * Number of toasts already printed; settle compares the shown-toast count against it so each
     * new toast is printed once.
     */
    private int toasts;

    @Test
    public void play() throws Exception {
        // The default "0" splits to {"0"}. One flag is used for both login and charge, so
        // -Dexample.flags=LOGIN gives setFlags("LOGIN", "LOGIN").
        String[] flags = System.getProperty("example.flags", "0").split(",");
        GameServer server = GameServer.start(
                TWHttpUtils.getStringFromMateData(RuntimeEnvironment.getApplication(), "ELTATOR_SERVER_URL"));
        server.setFlags(flags[0], flags.length > 1 ? flags[1] : flags[0]);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", server flags " + flags[0] + "/" + (flags.length > 1 ? flags[1] : flags[0]));
        // setup() runs onCreate, onStart and onResume, so initSDK has already been called when
        // this returns.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        settle();
        // The order matters: Pay and Enter game need the user that Login produced, and Exit comes
        // last because it opens the confirmation dialog.
        for (String label : new String[] {"Login", "Pay", "Enter game", "Logout", "Exit"}) {
            System.out.println("tap " + label);
            tap(game, label);
            settle();
            // getPayParams is null when no pay call reached TwConnectSDK, and the summary is then
            // skipped.
            if (label.equals("Pay") && TwConnectSDK.getInstance().getPayParams() != null) {
                System.out.println("pay: order id " + TwConnectSDK.getInstance().getPayParams().getOrderID()
                        + ", ZenvoNo got " + ZenvoNoSDK.getLastOrder() + ", platform billing asked "
                        + TwControlCenter.getInstance().getPayRequests() + " time(s)");
            }
        }
        for (java.util.Map<String, String> upload : server.requests("role/upload")) {
            System.out.println("role upload: " + upload);
        }
        // The exit dialog is only reported, never confirmed, so the test process keeps running to
        // the end.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("exit confirmation shown: " + shadowOf(dialog).getTitle() + " "
                    + shadowOf(dialog).getMessage() + " (left unconfirmed: confirming ends the process)");
        }
    }

    private void tap(GameActivity game, String label) {
        // The content frame's first child is the LinearLayout that GameActivity passes to
        // setContentView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The loop does not stop at the first match, so every button carrying the label is
        // clicked.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(label)) {
                child.performClick();
            }
        }
    }

    /** Lets background work finish and its results reach the UI thread; prints new toasts. */
    private void settle() throws InterruptedException {
        // Forty rounds of draining the main looper with 25 ms sleeps give worker threads about one
        // second to post their results back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Only the latest toast's text is printed, so if two toasts appear between settles, the
        // earlier one is not shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}

/*
 * A minimal game screen: a vertical column of five buttons and a text view. Each button builds its
 * request and hands it to TwConnectSDK. Every result that TwConnectSDK sends back through the
 * callback passed to initSDK is printed and appended to the text view. Each Activity lifecycle and
 * result event is passed to TwConnectSDK right after the framework's own handling, so the SDK sees
 * the same event order as the activity.
 */
package com.eltator.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.verify.TWUToken;

/**
 * The example game: calls TwConnectSDK from its lifecycle and from one button per job, and
 * prints every result the SDK gives it.
 */
public class GameActivity extends Activity {

    /**
     * Created in onCreate before initSDK is called; show appends to it, so it must exist before
     * any callback can arrive.
     */
    private TextView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwConnectSDK.getInstance().sdkLogin(GameActivity.this);
            }
        });
        addButton(layout, "Pay", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only price, name and description are set here; the order id and extension are
                // left null.
                TWPayParams params = new TWPayParams();
                params.setPrice(6);
                params.setProductName("60 gems");
                params.setProductDesc("60 gems for 6 yuan");
                TwConnectSDK.getInstance().sdkPay(GameActivity.this, params);
            }
        });
        addButton(layout, "Enter game", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TWUserExtraData data = new TWUserExtraData();
                // Type 3 is enter game in the list kept by TWUserExtraData.
                data.setDataType(3);
                data.setServerID("1");
                data.setServerName("S1");
                data.setRoleID("1001");
                data.setRoleName("hero");
                data.setRoleLevel("12");
                data.setMoneyNum(300);
                // Dividing the millisecond clock by 1000 gives whole seconds since the epoch.
                data.setRoleCreateTime(System.currentTimeMillis() / 1000);
                TwConnectSDK.getInstance().submitExtendData(GameActivity.this, data);
            }
        });
        addButton(layout, "Logout", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwConnectSDK.getInstance().sdkLogout(GameActivity.this);
            }
        });
        addButton(layout, "Exit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwConnectSDK.getInstance().sdkExit(GameActivity.this);
            }
        });
        results = new TextView(this);
        layout.addView(results);
        // The layout is in place before initSDK, so callbacks and the test's button lookup both
        // find a complete view tree.
        setContentView(layout);

        // A null savedInstanceState on first launch is passed on unchanged.
        TwConnectSDK.getInstance().initSDK(this, savedInstanceState, new TwConnectSDK.TwSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                show("init " + code);
            }

            @Override
            public void onLogoutResult(int code) {
                show("logout " + code);
            }

            @Override
            public void onLoginResult(TWUToken token) {
                // The token comes from the SDK; if the server's answer could not be used, its user
                // id may be the default 0 and its name null.
                show("login: user id " + token.getUserID() + ", name " + token.getUsername());
            }

            @Override
            public void onExit(boolean isSuccess) {
                show("exit " + isSuccess);
            }
        });
    }

    private void addButton(LinearLayout layout, String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * Writes each result to stdout as well as to the screen, so the test run shows it without
     * reading the view.
     */
    private void show(String result) {
        System.out.println("game got: " + result);
        results.append(result + "\n");
    }

    @Override
    protected void onStart() {
        // Every lifecycle override below calls super first and then forwards the same event with
        // unchanged arguments.
        super.onStart();
        TwConnectSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwConnectSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwConnectSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TwConnectSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TwConnectSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TwConnectSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwConnectSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TwConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TwConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TwConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TwConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }
}

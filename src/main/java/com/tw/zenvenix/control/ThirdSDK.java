/*
 * Binds BaseSDK's hooks to the ZenvoNoSDK login and payment library through a lazily created
 * singleton. init registers an activity callback and the library's listener, and those callbacks
 * drive the shared state: init success sets StateInited, and login success sets StateLogined and
 * hands a JSON payload to the platform. Payment builds an OrderInfo from the platform's pay
 * params, and logout switches account. exit and the back key both call the library's Logout, and
 * the listener's onLogout handler ends the process.
 */
package com.tw.zenvenix.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenvono.pay.ZenvoNoSDK;
import com.zenvono.pay.entity.OrderInfo;
import com.zenvono.pay.inter.ZenvoNoSDKListener;
import com.eltator.game.sdk.TWActivityCallback;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.tw.zenvenix.BaseSDK;

import java.text.DecimalFormat;

public class ThirdSDK extends BaseSDK{

    /**
     * Created on the first getInstance call and held in this static field afterwards.
     */
    private static ThirdSDK mInstance=null;
    public static ThirdSDK getInstance(){
        if(mInstance==null){
            mInstance=new ThirdSDK();

        }
        return mInstance;
    }

	/**
	 * Nothing is read from the params here.
	 */
	@Override
	protected void getParams(TWSDKParams params) {
	}

	@Override
	protected void init() {
		Log.i("zenvono", "s init");
		ZenvoNoSDK.setDebugMode(false);
        // Of all the lifecycle hooks, only back press acts, calling the library's Logout.
        TWSDK.getInstance().setActivityCallback(new TWActivityCallback() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onBackPressed() {
                ZenvoNoSDK.Logout(TWSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
		ZenvoNoSDK.sdkInit(TWSDK.getInstance().getContext(), new ZenvoNoSDKListener() {
			/*
			 * 启动成功
			 */
			@Override
			public void onInitSuccess() {
				Log.i("zenvono", "init success");
				// This state change is what lets BaseSDK.loginSDK log in instead of running init
				// again.
				state = SDKState.StateInited;
                TWSDK.getInstance().onResult(1, "init success");
			}
			/*
			 * 启动失败 initError 错误码 
			 */
			@Override
			public void onInitFailure(String initError) {
				// State is left unchanged, so later loginSDK calls keep starting init again.
				Log.i("zenvono", "init fail");
			}

			@Override
			public void onLoginSuccess(String openID, String token) {
				Log.i("zenvono", "login success");
                // The dialog stays up until the platform's token callback reaches getTokenSuccess,
                // which hides it.
                showProgressDialog(TWSDK.getInstance().getContext(), "");
                state = SDKState.StateLogined;
                String data = getThirdLoginParam(openID, token);
                TWSDK.getInstance().onLoginResult(data);
			}

			@Override
			public void onLoginFailure(String errorCode) {
				Log.i("zenvono", "login fail");
			}

			@Override
			public void onLoginCancel() {
				Log.i("zenvono", "login cancel");
			}

			@Override
			public void onChangeUser() {
				Log.i("zenvono", "onChangeUser");
				// The platform hears of a logout only when the library reports no logged-in user
				// after the change.
				if (!ZenvoNoSDK.isLogin()) {// 用户未登录
					Log.i("zenvono", "!ZenvoNoSDK.isLogin()");
					TWSDK.getInstance().onLogout();
				}
			}
			/*
			 * 用户登出退出游戏
			 */
			@Override
			public void onLogout() {
				Log.i("zenvono", "onLogout");
				// Finishes the current activity, then ends the process outright.
				TWSDK.getInstance().getContext().finish();
				System.exit(0);
			}
			
			/*
			*当充值取消时的回调
			*/
			@Override
			public void onPayCancel() {
				Log.i("zenvono", "onPayCancel");
			}
			
			/*
			 * 充值回调失败的错误提示 result 
			 */
			@Override
			public void onPayFailure(String result) {
				Log.i("zenvono", "onPayFailure");
			}
			
			/*
			 * 充值成功回调 result 
			 */
			@Override
			public void onPaySuccess(String result) {
				Log.i("zenvono", "onPaySuccess");		
			}

			@Override
			public void onRealNameRegister(String way) {
				// 实名制回调

			}

			@Override
			public void onPreventWallowQuery(String type) {
				// 防止沉迷查询游戏回调 
				
			}

			@Override
			public void onPayUnderway(String result) {
				// 正在支付回调 
				
			}

			
		});
	}

	@Override
	protected void login() {
		Log.i("zenvono", "s login");
		ZenvoNoSDK.Login(TWSDK.getInstance().getContext());
	}

	@Override
	protected void getTokenSuccess() {
		hideProgressDialog(TWSDK.getInstance().getContext());
	}

	@Override
	protected void pay(TWPayParams params) {
        Log.i("zenvono", "s pay");
        // The price is sent as a two-decimal string, e.g. 6 becomes "6.00" and 12.5 becomes
        // "12.50".
        DecimalFormat df=new DecimalFormat("0.00");
        double amount=params.getPrice();
        OrderInfo order=new OrderInfo(params.getOrderID(), df.format(amount), params.getProductName(), params.getProductDesc());
        // The order goes out with a fixed server callback address for payment notifications.
        ZenvoNoSDK.pay(TWSDK.getInstance().getContext(), order, "http://pay.gamesite.example/api/sdk_v4/server/zenvono/pay_callback.php");

	}
	
	@Override
	protected void logout() {
		Log.i("zenvono", "s logout");
		// Logout maps to the library's account change.
		ZenvoNoSDK.changeAccount(TWSDK.getInstance().getContext());
	}

	/**
	 * Nothing to release before showExitDialog calls System.exit.
	 */
	@Override
	protected void sureExit() {
		
	}

	/**
	 * Replaces BaseSDK.exit, so no exit dialog is shown; ending the game is left to the listener's
	 * onLogout.
	 */
	public void exit(){
		Log.i("zenvono", "s exit");
            ZenvoNoSDK.Logout(TWSDK.getInstance().getContext());
	}
	
	/**
	 * Only extra data of type 3 is forwarded, as role data, and other types are ignored; the role
	 * level must parse as an int, or Integer.parseInt throws.
	 */
	public void submitExtendData(TWUserExtraData extraData){
		Log.i("zenvono", "s submitExtendData");
		if(extraData.getDataType() == 3)
			ZenvoNoSDK.setRoleData(TWSDK.getInstance().getContext(), extraData.getRoleID(), extraData.getRoleName(),  Integer.parseInt(extraData.getRoleLevel()), extraData.getServerID(), extraData.getServerName());
	}
}

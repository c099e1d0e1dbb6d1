/*
 * Defines the shared lifecycle of a third-party login and payment bridge. Public entry points log
 * a step and delegate to abstract hooks that a subclass implements. A protected SDKState field,
 * moved forward by the subclass, gates login: loginSDK logs in only once init has finished, and
 * otherwise starts init again. It also holds UI helpers (one progress dialog and a cached exit
 * prompt), a JSON login payload builder and a switchable logger.
 */
package com.tw.zenvenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.eltator.game.sdk.TWAddNewCallBack;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWSDKTools;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.statistics.util.Util;

import org.json.JSONObject;

public abstract class BaseSDK {
	public static  final String TAG = "eltator";
	public static boolean mLogflag = false;
	/**
	 * Set by loginSDK when login is asked for before init has finished; only initSDK reads it,
	 * after init() returns.
	 */
	private boolean loginAfterInit;
	
	/**
	 * Declaration order matters: isInited and isLogined compare ordinals, so each later state
	 * counts as having passed every earlier one.
	 */
	public enum SDKState
	{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private ProgressDialog loadingDialog=null;
	private AlertDialog.Builder mExitDialog;
	protected SDKState state = SDKState.StateDefault;
	
	private void parseSDKParams(TWSDKParams params)
	{
		Log.i(TAG, "f get params");
		getParams(params);
	}
	
	/**
	 * Params go to getParams before init() runs, so a subclass can use them during init.
	 */
	public void initSDK(TWSDKParams params)
	{
		parseSDKParams(params);
		Log.i(TAG, "f init sdk");
		init();
		if(loginAfterInit){
			loginSDK();
		}
	}
	
	protected void Logi(String msg)
	{
		Log.i(TAG,msg);	
	}

	
	public void loginSDK()
	{
		Log.i(TAG, "f login sdk");
        // Registered on every call, before the init check, so the token callback is in place
        // whichever branch runs.
        TWSDK.getInstance().setTokenCallBack(new TWAddNewCallBack.GetTokenData(){
            @Override
            public void onGetTokenData() {
                Log.i(TAG, "f gettoken success");
				getTokenSuccess();
            }
        });

        // Not inited yet: remember the request and start init again instead of logging in.
        if(!isInited())
        {
            loginAfterInit = true;
            init();
        }
        else if(TWSDKTools.isNetworkAvailable(TWSDK.getInstance().getContext()))
        {
            // Reached only when inited and the network is up; with no connection the call does
            // nothing.
            state = SDKState.StateLogin;
            login();
        }
	}

	  public void logoutSDK(){
	        Log.i(TAG, "f logout sdk");
	        logout();
	 }
	
	public void submitExtendData(TWUserExtraData extraData){
		Log.i(TAG, "f submitExtendData sdk");
	}
	public void exit(){
		Log.i(TAG, "f exit sdk");
		showExitDialog();
	}
	/**
	 * Logs out through the subclass, then goes through loginSDK's init and network checks again.
	 */
	public void switchLogin(){
        Log.i(TAG, "f switchLogin sdk");
        logout();
        loginSDK();
	}
	
	public void paySDK(TWPayParams params){
        Log.i(TAG, "f pay sdk");
        pay(params);
	}
	

	protected abstract void getParams(TWSDKParams params);
	protected abstract void init();
	protected abstract void login();
	protected abstract void getTokenSuccess();
	protected abstract void pay(TWPayParams params);
	protected abstract void logout();
	protected abstract void sureExit();
	
	/**
	 * Example: StateLogin has ordinal 3, which is at least StateInited's 2, so a login in progress
	 * still counts as inited.
	 */
	private boolean isInited()
	{
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	public boolean isLogined()
	{
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}


    /**
     * While a dialog is showing, further calls are ignored, new message included, until
     * hideProgressDialog clears the field.
     */
    protected void showProgressDialog(Activity context, String message) {
        if(loadingDialog==null){
            loadingDialog=new ProgressDialog(context);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(message);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            }
            );
            loadingDialog.show();
        }
    }

    protected void hideProgressDialog(Activity context) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }

    /**
     * Builds the login payload handed to the platform, e.g.
     * {"openid":"u1","access_token":"t1","uuid":...,"agent_id":...,"site_id":...}; if a put
     * throws, the keys added so far are still returned.
     */
    protected String getThirdLoginParam(String openid, String accessToken){
        JSONObject ext = new JSONObject();
        try {
            ext.put("openid", openid);
            ext.put("access_token", accessToken);
            ext.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
            ext.put("agent_id", CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()));
            ext.put("site_id", CommonFunctionUtils.getPlaceId(TWSDK.getInstance().getContext()));
        }catch (Exception e){
            e.printStackTrace();
        }
        return ext.toString();
    }
    public static class TwLog{
        public static void logi(String tag, String msg, boolean force){
            if(force||mLogflag ){
            Log.i(tag,msg);}
        }
        public static void loge(String tag, String msg, boolean force){
            if(force||mLogflag ){
                Log.e(tag,msg);}
        }
        public static void logw(String tag, String msg, boolean force){
            if(force||mLogflag ){
                Log.w(tag,msg);}
        }
    }

    /**
     * The builder is cached, so each later call shows a fresh dialog with the same settings.
     */
    protected void showExitDialog() {
        if(mExitDialog!=null){
            mExitDialog.show();
        }else{
            mExitDialog=new AlertDialog.Builder(TWSDK.getInstance().getContext())
                    .setTitle("\u7eef\u8364\u7cba\u93bb\u612e\u305a")
                    .setMessage("")
                    .setPositiveButton("", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Lets the subclass run its exit hook before System.exit(0) ends the
                            // whole process.
                            sureExit();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            mExitDialog.show();
        }

    }
}

/*
 * Bridges a game to a login and payment SDK. initSDK reads manifest metadata, installs a TWSDK
 * listener that relays events to the game's TwSDKCallBack, and asks a server which login platform
 * to use. Login, logout, exit and extra-data reports then go either to the platform's own screens
 * or to the channel's EltatorUser and EltatorPay, chosen by mLoginPlatformFlag. Payment runs in
 * stages: OrderTask fetches an order, onGotOrder writes it into the params, and doPay asks a
 * server whether the platform or the channel should take the payment. initSDK is expected to run
 * first, because it stores the callback, installs the listener and starts the login-type query
 * that later calls depend on.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.eltator.game.sdk.TWInitResult;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWPayResult;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKListener;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.order.TWOrder;
import com.eltator.game.sdk.order.TWOrderUtils;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TWUToken;
import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.gamenotice.TwShowGameNotice;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.service.TwAppInfoService;
import com.eltator.mobile.status.TwBaseInfo;
import com.eltator.sdk.net.service.PayService;
import com.eltator.sdk.net.service.SystemService;
import com.eltator.statistics.EltatorManage;
import com.eltator.statistics.util.ToastUtils;
import com.eltator.statistics.util.Util;

import org.json.JSONObject;

public class TwConnectSDK {

	/**
	 * The single loading dialog, or null when none is showing.
	 */
	private ProgressDialog loadingDialog = null;

	/**
	 * Kept in a field so sdkLogin can cancel a pending login-type query before it starts a new
	 * one.
	 */
	private AsyncTask<String, Integer, String> payAsyncTask;
	private AsyncTask<String, Integer, String> loginAsyncTask;
	/**
	 * Set by sdkPay and cleared when the order fetch fails or when the pay-platform query returns,
	 * so only one order flow runs at a time.
	 */
	private boolean isGetOrder = false;
	/**
	 * Becomes true only after the server returns a flag other than the failure value.
	 */
	private boolean isGetLoginType = false;
	/**
	 * Set when a login is asked for before the login type is known; getLoginType's onPostExecute
	 * then runs sdkLogin and clears it.
	 */
	private boolean isLoginAfter = false;

	/**
	 * Static, so every instance relays to the callback passed to the most recent initSDK.
	 */
	private static TwSDKCallBack mSDKCallBack; // SDK回调
	private TWPayParams mPayParams;

	private String mAgentId;
	private String mSiteId;
	private String mDeviceId;
	/**
	 * doPay rejects any price above this, so 10001 shows the too-large toast and 10000 passes.
	 */
	private final int mMaxPrice = 10000; // 充值金额上限

	/**
	 * Server flag values: "-1" means the query failed, "0" means the channel handles it, "1" means
	 * the platform handles it.
	 */
	private final String FAILPLATFORM = "-1";
	private final String THIRDPLATFORM = "0";
	private final String TWPLATFORM = "1";
	/**
	 * Starts on the channel flow until the login-type query returns "1".
	 */
	private String mLoginPlatformFlag = THIRDPLATFORM;
	private static TwConnectSDK mInstance;

	public TwConnectSDK() {
	}

	/**
	 * 异步获取订单号，成功后发起支付
	 */
	class OrderTask extends AsyncTask<TWPayParams, Void, TWOrder> {

		private Activity activity;
		private TWPayParams payParams;

		public OrderTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected TWOrder doInBackground(TWPayParams... params) {
			// Only the first element is used; it is stored so onPostExecute can pass the same
			// object on.
			payParams = params[0];
			// Runs off the UI thread; a null order is treated as a failure.
			return TWOrderUtils.getOrder(activity, payParams);
		}

		@Override
		protected void onPostExecute(TWOrder result) {
			// The dialog is closed before the branch, so it goes away on both success and failure.
			hideProgressDialog(activity);
			if (result == null) {
				// Clears the guard so the user can order again; on success the guard stays set
				// until doPay's query returns.
				isGetOrder = false;
				ToastUtils.toastShow(activity, "获取订单号失败，请重新下单");
			} else {
				onGotOrder(activity, payParams, result);
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts.
			showProgressDialog(activity, "正在获取订单，请稍后...");
		}
	}

	/**
	 * 查询支付平台标识后发起支付
	 *
	 * @param activity
	 * @param params
	 */
	private void doPay(final Activity activity, final TWPayParams params) {

		mPayParams = params;
		payAsyncTask = new AsyncTask<String, Integer, String>() {

			protected String doInBackground(String... params) {
				Log.i("eltator", "ch : " + TwBaseInfo.gChannelId);
				// Reads the username from TWSDK's UToken, so a token must exist by the time a
				// payment reaches this point.
				return new PayService().getChargePlatformFlag(TwBaseInfo.gAppId, TwBaseInfo.gChannelId,
						TWSDK.getInstance().getUToken().getUsername(), CommonFunctionUtils.getAgentId(activity),
						CommonFunctionUtils.getPlaceId(activity));
			}

			protected void onPostExecute(String param) {
				// Cleared whatever the answer is, including a price rejection, so the next sdkPay
				// starts a new order.
				isGetOrder = false;
				Log.i("eltator", "sumitpay " + param);
				if (!param.equals(FAILPLATFORM)) {
					// The price limit is checked only after the order has already been obtained.
					if (params.getPrice() > mMaxPrice) {
						Toast.makeText(activity, "充值金额过大，请重新选择", Toast.LENGTH_SHORT).show();
						return;
					}
					// 标识为1走平台自有支付，否则走渠道支付
					if (param.equals(TWPLATFORM)) {
						// Only result code 0 from the platform pay screen is forwarded, as
						// onResult 10 with "pay success"; other codes are ignored.
						TwControlCenter.getInstance().pay(activity, new EltaTorCallBackListener.OnPayProcessListener() {

							@Override
							public void finishPayProcess(int code) {
								switch (code) {
								case 0: {
									TWSDK.getInstance().onResult(10, "pay success");
									break;
								}
								default:
									break;
								}
							}
						});

					} else {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.i("eltator", "t pay : ");
								// The params now carry the order id and extension that onGotOrder
								// set.
								EltatorPay.getInstance().pay(params);

							}
						});

					}
				} else {
					ToastUtils.toastShow(activity, "网络异常");
				}
				super.onPostExecute(param);
			}
		};
		payAsyncTask.execute("");
	}

	private void getLoginType(final Activity activity) {

		loginAsyncTask = new AsyncTask<String, Integer, String>() {

			protected String doInBackground(String... params) {
				// The game id comes from manifest metadata as an int and is turned into a string
				// for the request.
				String result = new PayService().getLoginPlatformFlag(TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID") + "",
						TwBaseInfo.gChannelId, mAgentId, mSiteId);

				// A cancelled AsyncTask delivers to onCancelled rather than onPostExecute, so this
				// null result is dropped.
				if (isCancelled()) {
					return null;
				}
				return result;
			}

			protected void onPostExecute(String param) {
				Log.i("eltator", "login result : " + param);
				// A null result shows the network-error toast and leaves isGetLoginType unchanged.
				if (param != null) {
					if (!param.equals(FAILPLATFORM)) {
						isGetLoginType = true;
						Log.i("eltator", "isGetLoginType : " + isGetLoginType);
						// TWSDK is initialised only after a valid flag arrives.
						TWSDK.getInstance().init(activity);
						// 标识为1走平台自有登录，否则走渠道登录
						if (param.equals(TWPLATFORM)) {
							mLoginPlatformFlag = TWPLATFORM;
							// On the platform flow, init success is reported here as code 1, which
							// the listener passes to the game as onInitResult(0); the channel flow
							// reports nothing at this point.
							TWSDK.getInstance().onResult(1, "init success");
						} else {
							mLoginPlatformFlag = THIRDPLATFORM;
						}
						// Replays a login the user asked for before the type was known.
						if (isLoginAfter) {
							sdkLogin(activity);
							isLoginAfter = false;
						}

					} else {
						// A failure flag keeps isGetLoginType false, so the next sdkLogin queries
						// the server again.
						isGetLoginType = false;
					}
				} else {
					ToastUtils.toastShow(activity, "网络异常");
				}
				super.onPostExecute(param);
			}
		};
		loginAsyncTask.execute("");
	}

	public static TwConnectSDK getInstance() {
		if (mInstance == null) {
			mInstance = new TwConnectSDK();
		}
		return mInstance;
	}

	public TWPayParams getPayParams() {
		return mPayParams;
	}

	public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack cb) {
		// The two checks only log and show a toast; initialisation goes on either way.
		if (TWSDK.getInstance().application == null) {
			Log.e("eltator", "don't have onAppCreate");
			Toast.makeText(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application", Toast.LENGTH_SHORT).show();
		}
		if (TWSDK.getInstance().developInfo == null) {
			Log.e("eltator", "don't have onAppAttachBaseContext");
			Toast.makeText(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application", Toast.LENGTH_SHORT).show();
		}
		Log.e("eltator", "application is already");
		TwPlatform.getInstance().twPrintVersion();
		// Stored before the listener is installed, so any TWSDK event can reach the game.
		mSDKCallBack = cb;
		setCallBackListener(activity);
		setGameInfo(activity);
		// 初始化参数接口
		TwAppInfoService ser = new TwAppInfoService(activity);
		ser.getAppInfoThread();
		// Asynchronous; a login asked for before it finishes is deferred through isLoginAfter.
		getLoginType(activity);
		onCreate(savedInstanceState);
	}

	/**
	 * This hook and the ones below forward unchanged to TWSDK; the host activity calls each from
	 * its matching lifecycle method.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		TWSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		TWSDK.getInstance().onCreate(savedInstanceState);
	}

	public void onDestroy() {
		TWSDK.getInstance().onDestroy();
	}

	public void onGotOrder(final Activity activity, final TWPayParams params, TWOrder order) {

		Log.i("eltator", "Get Order Success");
		// A null order clears the payment guard and stops here.
		if (order != null) {
			Log.d("eltator", "orderid:" + order.getOrder());
			// Order id and extension are written into the caller's params object.
			params.setOrderID(order.getOrder());
			params.setExtension(order.getExtension());
		} else {
			isGetOrder = false;
			return;
		}
		// Posted to the UI thread because doPay creates and starts an AsyncTask.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doPay(activity, params);
			}
		});
	}

	public void onNewIntent(Intent intent) {
		TWSDK.getInstance().onNewIntent(intent);
	}

	public void onPause() {
		TWSDK.getInstance().onPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		TWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		TWSDK.getInstance().onRestart();
	}

	public void onResume() {
		TWSDK.getInstance().onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		TWSDK.getInstance().onSaveInstanceState(outState);
	}

	public void onStart() {
		TWSDK.getInstance().onStart();
	}

	public void onStop() {
		TWSDK.getInstance().onStop();
	}

	public void sdkExit(final Activity activity) {
		Log.i("eltator", "exit");
		// Only the channel flow can run a native exit; otherwise exit success is reported at once,
		// which the listener passes on as onExit(true).
		if (isSupportExit()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					EltatorUser.getInstance().exit();
				}
			});
		} else {
			TWSDK.getInstance().onExitResult(true);
		}
	}

	public void sdkLogin(final Activity activity) {

		// Without a known login type, the pending query is cancelled, a new one is started, and
		// isLoginAfter makes it log in when it returns.
		if (!isGetLoginType) {
			Log.i("eltator", "getlogin type fail");
			isLoginAfter = true;
			loginAsyncTask.cancel(true);
			getLoginType(activity);
		} else {
			if (mLoginPlatformFlag == THIRDPLATFORM) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 第三方登录
						EltatorUser.getInstance().login();
					}
				});
			} else {
				// The platform flow shows the game notice; a finished login with code 0 sends a
				// JSON token to TWSDK built from the session's user name and session id together
				// with the cached device, agent and site values.
				TwShowGameNotice.getInstance().show(activity, new EltaTorCallBackListener.OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code) {
						switch (code) {

						case 0: {
							// 获取登录token返回给CP
							String loginParam = getEltatorLoginParam(TwBaseInfo.gSessionObj.getUname(),
									TwBaseInfo.gSessionObj.getSessionid(), mDeviceId, mAgentId, mSiteId, TWPLATFORM);
							TWSDK.getInstance().onLoginResult(loginParam);
							break;
						}
						default:
							break;
						}
					}

					@Override
					public void finishLogoutProcess(int code) {

						// On a platform logout every user field in the token is cleared before
						// TWSDK.onLogout, which the listener passes to the game as
						// onLogoutResult(-82).
						if (TWSDK.getInstance().getUToken() != null) {
							TWSDK.getInstance().getUToken().setExtension(null);
							TWSDK.getInstance().getUToken().setSdkUserID(null);
							TWSDK.getInstance().getUToken().setSdkUsername(null);
							TWSDK.getInstance().getUToken().setSuc(false);
							TWSDK.getInstance().getUToken().setToken(null);
							TWSDK.getInstance().getUToken().setUserID(0);
							TWSDK.getInstance().getUToken().setUsername(null);
						}
						TWSDK.getInstance().onLogout();
					}
				});
			}
		}

	}

	public void sdkLogout(final Activity activity) {
		Log.i("eltator", "logout");
		// A channel logout goes to EltatorUser; otherwise the platform logout removes the float
		// view, clears the token and reports -82.
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			// 第三方登出
			EltatorUser.getInstance().logout();
		} else {
			TwPlatform.getInstance().twLogout(activity, new EltaTorCallBackListener.OnCallbackListener() {

				@Override
				public void callback(int code) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							TwFloatView.getInstance().onDestroyFloatView();

							// 登出后清除token中的用户信息
							if (TWSDK.getInstance().getUToken() != null) {

								TWSDK.getInstance().getUToken().setExtension(null);
								TWSDK.getInstance().getUToken().setSdkUserID(null);
								TWSDK.getInstance().getUToken().setSdkUsername(null);
								TWSDK.getInstance().getUToken().setSuc(false);
								TWSDK.getInstance().getUToken().setToken(null);
								TWSDK.getInstance().getUToken().setUserID(0);
								TWSDK.getInstance().getUToken().setUsername(null);

								Log.i("eltator", "logout game inner");
								// The listener maps -82 to onLogoutResult(-82).
								TWSDK.getInstance().onResult(-82, "logout success");
							}
						}
					});
				}
			});
		}
	}

	public void sdkPay(final Activity activity, final TWPayParams params) {

		// A second call while an order is in progress only shows a toast and starts no task.
		if (!isGetOrder) {
			isGetOrder = true;
			new OrderTask(activity).execute(params);
		} else {
			ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
		}

	}

	public void submitExtendData(Activity activity, TWUserExtraData data) {
		// Only the channel receives the extra data; the statistics upload below runs on both
		// flows.
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			EltatorUser.getInstance().submitExtraData(data);
		}

		// The switch only logs the data type; each type is uploaded the same way.
		switch (data.getDataType()) {

		case 2: {
			android.util.Log.i("eltator", "create role");
			break;
		}
		case 3: {
			android.util.Log.i("eltator", "enter game");

			break;
		}
		case 4: {
			android.util.Log.i("eltator", "leavel up");

			break;
		}
		case 5: {
			android.util.Log.i("eltator", "exit");

			break;
		}
		case 1: {
			android.util.Log.i("eltator", "proxy");
			break;
		}
		default:

			break;
		}
		android.util.Log.i("eltator", "createroletime : " + data.getRoleCreateTime());
		// 未登录时用户ID上报为 nologin
		SystemService.getInstance().upDataToServer(data.getDataType(),
				TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID") + "", TwBaseInfo.gChannelId,
				data.getServerID(), data.getServerName(),
				TWSDK.getInstance().getUToken() == null ? "nologin" : TWSDK.getInstance().getUToken().getUserID() + "",
				data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getMoneyNum());
	}

	/**
	 * Builds a flat JSON object with the keys openid, sessionid, uuid, agent_id, site_id and
	 * platflag; any exception is printed and the keys added so far are still returned.
	 */
	private String getEltatorLoginParam(String openid, String sessionid, String uuid, String agentId, String siteId,
			String platflag) {
		JSONObject json = new JSONObject();
		try {
			json.put("openid", openid);
			json.put("sessionid", sessionid);
			json.put("uuid", uuid);
			json.put("agent_id", agentId);
			json.put("site_id", siteId);
			json.put("platflag", platflag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 隐藏ProgressDialog
	 */
	private void hideProgressDialog(Activity activity) {
		// Safe to call twice; the field is nulled so the next showProgressDialog creates a new
		// dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	// 是否支持退出接口
	private boolean isSupportExit() {
		// The platform's own flow never reports exit support.
		return mLoginPlatformFlag.equals(THIRDPLATFORM) ? EltatorUser.getInstance().isSupport("exit")
				: false;
	}

	private void setCallBackListener(final Activity activity) {

		TWSDK.getInstance().setSDKListener(new TWSDKListener() {

			@Override
			public void onAuthResult(TWUToken token) {
				// A failed token is only logged and the game's callback is not called.
				if (token.isSuc()) {
					mSDKCallBack.onLoginResult(token);
				} else {
					Log.i("eltator", "get Token fail !");
				}
			}

			@Override
			public void onExitResult(boolean success) {
				mSDKCallBack.onExit(success);
			}

			@Override
			public void onInitResult(TWInitResult result) {

			}

			@Override
			public void onLogout() {

				// Runs on the UI thread, so the game's logout callback never runs on a background
				// thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.i("eltator", "logout sdk inner");
						mSDKCallBack.onLogoutResult(-82);

					}
				});
			}

			@Override
			public void onPayResult(TWPayResult result, boolean success) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}

			@Override
			public void onResult(int code, String msg) {
				// Code 1 becomes onInitResult(0) and -82 becomes onLogoutResult(-82); codes 2 and
				// 5 are logged, 10 is accepted silently, and other codes are logged with their
				// value.
				switch (code) {

				case 1: {

					mSDKCallBack.onInitResult(0);
					Log.i("eltator", "onResult:init success");
					break;
				}
				case 2: {

					Log.i("eltator", "onResult:init fail");
					break;
				}

				case 5: {
					Log.i("eltator", "onResult:login fail");

					break;
				}
				case -82: {
					mSDKCallBack.onLogoutResult(code);
					break;
				}
				case 10: {

					break;
				}
				default:
					Log.i("eltator", "code :" + code);
					break;
				}
			}
		});

	}

	// 初始化游戏信息，统计信息
	private void setGameInfo(Activity activity) {

		// 初始化参数设置
		TwAppInfo appInfo = new TwAppInfo();
		appInfo.setCtx(activity);
		// The app id, app key and channel come from manifest metadata, and the values are passed
		// to TwControlCenter.
		appInfo.setAppId(TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID") + "");
		appInfo.setAppKey(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_APP_KEY"));
		// A missing or zero ELTATOR_CHANNELID metadata value falls back to channel "67".
		appInfo.setChannelId(TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID") == 0 ? "67"
				: TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID") + "");
		TwControlCenter.getInstance().inital(appInfo);

		// 激活统计
		EltatorManage.getInstance().activateGame(activity);

		// 获取agentid、siteid和设备参数
		mAgentId = CommonFunctionUtils.getAgentId(activity);
		mSiteId = CommonFunctionUtils.getPlaceId(activity);
		mDeviceId = Util.getDeviceParams(activity);

	}

	/**
	 * 显示ProgressDialog
	 */
	private void showProgressDialog(Activity activity, String msg) {
		// When a dialog is already showing, no new one is made and the new message is ignored.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setIndeterminate(true);
			// Neither the back key nor an outside touch can close it; only hideProgressDialog
			// does.
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(msg);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			loadingDialog.show();
		}
	}

	/**
	 * Callbacks the game passes to initSDK; the listener in setCallBackListener calls them with
	 * codes 0 for init and -82 for logout.
	 */
	public interface TwSDKCallBack {

		/**
		 * 初始化功能时 回调初始化结果
		 * 
		 * @param code
		 *            0
		 */
		void onInitResult(int code);

		/**
		 * 注销时 回调
		 * 
		 * @param code
		 *            -82
		 */
		void onLogoutResult(int code);

		/**
		 * 登陆时 回调
		 * 
		 * @param token
		 *            token信息
		 */
		void onLoginResult(TWUToken token);

		/**
		 * 退出时 回调
		 * 
		 * @param isSuccess
		 *            是否退出
		 */
		void onExit(boolean isSuccess);
	}
}

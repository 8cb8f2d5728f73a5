/*
 * Bridges the Lua side of a Cocos2d-x game to Android through static methods. These methods show
 * dialogs, toasts and a loading box on the UI thread, report device, network and
 * signing-certificate details, and send Lua function IDs back through Cocos2dxLuaJavaBridge,
 * usually on the GL thread. Payment, account, ad, collection and SDK work goes to plug-in objects
 * built by reflection in the static initializer from class names in the application meta-data.
 * Lifecycle calls are forwarded to each plug-in that exists. Alarm state lives as a pipe-separated
 * string under "alarmData", which setAlarm turns into an AlarmManager alarm; init must run first
 * because it sets _am.
 */
package com.torvefen.engine.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torvefen.engine.android.account.AccountBase;
import com.torvefen.engine.android.ad.ADBase;
import com.torvefen.engine.android.ad.ADBaseDesign;
import com.torvefen.engine.android.collection.CollectionBase;
import com.torvefen.engine.android.pay.ChargeBase;
import com.torvefen.engine.android.sdk.SDKBase;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AndroidNativeAdapter {

	public static final int AD_TYPE_BANNER = 1;
	public static final int AD_TYPE_FULLSCREEN = 2;

	public static final String TAG = AndroidNativeAdapter.class.getName();
	public static ProgressDialog mPd = null;
	public static boolean isBaseDialogShow = false;			//只显示一个对话框
	public static boolean isCustomDialogShow = false;

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an int before it is widened to long.
	 */
	public static long DAY_OF_MILLISECOND = 24 * 60 * 60 * 1000;

	public static boolean _isVaildSign = false;

	public static int mbackKeyFun = 0;

	/**
	 * Created in the static initializer; new Handler() binds to the looper of whichever thread
	 * first touches this class, so posted runnables run there.
	 */
	public static Handler mHandler = null;

	/**
	 * Holds the dialog made by showLoading; hideLoading dismisses it and clears it only while it
	 * is showing.
	 */
	public static ProgressDialog mProgressDialog = null;

	/**
	 * Indexes into the pipe-separated "alarmData" string; setAlarm reads fields 0 to 2, and field
	 * 2 is compared with the clock in seconds (time * 1000L).
	 */
	public static int ALARMDATA_MAXLIVE = 0;
	public static int ALARMDATA_LIVES = 1;
	public static int ALARMDATA_EXIT_TIME = 2;
	public static int ALARMDATA_AFK_COUNT = 3;

	/**
	 * Set only by init; setPowerAlarm and setTimeAlarm call it without a null check, so init must
	 * run before any alarm is set.
	 */
	public static AlarmManager _am = null;

	/**
	 * Stores the AlarmManager, then calls setAlarm at once so an alarm saved earlier is scheduled
	 * again.
	 */
	public static void init(Activity activity) {
		_am = (AlarmManager) activity
				.getSystemService(Activity.ALARM_SERVICE);
		setAlarm();
	}

	/**
	 * MD5-hashes the bytes of the first signing certificate through MD5.md5sum; any exception is
	 * printed and the result stays null.
	 */
	private static String getSignMD5() {
		String md5Value = null;
		try {
			PackageInfo packageInfo = Cocos2dxHelper.getActivity().getPackageManager()
					.getPackageInfo(Cocos2dxHelper.getActivity().getPackageName(),
							PackageManager.GET_SIGNATURES);

			Signature sign = packageInfo.signatures[0];
			md5Value = MD5.md5sum(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return md5Value;
	}

	/**
	 * Does nothing unless checkSign > 0; the lowercase hash goes to that Lua function on the
	 * caller's thread, not on the GL thread.
	 */
	public static void setSignMD5(int checkSign) {
		if (checkSign > 0) {
			String md5 =getSignMD5();
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(checkSign, md5.toLowerCase());
		}

	}

	/**
	 * Picks a name from the IMSI prefix: 46000 or 46002 gives "MM", 46001 gives "CUCC", 46003
	 * gives "CTCC". Any other prefix, a null IMSI (treated as "") or an exception keeps the
	 * default "MM"; for example "46001..." returns "CUCC".
	 */
	public static String getProviderName() {
		TelephonyManager tm = (TelephonyManager) Cocos2dxHelper.getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String providersName = "MM";

		try {
			String IMSI = tm.getSubscriberId();
			if (IMSI == null) {
				IMSI = "";
			}
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				providersName = "MM";
			} else if (IMSI.startsWith("46001")) {
				providersName = "CUCC";
			} else if (IMSI.startsWith("46003")) {
				providersName = "CTCC";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return providersName;
	}

	/**
	 * Returns getLine1Number as given, which can be null or empty; the fixed fallback string is
	 * used only when the lookup throws.
	 */
	public static String getSIMLineNumber() {
		String line1Number;
		try {
			TelephonyManager tm = (TelephonyManager) Cocos2dxHelper.getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			line1Number = tm.getLine1Number();
		} catch (Exception ex) {
			ex.printStackTrace();
			line1Number = "10000000000";
		}

		return line1Number;
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives false.
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String pathForFile(String path) {
		return "";
	}

	/**
	 * The URL is read from preferences on the caller's thread, and the view intent is posted to
	 * mHandler; a missing or empty JUMP_URL does nothing.
	 */
	public static void startShare() {
		final SharedPreferences settings = Cocos2dxHelper.getActivity()
				.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		final String _url = settings.getString("JUMP_URL", "");

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (!"".equals(_url)) {
					Uri uri = Uri.parse(_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					Cocos2dxHelper.getActivity().startActivity(intent);
				}
			}
		});
	}

	/**
	 * Returns Locale.toString form, for example "zh_CN" with language and country joined by an
	 * underscore.
	 */
	public static String getLocale() {
		return Locale.getDefault().toString();
	}

	// 由设备信息、ANDROID_ID 和序列号生成设备ID
	public static String getUUID(int id) {

		// Builds "35" plus 13 digits, each a Build field's length mod 10; a BOARD of length 7 adds
		// "7". Its hashCode becomes the high 64 bits of the UUID.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 digits

		String serial;
		// A null id is replaced by "", whose hashCode is 0, so the UUID still builds.
		String androidID = Settings.System.getString(Cocos2dxHelper.getActivity()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidID == null) {
			androidID = "";
		}

		try {
			// Reads the "ro.serialno" system property by reflection, defaulting to "unknown"; if
			// any reflective step throws, the UUID is built from the two hashes alone.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serial = (String) (get.invoke(c, "ro.serialno", "unknown"));

		} catch (Exception e) {
			return new UUID(m_szDevIDShort.hashCode(), androidID.hashCode())
					.toString();
		}

		// Low 64 bits: androidID hash in the upper half ORed with the serial hash; the int serial
		// hash is sign-extended, so a negative hash fills the upper 32 bits with ones.
		return new UUID(m_szDevIDShort.hashCode(), ((long) androidID.hashCode() << 32)
				| serial.hashCode()).toString();
	}

	/**
	 * setAlarm runs first because nothing after terminateProcess executes; the engine is ended and
	 * the activity finished before the process is killed.
	 */
	public static void ExitThisGame() {
		setAlarm();
		Cocos2dxHelper.end();

		Cocos2dxHelper.getActivity().finish();
		Cocos2dxHelper.terminateProcess();
	}

	/**
	 * Builds and shows the dialog directly, so it must be called on the UI thread. Missing
	 * preference texts become empty strings; confirm calls mAccount.exitGame and cancel only
	 * closes the dialog.
	 */
	public static void showExitDialogWithCallBack() {
		SharedPreferences settings = Cocos2dxHelper.getActivity()
				.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		String _title = settings.getString("EXIT_DIALOG_TITLE", "");
		String _desc = settings.getString("EXIT_DIALOG_MESSAGE", "");
		String _ok = settings.getString("EXIT_DIALOG_COMFIRM", "");
		String _cancel = settings.getString("EXIT_DIALOG_CANCEL", "");

		new AlertDialog.Builder(Cocos2dxHelper.getActivity()).setTitle(_title)
				.setMessage(_desc)
				.setPositiveButton(_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(mAccount!=null){
							mAccount.exitGame();
						}
					}
				})
				.setNegativeButton(_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create().show();
	}

	public static void showExitDialog() {
	}

	/**
	 * Same flow as startShare but with the given address; an empty string opens nothing.
	 */
	public static void jumpToADS(final String addr) {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (!"".equals(addr)) {
					Uri uri = Uri.parse(addr);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					Cocos2dxHelper.getActivity().startActivity(intent);
				}
			}
		});
	}

	public static void exitGame() {
		setAlarm();
		Cocos2dxHelper.end();

		Cocos2dxHelper.getActivity().finish();
		Cocos2dxHelper.terminateProcess();
	}

	/**
	 * str stays "Error" when the network check fails or callback <= 0, and Lua is called only when
	 * the result differs from "Error" ignoring case, so those cases send nothing.
	 */
	public static void getIP(final int callback) {
		Activity sActivity = Cocos2dxHelper.getActivity();
		String str = "Error";
		if (MyNetWorkUtils.checkEnable(sActivity)) {
			if(callback > 0)
			{
				str = MyNetWorkUtils.getLocalIpAddress(sActivity);
			}
		}
		if (!str.equalsIgnoreCase("Error")) {
			LuaCallbackManager.callLuaOnGLThread(callback, str);
		}

	}

	/**
	 * Lua function ID stored by callShowEixtPanelAds; the code here only prints it.
	 */
	private static int showExitPanelAdsCallback = 0;

	public static void callShowEixtPanelAds(int callback) {
		showExitPanelAdsCallback = callback;
	}

	/**
	 * On the UI thread, shows the design-ad exit panel if that plug-in exists, otherwise posts a
	 * print to the GL thread; mAccount.exit() is called in both cases.
	 */
	public static void showExitConfirmDialog() {
			System.out.println(showExitPanelAdsCallback+"退出激活>>>>>>>>>>>>>>>>>>>>>>>>>>");
			Cocos2dxHelper.getActivity().runOnUiThread(
					new Runnable() {
                        public void run() {
                            // show exit ads
							if (mADBaseDesign != null) {
								mADBaseDesign.ShowExitPanel();
							} else {
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										System.out.println(showExitPanelAdsCallback+"退出激活>>>>>>>>>>>>>>>>>>>>>>>>>>");
									}
								});
							}
							if(mAccount!=null){
								mAccount.exit();
							}
						}
                    });
	}

	/**
	 * Returns "MODEL/RELEASE", for example "Pixel 5/13"; a null model is replaced by a fixed
	 * label.
	 */
	public static String getModel(int id) {
		String product = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		if (product == null) {
			product = "Unknow Android";
		}
		return product + "/" + version;
	}

	public static void luaLog(String log){
		System.out.println(log);
	}

	/**
	 * Does nothing when no charge plug-in is loaded, so no Lua callback ever fires. Each listener
	 * result hops to the GL thread before calling Lua; only sucFunc is released after its call,
	 * while failFunc and cancelFunc stay registered.
	 */
	public static void buy(String itemID,final int sucFunc,final int failFunc,final int cancelFunc){
		if(mCharge!=null){
			Bundle bundle = mCharge.getUserData();
			if(bundle==null){
				bundle = new Bundle();
			}
			mCharge.payment(itemID,new ChargeBase.ChargeListener(){
				@Override
				public void onSuccess(final String value) {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("success!!!!");
							System.out.println(sucFunc);
							System.out.println(value);
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sucFunc, value);
							Cocos2dxLuaJavaBridge.releaseLuaFunction(sucFunc);
							System.out.println("success!!!!");
						}
					});

				}

				@Override
				public void onFailed(final String value) {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("failed!!!!");
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(failFunc, value);
							System.out.println("failed!!!!");
						}
					});
				}

				@Override
				public void onCancel(final String value) {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("cancel!!!!");
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cancelFunc, value);
							System.out.println("cancel!!!!");
						}
					});
				}
			});
		}
	}

	//渠道方法
	public static void showExitDialog(int i){
		// Ignores its argument and runs the exit confirm flow.
		showExitConfirmDialog();
	}

	/**
	 * Allows one base dialog at a time. A null title becomes the default title, and a null message
	 * becomes "". The confirm button or the back key clears the flag.
	 */
	public static void showBaseDialog(String title, String msg){
		if(!isBaseDialogShow) {
			final String dlgMsg = msg == null ? "" : msg;
			final String dlgTitle = title == null ? "信息" : title;
			Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxHelper.getActivity());
					builder.setMessage(dlgMsg);
					builder.setTitle(dlgTitle);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							isBaseDialogShow = false;
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isBaseDialogShow = false;
						}
					});
					// Set inside the UI runnable just before show, so the confirm and cancel
					// listeners always find it true when they clear it.
					isBaseDialogShow = true;
					builder.create().show();
				}
			});
		}

	}

	/**
	 * Allows one custom dialog at a time. The flag is tested on the caller thread and set on the
	 * UI thread. Lua receives "0" for the confirm button and "1" for cancel. The flag is cleared
	 * on the GL thread after that call, or at once when there is no listener. The cancel button
	 * exists only when listener > 0.
	 */
	public static void showCustomDialog(String title,String msg,final int listener){
		if(!isCustomDialogShow) {
			final String dlgMsg = msg == null ? "" : msg;
			final String dlgTitle = title == null ? "信息" : title;
			Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxHelper.getActivity());
					builder.setMessage(dlgMsg);
					// A blank or whitespace-only title leaves the dialog without a title bar.
					if(!dlgTitle.trim().equalsIgnoreCase("")){
						builder.setTitle(dlgTitle);
					}
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With no listener the confirm button clears the flag on the UI thread
							// and nothing goes to Lua.
							if (listener > 0) {
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener, "0");
										isCustomDialogShow = false;
									}
								});
							} else {
								isCustomDialogShow = false;
							}
						}
					});
					if(listener > 0){
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener,"1");
										isCustomDialogShow = false;
									}
								});
							}
						});
					}

					// The back key and outside taps cannot close this dialog, so it ends only
					// through its buttons.
					builder.setCancelable(false);
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							Cocos2dxHelper.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener,"1");
									isCustomDialogShow = false;
								}
							});
						}
					});

					isCustomDialogShow = true;

					builder.create().show();
				}
			});
		}
	}

	/*
    显示toast
     */
	public static void showToast(final String comment){
		// Posted to the UI thread so it can be called from the GL thread.
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(Cocos2dxHelper.getActivity(), comment, Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * These select which plug-in receives user data or callbacks; any other value is ignored by
	 * the switch.
	 */
	public final static int BUNDLE_TYPE_CHARGE = 1;
	public final static int BUNDLE_TYPE_ACCOUNT = 2;
	public final static int BUNDLE_TYPE_AD = 3;
	/**
	 * Does nothing when the selected plug-in is null; each case ends with break, so only one
	 * plug-in is touched.
	 */
	public static void addUserDataForInteger(int bundleType,String name,int value){
		switch (bundleType){
			case BUNDLE_TYPE_CHARGE:{
				if(mCharge!=null){
					mCharge.addUserDataForInteger(name,value);
				}
			}
			break;
			case BUNDLE_TYPE_ACCOUNT:{
				if(mAccount!=null){
					mAccount.addUserDataForInteger(name,value);
				}
			}
			break;
			case BUNDLE_TYPE_AD:{
				if(mADBase!=null){
					mADBase.addUserDataForInteger(name, value);
				}
			}
			break;

		}
	}

	public static void addUserDataForString(int bundleType, String name,String value){
		switch (bundleType) {
			case BUNDLE_TYPE_CHARGE: {
				if (mCharge != null) {
					mCharge.addUserDataForString(name, value);
				}
			}
			break;
			case BUNDLE_TYPE_ACCOUNT: {
				if (mAccount != null) {
					mAccount.addUserDataForString(name, value);
				}
			}
			break;
			case BUNDLE_TYPE_AD: {
				if (mADBase != null) {
					mADBase.addUserDataForString(name, value);
				}
			}
			break;

		}
	}

	/**
	 * The same arguments go to the account plug-in first, then the charge plug-in, for each one
	 * that exists.
	 */
	public static void thirdFunction(int value,String paramJson){
		if(mAccount!=null){
			mAccount.thirdFunction(value, paramJson);
		}
		if(mCharge!=null){
			mCharge.thirdFunction(value,paramJson);
		}
	}

	/**
	 * 加入收集接口
	 */
	public static void collectionThirdFunction(int flag,String paramJson){
		if(mCollection!=null){
			mCollection.thirdFunction(flag,paramJson);
		}
	}

	public static void sendCollection(String paramJson){
		if(mCollection!=null){
			mCollection.sendCollection(paramJson);
		}
	}

	public static void initCollectionLua(String paramJson){
		if(mCollection!=null){
			mCollection.initLua(paramJson);
		}
	}

	/**
	 * Writes "1" under key "network" only when the activity exists, an active network exists and
	 * it is available; every other path writes "0". The flag argument is not read.
	 */
	public static void checkNetworkConnected(int flag) {
		Context context = Cocos2dxHelper.getActivity();
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.isAvailable()) {
					Cocos2dxHelper.setStringForKey("network", "1");
				} else {
					Cocos2dxHelper.setStringForKey("network", "0");
				}
			} else {
				Cocos2dxHelper.setStringForKey("network", "0");
			}
		} else {
			Cocos2dxHelper.setStringForKey("network", "0");
		}
	}

	/**
	 * The request runs on a new thread. The server's Date header is stored under key "Time", and
	 * the callback is called on the GL thread with "1" for each Date header. A failed request
	 * only prints the stack trace.
	 */
	public static void getWebTime(String url,final int callback) {
		// A new client is made per call and shut down in the finally block, so no connections
		// carry over between requests.
		final HttpClient client = new DefaultHttpClient();
		final HttpGet get = new HttpGet(url);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpResponse response = client.execute(get);
					Header[] headers = response.getAllHeaders();
					for (int i = 0; i < headers.length; i++) {
						if (headers[i].getName().equalsIgnoreCase("Date")) {

							String value = headers[i].getValue();
							// Stores the raw header text without parsing it; a later Date header
							// overwrites an earlier one.
							Cocos2dxHelper.setStringForKey("Time", value);
							if(callback > 0)
							{
								LuaCallbackManager.callLuaOnGLThread(callback,"1");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}

			}
		});

		thread.start();

	}

	/*SDK相关方法*/
	public static void onPause(){
		if(mAccount!=null){
			mAccount.onPause();
		}

		if(mCharge!=null){
			mCharge.onPause();
		}
		if(mADBase!=null){
			mADBase.onPause();
		}
		if(mCollection!=null){
			mCollection.onPause();
		}
		if(mADBaseDesign != null){
			mADBaseDesign.onPause();
		}
		if(mSDKBase != null){
			mSDKBase.onPause();
		}
	}

	public static void onStop(){
		if(mAccount!=null){
			mAccount.onStop();
		}
		if(mCharge!=null){
			mCharge.onStop();
		}
		if(mADBase!=null){
			mADBase.onStop();
		}
		if(mCollection!=null){
			mCollection.onStop();
		}

		if(mADBaseDesign != null){
			mADBaseDesign.onStop();
		}
		if(mSDKBase != null){
			mSDKBase.onStop();
		}
	}
	public static void onResume(){
		if(mAccount!=null){
			mAccount.onResume();
		}
		if(mCharge!=null){
			mCharge.onResume();
		}
		if(mADBase!=null){
			mADBase.onResume();
		}
		if(mCollection!=null){
			mCollection.onResume();
		}
		if(mADBaseDesign != null){
			mADBaseDesign.onResume();
		}
		if(mSDKBase != null){
			mSDKBase.onResume();
		}

	}

	public static void onRestart(){
		if(mAccount!=null){
			mAccount.onRestart();
		}
		if(mCharge!=null){
			mCharge.onRestart();
		}
		if(mADBase!=null){
			mADBase.onRestart();
		}
		if(mCollection!=null){
			mCollection.onRestart();
		}
		if(mADBaseDesign != null){
			mADBaseDesign.onRestart();
		}
		if(mSDKBase != null){
			mSDKBase.onRestart();
		}
	}

	/**
	 * Only four plug-ins get activity results here; collection and SDK are not called.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		if(mAccount!=null){
			mAccount.onActivityResult(requestCode, resultCode, data);
		}
		if(mCharge!=null){
			mCharge.onActivityResult(requestCode, resultCode, data);
		}
		if(mADBase!=null){
			mADBase.onActivityResult(requestCode, resultCode, data);
		}
		if(mADBaseDesign != null){
			mADBaseDesign.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onDestroy(){
		if(mAccount!=null){
			mAccount.onDestroy();
		}
		if(mCharge!=null){
			mCharge.onDestroy();
		}
		if(mADBase!=null){
			mADBase.onDestroy();
		}
		if(mCollection!=null){
			mCollection.onDestroy();
		}
		if(mADBaseDesign != null){
			mADBaseDesign.onDestroy();
		}
		if(mSDKBase != null){
			mSDKBase.onDestroy();
		}
		// After the plug-ins are destroyed, the saved alarm is scheduled again so it outlives the
		// activity.
		setAlarm();
	}

	/*显示加载框*/
	public static void showLoading(){
		// hideLoading runs first on the UI thread, so an earlier dialog is dismissed and only one
		// loading box is showing.
		Cocos2dxHelper.getActivity().runOnUiThread(
				new Runnable() {
					public void run() {
						hideLoading();
						mProgressDialog = new ProgressDialog(Cocos2dxHelper.getActivity());
						mProgressDialog.setMessage("正在加载...");
						mProgressDialog.setIndeterminate(true);
						// 设置ProgressDialog 是否可以按退回键取消
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				});
	}
	/*隐藏加载框*/
	public static void hideLoading(){
		// A dialog that exists but is not showing keeps its reference; only a showing one is
		// dismissed and cleared.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/*设置返回键的处理函数,参数为lua的处理函数*/
	public static void setBackKeyFun(int fun) {
		// Stores the Lua function ID in mbackKeyFun; nothing here calls it.
		mbackKeyFun = fun;
	}

	/*显示自定义的横幅广告*/
	public static void showDesignBannerAd(final int callback){
		if(mADBaseDesign != null){
			mADBaseDesign.showDesignBannerAd(callback);
		}
	}

	/*显示自定义的插屏广告*/
	public static void showDesignInterstitialAd(int callback,final int full){
		Log.d("","   ----------     设置自定义的插屏广告,显示广告墙     -----------   "+full);
		if(mADBaseDesign != null){
			mADBaseDesign.showDesignInterstitialAd(callback, full);
		}
	}

	/**
	 * The callback is not passed on; the plug-in is only asked to fill its interstitial.
	 */
	public static void fillDesignInterstitialAd(int callback){
		Log.d("","   ----------     fillDesignInterstitialAd     ----------   ");
		if(mADBaseDesign != null){
			mADBaseDesign.fillDesignInterstitialAd();
		}
	}



	/*显示底部广告*/
	public static void showBannerAD(int id){
			// The id is not forwarded here, while showFullScreenAD passes its id to the plug-in.
			if(mADBase!=null){
				mADBase.showBannerAD();
		}
	}

	/*显示全屏广告*/
	public static void showFullScreenAD(int id){
		if(mADBase!=null){
			mADBase.showFullScreenAD(id);
		}
	}

	/*移除底部广告*/
	public static void removeBannerAD(int id){
		if(mADBase!=null){
			mADBase.removeBannerAD();
		}
	}

	//ad banner
	public static void initBannerParams(int id){
			// Without braces only the next statement is guarded by the null check.
			if(mADBase!=null)
				mADBase.initAdBannerParams();
			}

	public static void initFullScreenParams(int id){
		if(mADBase!=null)
			mADBase.initAdFullScreenParams();
	}

	//渠道方法

	/*
		1：初始化充值脚本
		2：初始化账号脚本
		3：初始化广告脚本
	 */
	public static void luaInit(int type,int initType){
		// initType is read only for type 3, where 1 sets banner parameters and 2 sets full-screen
		// parameters; other values do nothing.
		switch (type){
			case 1:{
				if(mCharge !=null){
					mCharge.luaInit();
				}
			}
			break;
			case 2:{
				if(mAccount!=null){
					mAccount.luaInit();
				}
			}
			break;
			case 3:{
				if(mADBase!=null){
					if(initType == 1){
						mADBase.initAdBannerParams();
					}else if(initType == 2){
						mADBase.initAdFullScreenParams();
					}
				}
			}
			break;

		}
	}

	/*
		登录渠道SDK
	 */
	public static void login(final int authType){
		if(mAccount!=null){

			// All three listener methods are empty, so login results are not forwarded to Lua from
			// here.
			mAccount.login(new AccountBase.AccountLoginListener() {
				@Override
				public void onSuccess(String jsonResult) {

				}

				@Override
				public void onFailed(String jsonResult) {

				}

				@Override
				public void onCancel(String jsonResult) {

				}
			},authType);
		}
	}
	/*
		退出渠道SDK
	 */
	public static void logout(int authType){
		if(mAccount!=null){
			// authType is not passed on; logout always uses empty listener methods.
			mAccount.logout(new AccountBase.AccountLoginListener() {
				@Override
				public void onSuccess(String jsonResult) {
				}

				@Override
				public void onFailed(String jsonResult) {
				}

				@Override
				public void onCancel(String jsonResult) {
				}
			});
		}
	}
	/*
		是否已登录渠道SDK
	 */
	public static boolean isLogin(int authType){
		// False when no account plug-in is loaded; authType is not read.
		return mAccount!=null ? mAccount.isLogin() : false;
	}

	public static void setAlarm() {
		// Reads fields 0 to 2 as ints; for example "5|3|1000|0" gives maxLive 5, lives 3 and exit
		// time 1000. A missing key leaves alarms unchanged.
		String alarmData = Cocos2dxHelper.getStringForKey("alarmData", null);
		if (alarmData != null) {
			System.out.println("Start alarm string = " + alarmData);
			String[] data = alarmData.split("\\|");
			int maxLive = Integer.parseInt(data[ALARMDATA_MAXLIVE]);
			int lives = Integer.parseInt(data[ALARMDATA_LIVES]);
			int time = Integer.parseInt(data[ALARMDATA_EXIT_TIME]);
			if (alarmData != null && !alarmData.equalsIgnoreCase("")) {
				setPowerAlarm(maxLive, lives, time);
			}
		}
	}

	/**
	 * Reads preferences directly through context when there is no activity, and through
	 * Cocos2dxHelper otherwise. For "5|3|1000", pos 1 returns "3", while pos 5 or a missing key
	 * returns "".
	 */
	public static String getAlarmData(Context context, int pos) {
		String alarmData;
		if(Cocos2dxHelper.getActivity() == null){
			SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			alarmData = settings.getString("alarmData", null);
		}else{
			alarmData = Cocos2dxHelper.getStringForKey("alarmData", null);
		}

		if(alarmData == null){
			return "";
		}else{
			String[] tempData = alarmData.split("\\|");
			if (pos >= 0 && pos < tempData.length) {
				return tempData[pos];
			} else {
				return "";
			}
		}
	}

	/**
	 * Pads with "" up to pos, sets the field and rejoins with "|". Example: "5|3", pos 3, data "7"
	 * gives a 4-slot array and "5|3||7". Both branches make max(pos + 1, length) slots. Nothing is
	 * written if the key is missing or pos is negative.
	 */
	public static void setAlarmData(Context context, String data, int pos) {
		String alarmData;
		if(Cocos2dxHelper.getActivity() == null){
			SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			alarmData = settings.getString("alarmData", null);
		}else{
			alarmData = Cocos2dxHelper.getStringForKey("alarmData", null);
		}

		if (alarmData != null) {
			// String.split drops trailing empty strings, so "5|3||" splits into only two fields
			// before padding.
			String[] tempData = alarmData.split("\\|");
			if (pos >= 0) {
				if (pos > tempData.length) {
					String temp[] = new String[pos + 1];
					for (int i=0; i<temp.length; i++) {
						if (i < tempData.length) {
							temp[i] = tempData[i];
						} else {
							temp[i] = "";
						}
					}

					tempData = temp;
				} else {
					String temp[] = new String[Math.max(pos + 1, tempData.length)];
					for (int i=0; i<temp.length; i++) {
						if (i < tempData.length) {
							temp[i] = tempData[i];
						} else {
							temp[i] = "";
						}
					}

					tempData = temp;
				}

				tempData[pos] = data;
				alarmData = "";
				for (int i=0; i<tempData.length-1; i++) {
					alarmData = alarmData + tempData[i] + "|";
				}

				if (tempData.length > 0) {
					alarmData = alarmData + tempData[tempData.length-1];
				}

				if(Cocos2dxHelper.getActivity() == null){
					SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
					SharedPreferences.Editor sp = settings.edit();
					sp.putString("alarmData", alarmData);
					sp.commit();
				}else{
					Cocos2dxHelper.setStringForKey("alarmData", alarmData);
				}
			}
		}
	}

	private static void setPowerAlarm(int maxLive, int lives, int time) {
		Intent alarmIntent = new Intent(Cocos2dxHelper.getActivity(), AlarmReceiver.class);
		// Same receiver and request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent
		// each time, so cancel removes any earlier alarm from this method.
		PendingIntent alarmPI = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		_am.cancel(alarmPI);

		NotificationManager manager = (NotificationManager) Cocos2dxHelper.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(10086);

		try {
			if (maxLive > lives && time > 0) {
				// The first life is due 5 minutes after the exit time (seconds); each further
				// missing life adds 5 minutes. Example: maxLive 5, lives 3, exit 2 minutes ago
				// gives 300000 - 120000 = 180000, lives becomes 4, plus 1 * 300000 = 480000 ms.
				long leftTime = 5 * 60 * 1000 - (System.currentTimeMillis() - time*1000L);
				lives += 1;

				// An exit more than 5 minutes ago would give a negative wait, so it is clamped to
				// 0 before the later lives are added.
				if (leftTime < 0) {
					leftTime = 0;
				}


				leftTime += (maxLive - lives) * 5 * 60 * 1000;

				_am.set(AlarmManager.RTC, System.currentTimeMillis() + leftTime, alarmPI);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis() + leftTime);
				System.out.println("Alarm at :" + c.get(Calendar.HOUR_OF_DAY) + " hours " + c.get(Calendar.MINUTE) + " minutes " + c.get(Calendar.SECOND) + " seconds");
			} else {
				_am.cancel(alarmPI);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * time is a millisecond offset from now; a negative value only cancels. Because it is an int,
	 * the largest offset is about 24.8 days.
	 */
	public static void setTimeAlarm(int time) {
		Intent alarmIntent = new Intent(Cocos2dxHelper.getActivity(), TimeAlarmReceiver.class);
		PendingIntent alarmPI = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		_am.cancel(alarmPI);

		NotificationManager manager = (NotificationManager) Cocos2dxHelper.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(10087);

		if (time >= 0){
			try {
				_am.set(AlarmManager.RTC, time + System.currentTimeMillis(), alarmPI);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(time + System.currentTimeMillis());
				System.out.println("Alarm at :" + c.get(Calendar.HOUR_OF_DAY) + " hours " + c.get(Calendar.MINUTE) + " minutes " + c.get(Calendar.SECOND) + " seconds");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stored as the strings "1" and "0"; getAlarmToggle returns "0" when nothing was stored.
	 */
	public static void setAlarmToggle(Context context, boolean isAlarm) {
		SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (isAlarm) {
			editor.putString("isAlarm", "1");
		} else {
			editor.putString("isAlarm", "0");
		}

		editor.commit();
	}

	public static String getAlarmToggle(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		return settings.getString("isAlarm", "0");
	}


	/**
	 * Returns the first signing certificate's serial number in decimal, or "" when reading the
	 * package info fails.
	 */
	public static String getSingInfo() {
		String s = "";
		try {
			PackageInfo packageInfo = Cocos2dxHelper.getActivity().getPackageManager()
					.getPackageInfo(Cocos2dxHelper.getActivity().getPackageName(),
							PackageManager.GET_SIGNATURES);

			Signature sign = packageInfo.signatures[0];
			s=parseSignature(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}


	/**
	 * Logs algorithm, public key, serial and subject; only CertificateException is caught, so
	 * other exceptions reach the caller.
	 */
	public static String parseSignature(byte[] signature) {
		String s = "";
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			String pubKey = cert.getPublicKey().toString();
			 s = cert.getSerialNumber().toString();
			System.out.println("signName:" + cert.getSigAlgName());
			System.out.println("pubKey:" + pubKey);
			System.out.println("signNumber:" + s);
			System.out.println("subjectDN:" + cert.getSubjectDN().toString());
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		return s;
	}


	/**
	 * Finds this pid in the running process list; returns "" when the list is null, empty or has
	 * no match.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> infos = am
				.getRunningAppProcesses();

		if(infos!=null && infos.size()>0){
			for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
				if (appProcess.pid == pid) {

					return appProcess.processName;

				}
			}
		}

		return "";
	}

	public static void luaJsonInit(String json){
		if(mAccount != null){
			mAccount.luaJsonInit(json);
		}
	}

	/**
	 * Only BUNDLE_TYPE_CHARGE is handled; other types register nothing.
	 */
	public static void addCallback(int bundleType,int id,int callback){
		switch (bundleType){
			case BUNDLE_TYPE_CHARGE:{
				if(mCharge != null){
					mCharge.addCustomCallback(id,callback);
				}
			}
			break;
		}
	}

	/**
	 * Filled by the static initializer; each stays null when its meta-data key is missing or
	 * creation fails.
	 */
	public static ChargeBase mCharge = null;
	public static AccountBase mAccount = null;
	public static ADBase mADBase = null;
	public static ADBaseDesign mADBaseDesign = null;
	public static CollectionBase mCollection = null;
	public static SDKBase mSDKBase = null;

	static{
		// Each plug-in is made with its no-arg constructor from a meta-data class name, then given
		// the activity. Any exception stops the block, so later plug-ins in the order account,
		// charge, ad, ad design, collection, SDK stay null.
		try {
			mHandler = new Handler();
			ApplicationInfo appInfo = Cocos2dxHelper.getActivity().getPackageManager().getApplicationInfo(Cocos2dxHelper.getActivity().getPackageName(), PackageManager.GET_META_DATA);

			// A missing key returns null and skips that plug-in; a manifest with no meta-data
			// makes metaData null, so the exception leaves every plug-in null.
			String className = appInfo.metaData.getString("ACCOUNT_PATH");
			if(className != null){
				mAccount  = (AccountBase)Class.forName(className).newInstance();
			}

			if(mAccount!=null){
				mAccount.init(Cocos2dxHelper.getActivity());
			}

			className = appInfo.metaData.getString("CHARGE_PATH");
			if(className != null){
				mCharge = (ChargeBase)Class.forName(className).newInstance();
			}

			if(mCharge!=null){
				mCharge.init(Cocos2dxHelper.getActivity());
			}

			className = appInfo.metaData.getString("AD_PATH");
			if(className != null){
				mADBase = (ADBase)Class.forName(className).newInstance();
			}

			if(mADBase!=null){
				mADBase.init(Cocos2dxHelper.getActivity());
			}

			className = appInfo.metaData.getString("AD_DESIGN_PATH");
			if(className != null){
				mADBaseDesign = (ADBaseDesign)Class.forName(className).newInstance();
			}

			if(mADBaseDesign!=null){
				mADBaseDesign.init(Cocos2dxHelper.getActivity());
			}

			className = appInfo.metaData.getString("COLLECTION_PATH");
			if(className != null){
				mCollection = (CollectionBase)Class.forName(className).newInstance();
			}

			if(mCollection!=null){
				mCollection.init(Cocos2dxHelper.getActivity());
			}

			className = appInfo.metaData.getString("SDK_PATH");
			if(className != null){
				mSDKBase = (SDKBase)Class.forName(className).newInstance();
			}

			if(mSDKBase!=null){
				mSDKBase.init(Cocos2dxHelper.getActivity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String language = "cn";
	public static boolean hasFoucs = true;
	public static int uiOptions = 5894;

	/**
	 * Loads every requested URL in the same WebView and returns true, so links do not leave it for
	 * another app.
	 */
	public static class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}
		@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
			return true;
		}
	}
}

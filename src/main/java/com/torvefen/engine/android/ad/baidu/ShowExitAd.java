/*
 * Wraps the SDK exit-scene ad shown when the player leaves. Init binds it to the owning ADBaidu
 * and an Activity, fills and preloads it, and Load then shows the preloaded ad. The listener
 * reloads after each dismissal, sends the more-games button back into ADBaidu code 5, and shuts
 * down the engine and process on exit. Init must run before Load or onDestroy, since mExitSceneAd
 * is null until then.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Activity;

import com.duapps.ad.ExitSceneAd;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ShowExitAd {
	private static final int mPID = 138869;

	private ADBaidu mADBaidu;
	private ExitSceneAd mExitSceneAd;
	private ExitSceneAd.ExitSceneAdListener mListener;

	public ShowExitAd() {
		mListener = new ExitSceneAd.ExitSceneAdListener() {
			@Override
			public void onAdClicked() {
				System.out.println(">>>>>> onAdClicked");
			}

			@Override
			public void onAdDismissed() {
				System.out.println("<<<<<< onAdDismissed");
				// Reloads right after a dismissal so the next exit attempt has an ad ready.
				mExitSceneAd.load();
			}

			@Override
			public void onAdLoaded() {
				System.out.println("广告接收成功");
			}

			@Override
			public void onAdPresent() {
				System.out.println("广告展示");
			}

			@Override
			public void onAdFail(int i) {
				System.out.println("广告接收失败");
			}

			@Override
			public void onCancel() {
				System.out.println("取消按钮被点击");
			}

			@Override
			public void onEnterMoreGames() {
				System.out.println("More Games 按钮被点击");
				if (mADBaidu != null) {
					// Callback id 0 means no Lua report; code 5 opens the more-games screen.
					mADBaidu.showDesignInterstitialAd(0, 5);
				}
			}

			@Override
			public void onExit() {
				System.out.println("退出按钮被点击");
				// Stops the engine, finishes the activity, then terminates the process, in that
				// order.
				Cocos2dxHelper.end();
				Cocos2dxHelper.getActivity().finish();
				Cocos2dxHelper.terminateProcess();
			}
		};
	}

	public void Init(ADBaidu adBaidu, Activity activity) {
		mADBaidu = adBaidu;
		// 创建对象
		mExitSceneAd = new ExitSceneAd(activity, mPID);
		mExitSceneAd.setAdListener(mListener);
		mExitSceneAd.fill();
		mExitSceneAd.load();
	}

	public void Load() {
		// The result of show is only logged.
		boolean result = mExitSceneAd.show();
		System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<退出游戏" + result);
	}

	/**********************************   Activity解雇方法  *****************************************/
	public void onBackPressed() {
	}

	public void onDestroy() {
		// 在摧毁的时候调用 close()事件
		mExitSceneAd.close();
		// After this, Init must run again before Load can be used.
		mExitSceneAd = null;
	}
}

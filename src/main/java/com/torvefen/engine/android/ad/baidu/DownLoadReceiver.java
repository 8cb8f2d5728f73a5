/*
 * Handles broadcasts that carry a point award. When the award is positive it shows a notification,
 * adds the award to a gold total kept in the Cocos2d-x shared preferences, and reports it to the
 * Lua callback that ADBaidu last stored. The total is not stored as a plain number: each decimal
 * digit is written as the symbol at that index of mEncryptList, and AddGold reverses that mapping
 * before adding and re-encoding.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.torvefen.engine.android.AndroidNativeAdapter;
import com.torvefen.engine.android.AppActivity;
import com.torvefen.engine.android.LuaCallbackManager;

public class DownLoadReceiver extends BroadcastReceiver{
    private final String mAppName;

    public DownLoadReceiver() {
        mAppName = "Bubble Spinner Deluxe";
     }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intent.getAction();
            intent.getStringExtra("type");
            // A missing point extra defaults to 0, which skips the notification and makes AddGold
            // do nothing.
            int point = intent.getIntExtra("point", 0);

            if( point > 0 ){
                ShowNotificationAddGold(context);           //通知栏提示
            }
            AddGold(context, point);

        } catch (Exception ex) {
            // Any exception from the award path, including a parse failure inside AddGold, ends up
            // here and is only printed.
            ex.printStackTrace();
        }
    }

    private void ActiveSDK( Context context, boolean tip){
        String saveType = "Active_Baidu_SDK";
        SharedPreferences userInfo = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);	//DatabaseHelper.DEFAULT_XML
        SharedPreferences.Editor editor = userInfo.edit();
        // Saves the flag before notifying Lua, so it persists even when the Lua call is skipped.
        editor.putString(saveType, "1");
        editor.commit();

        int callLua = ADBaidu.GetCallLua();
        // The installed event reaches Lua only for a positive callback id while the game has
        // focus; otherwise it is dropped.
        if( callLua > 0 ){
            boolean focus = AndroidNativeAdapter.hasFoucs;
            Log.d("Baidu_SDK", "  Baidu_SDK **********重新激活SDK**************  焦点 " + focus + " | 反馈函数 " + callLua );
            if( focus ){
                LuaCallbackManager.callLuaOnGLThread(ADBaidu.GetCallLua(),"action_ad_installed");
            }
        }
    }

    /**
     * Digit d of the gold total is stored as entry d, so the ten entries cover digits 0 to 9 and
     * their order fixes both reading and writing.
     */
    private final String[] mEncryptList = {"+","[","_","|",")","@","*","^","%","$"};        //保存金币的加密字符串
    private void AddGold( Context context, final int iADGold){
        if( iADGold > 0 ){
            String saveGold = "DUG";
            SharedPreferences userInfo = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);	//DatabaseHelper.DEFAULT_XML

            //读取加密文本
            String gold = "";
            try {
                gold = userInfo.getString(saveGold, "");
            } catch (Exception ex) {
                ex.printStackTrace();
                // Used when the stored entry is not a String, reading the raw preference value
                // instead.
                gold = userInfo.getAll().get(saveGold).toString();
            }
            // Stays 0 when nothing is stored. If stored text has no symbol from the list, temp
            // stays empty and parseInt throws, so nothing is saved.
            int inum = 0;
            String temp = "";
            if( gold==null || gold.isEmpty() ){}
            else{
                //拼接10进制代码
                int len = gold.length();
                // Each character is mapped back to its index and characters not in the list are
                // skipped; for example, symbols at indexes 1 and 2 give temp "12".
                for( int index=0; index < len; ++index )
                {
                    String str1 = gold.substring( index, index + 1 );
                    for( int index2=0; index2 < mEncryptList.length; ++index2 )
                    {
                        if( mEncryptList[index2].equals(str1) )
                        {
                            temp += index2;
                            break;
                        }
                    }
                }

                //获得金币
                inum = Integer.parseInt(temp);
            }

            // Example: a stored 12 plus an award of 30 gives 42, written back as entries 4 and 2
            // of the list.
            inum += iADGold;

            //重新加密
            temp = ""+inum;
            String str = "";
            int len = temp.length();
            for( int i=0; i< len; ++i){
                // Each decimal character of the new total selects its symbol by index.
                str += this.mEncryptList[ Integer.parseInt(temp.substring( i, i + 1 )) ];
            }

            SharedPreferences.Editor editor = userInfo.edit();
            editor.putString(saveGold, str);
            editor.commit();

            // The award amount, not the new total, is sent to Lua as a string.
            if( ADBaidu.GetCallLua() > 0 ){
                LuaCallbackManager.callLuaOnGLThread(ADBaidu.GetCallLua(), ""+iADGold);
            }
        }
    }

    private void ShowNotification(Context context, String showString){
        try {
            NotificationManager nManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

            //使用自定义图标
            Resources resources = context.getResources();
            int resIcon = resources.getIdentifier("icon", "drawable", context.getPackageName());
            // Finds the drawable named icon in this app's package at runtime; getIdentifier
            // returns 0 when it is absent.
            Notification notification = new Notification( resIcon, "Service started", System.currentTimeMillis());

            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;   //设置默认的震动
            notification.vibrate = new long[] { 0, 100, 200, 300 }; // 震动的话你手机要有这个权限,并且手机不是处于震动模式,是正常的铃声模式
            PendingIntent pIntent = null;

			//转向自身
            Intent iIntent = new Intent(context, AppActivity.class);
            iIntent.putExtra("OpenByAlarm", 1);
            iIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pIntent = PendingIntent.getActivity( context, 0,iIntent, Intent.FLAG_ACTIVITY_NEW_TASK  );
		
            notification.setLatestEventInfo(context, mAppName, showString, pIntent);
            // A fixed id makes each new notification replace the previous one instead of stacking.
            nManager.notify(10086, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void ShowNotificationAddGold( Context context ) {
        try {
            String showString = "You have got free diamonds! Check it now!";
            this.ShowNotification(context, showString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void ShowNotificationDownLoadSuccess(Context context) {
        try {
            String showString = "App installed. Now open it to get diamonds!";
            this.ShowNotification(context, showString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

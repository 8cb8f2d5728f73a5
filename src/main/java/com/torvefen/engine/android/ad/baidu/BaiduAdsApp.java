/*
 * Starts the DU ad network and AppsFlyer tracking from the Application's onCreate, passing the
 * contents of the asset json.txt as the ad configuration. Both steps are skipped in processes that
 * LocalManagers.isKAProcess flags.
 */
package com.torvefen.engine.android.ad.baidu;

import android.app.Application;
import android.util.Log;

import com.android.apps.pros.LocalManagers;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.dianxinos.DXStatService.stat.TokenManager;
import com.duapps.ad.base.DuAdNetwork;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class BaiduAdsApp {
	private Application mApp;
	public void onCreate(Application app)
	{
		mApp = app;

		System.out.println("初始化baidu广告SDK");


		if (!LocalManagers.isKAProcess(mApp))
		{
			// The configuration is read before this call; if reading failed it receives whatever
			// bytes were read, possibly an empty string.
			DuAdNetwork.init(mApp, getConfigJSON());
			DuAdNetwork.setEnvironment("prod");
			
			startAppsFlyer();
		}
	}
	
	/**向appsflyer服务器发送使用信息*/
	private void startAppsFlyer()
	{
		//关闭 AppsFlyer 的日志输出
		AppsFlyerProperties.getInstance().disableLogOutput(true);
		// The tracking user id is the stat service token for this app, set before tracking is
		// sent.
		AppsFlyerLib.setCustomerUserId( TokenManager.getToken( mApp ) );
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
		AppsFlyerLib.sendTracking(mApp);
	}
	
	private String getConfigJSON(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		BufferedInputStream bi = null;
		try {
			bi = new BufferedInputStream(mApp.getAssets().open("json.txt"));
			byte[] buff = new byte[4096];
			int n = 0;
			// read returns -1 at end of stream, which ends the loop; each pass copies up to 4,096
			// bytes.
			while((n = bi.read(buff))> 0)
			{
			  bos.write(buff,0, n);
		    }
		} catch (IOException e) {
			// The error is only logged, so a missing or unreadable asset still yields a string.
			Log.e("" , "IOException :"+e.getMessage());
		}finally{
			closeQuietly(bi);
		}
		
		// Bytes are decoded with the platform default charset.
		return bos.toString();
	}
	
	/**Closes <code>closeable<code> and ignores any checked exceptions. Does nothing if <code>closeable</code> is null.*/
	private void closeQuietly( Closeable closeable ) 
	{
		try
		{
			if( closeable!=null )
			{
				closeable.close();
			}
		}
		catch( IOException ioe )
		{
			// ignore
		}
	}
}

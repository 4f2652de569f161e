/*
 * Implements ShareSDK's Wechat handler callbacks. A get-message request starts this app's own
 * launch intent, and a show-message request shows a short toast only when the message carries a
 * WXAppExtendObject.
 */
package com.velvora.abroad.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity 
{
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) 
	{
		// 从微信返回时启动本应用
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) 
	{
		if (msg != null && msg.mediaObject != null
		        && (msg.mediaObject instanceof WXAppExtendObject)) 
		{
	         WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
	         Toast.makeText(this, "微信分享！！", Toast.LENGTH_SHORT).show();
	     }
	}
	
	
}

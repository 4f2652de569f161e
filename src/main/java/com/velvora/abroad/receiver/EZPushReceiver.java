/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. For action
 * 10001 it first sends a receipt through PushManager, then parses the payload bytes as JSON into a
 * map and branches on its "type" string. Type "5" starts the screen that PushRouter builds from
 * jump_page and jump_params. Type "7" stores a community-info preference flag and posts a
 * CommunityMessageEvent on the default EventBus. Action 10002 reads the client ID.
 */
package com.velvora.abroad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.velvora.abroad.push.PushRouter;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.model.CommunityMessageEvent;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class EZPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        if(bundle != null){
            Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
            // A missing "action" extra reads as 0, which falls to the default branch.
            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传（payload）数据
                    byte[] payload = bundle.getByteArray("payload");
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");
                    // 第三方回执调用接口
					boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
					System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

					if (payload != null) {
                    	try {
							// Decodes with the platform default charset.
							String data = new String(payload);
							System.out.println("第三方回执接口返回内容：" + data);
							Gson gson = new Gson();
							// JSON strings arrive as String values, so the casts below fail on a
							// non-string field; that exception, like a parse error, is caught and
							// logged below.
							Map<String,Object> map = gson.fromJson(data, new MapTypeToken().getType());
							String type = (String) map.get("type");
							String jump_page = (String) map.get("jump_page");
							String jump_params = (String) map.get("jump_params");
							
							LogUtil.logDebugWithTag("summer", type+"type");
							
							// "1".equals(type) is null-safe, so a payload with no "type" matches
							// no branch.
							if("1".equals(type)){
								
							}else if ("2".equals(type)) {
								
							}else if ("3".equals(type)) {
								
							}else if ("4".equals(type)) {

							}else if ("5".equals(type)) {
								Intent in = PushRouter.createIntent(context, "", jump_page,  jump_params);  
								// Required because the receiver's context is not an Activity;
								// without it startActivity throws.
								in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					        	context.startActivity(in);
							}else if ("6".equals(type)) {
								
							}else if ("7".equals(type)) {
								LogUtil.logDebugWithTag("summer", "收到社区推送了");
								// A plain post reaches only currently registered subscribers, so
								// the flag is also kept in preferences.
								PreferenceUtil.putBoolean(context, "isHaveInfo", true);
								EventBus.getDefault().post(new CommunityMessageEvent(true));
							}
						} catch (Exception e) {
							LogUtil.logException(e);
						}
					}
					
                    break;
                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
					break;
                default:
                    break;
            }
        }
	}
}

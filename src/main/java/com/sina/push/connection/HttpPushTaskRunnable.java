/*
 * Performs one HTTP poll for push messages. run gathers identity, network and connection fields
 * from the service's preferences into a Bundle, posts it to the message endpoint, and parses the
 * JSON reply. A result of 0 hands each returned message to the service in order. A result of 1
 * queues another runnable for the same task on the shared pool. Network and parse failures are
 * logged separately, any other exception is caught by the outer handler, and the requesting flag
 * is cleared in finally on every exit.
 */
package com.sina.push.connection;

import android.os.Bundle;

import com.sina.push.concurrent.PushThreadPool;
import com.sina.push.exception.PushParseException;
import com.sina.push.net.http.HttpManager;
import com.sina.push.net.http.NetworkState;
import com.sina.push.parser.HttpMessageParser;
import com.sina.push.response.HttpPushMsgPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;

import java.io.IOException;
import java.util.ArrayList;

class HttpPushTaskRunnable implements Runnable {
    HttpPushTaskRunnable(HttpPushTask task, int type) {
        this.task = task;
        this.type = type;
    }

    public void run() {
        SinaPushService service = task.taskManager.getService();
        PreferenceUtil prefs = service.getPreferenceUtil();
        PushLogMgr logMgr = service.getLogMgr();
        try {
        	LogUtil.logInfo("HTTPPushTask.Request");
        	
        	Bundle bundle = new Bundle();
            bundle.putString("aid", prefs.getAid());
            bundle.putString("gdid", prefs.getCachedId());
            bundle.putString("appid", prefs.getUid());
            bundle.putString("gsid", prefs.getGsid());
            bundle.putString("uid", String.valueOf(prefs.getUidLong()));
            bundle.putString("wm", prefs.getWm());
            bundle.putString("network_type", prefs.getNetStatus().name());
            bundle.putString("apn", NetworkState.getApn(service.getApplicationContext()));
            bundle.putString("type", String.valueOf(type));
            bundle.putString("client_ua", prefs.getClientUa());
            // Carries the manager's socket connection status, which is 0 when there is no socket
            // task.
            bundle.putString("lc_state", ""+task.taskManager.getConnectionState());
            
        	try {
				// post can throw IOException and parsing can throw PushParseException; both are
				// handled by the inner catches below.
				HttpPushMsgPacket packet = HttpMessageParser.parseJsonMessage(HttpManager.post("http://api.push.example/2/push/sc_get_msgs", bundle, null));
				
				LogUtil.logDebug("HTTPPushTask.Result: "+packet);
				// A null packet skips both the result log and message dispatch.
				if(packet!=null){
					logMgr.logMessage(
							String.valueOf(8),
							String.valueOf(packet.getResult()), NetworkState.currentState.name());
				}
				
				if(packet!=null&&packet.getResult() == 0){
					
					if(packet.getMessageCount()>0){
						ArrayList<PushMsgPacket> pushMsgList = packet.getPushMsgs();
						for(int i =0; i < pushMsgList.size();i++){
						service.
							handlePushMsg(pushMsgList.get(i));
						}
					}
				} else if(packet!=null&&packet.getResult() == 1){
					// Result 1 asks for another poll: a fresh runnable with the same task and type
					// is submitted at once, so polling repeats until the server returns a
					// different result.
					task.requesting = true;
					PushThreadPool.getInstance().execute(
							new HttpPushTaskRunnable(task, type));
				}
			} catch (IOException e) {
					logMgr.logException(e,
							"http://api.push.example/2/push/sc_get_msgs");
					LogUtil.logErrorWithThrowable("get http push request err", e);
			} catch (PushParseException e) {
					logMgr.logMessage(
							String.valueOf(14),
							HttpPushTask.class.getName(), "request",
							e.getMessage());
			}
		} catch (Exception e) {
			LogUtil.logError("HttPPushTaskRunner ex: " + LogUtil.stackTraceToString(e));
			logMgr.logMessage(String.valueOf(14),HttpPushTask.class.getName(), "startHttpPush",e.getMessage());
			return;
		} finally {
			// Runs after the return in the outer catch too, and also after a follow-up runnable
			// was submitted above.
			task.requesting = false;
		}
	}
    
    private final int type;
	private HttpPushTask task;

}

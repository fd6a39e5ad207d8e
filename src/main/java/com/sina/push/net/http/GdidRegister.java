/*
 * Registers the device with a remote push endpoint on a background thread and caches the id it
 * returns. Unless the channel is preferred, startRegister posts a form of device fields through
 * HttpManager.post and parses the reply with ResponseDataParser. A non-empty id is stored in
 * PreferenceUtil and broadcast inside a GdidServiceMsg. Failures back off exponentially, and after
 * ten of them the thread asks the push service to restart with command 603.
 */
package com.sina.push.net.http;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.push.exception.PushApiException;
import com.sina.push.exception.PushParseException;
import com.sina.push.parser.ResponseDataParser;
import com.sina.push.response.Result;
import com.sina.push.service.message.GdidServiceMsg;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;
import com.sina.push.utils.SinaPushUtil;

import java.io.IOException;
import java.util.UUID;

public class GdidRegister {
	
	PreferenceUtil prefs;
	Context context;
	String deviceKey;
	String appId;
	String oaid;
	String gdid;
	
	public GdidRegister(Context context,String deviceKey,String appId,String oaid,String gdid){
		this.context = context;
		this.prefs = PreferenceUtil.getInstance(context);
		this.deviceKey=deviceKey;
		this.appId=appId;
		this.oaid=oaid;
		this.gdid=gdid;
	}
	
	
	public final void startRegister(){
		if(!SinaPushUtil.isPreferredChannel(context)){
			Thread gdidregister=new Thread(new Runnable(){
				private int mRetryTimes = 0;
				public void run() {
					try{
						
						// The outer loop runs once. The inner loop either breaks on a parsed
						// result, which leads to the return, or throws after the tenth failure.
						while(true){
							LogUtil.logDebug("RegisterGdid Start");
							
							String url ="https://api.weibo.cn/2/push/register";
							// 完成id的注册
							Bundle params = new Bundle();
							params.putString("app_id", appId);
							params.putString("device_serial", prefs.getAndroidId());
							params.putString("device_id",PreferenceUtil.getDeviceId(context));
							params.putString("mac", prefs.getMacAddress());
							// The bundle is built once per run, so every retry resends the same
							// random UUID.
							params.putString("txt", UUID.randomUUID().toString());
							params.putString("device_key", deviceKey);
							params.putString("can_push", String.valueOf(prefs.getCanPush()));
							params.putString("lang", prefs.getLang());
							params.putString("ua", prefs.getClientUa());
							params.putString("oaid", oaid);
							params.putString("gdid", gdid);
							
							while (mRetryTimes < 10) {
								
								LogUtil.logDebug("RegisterGdid mRetryTimes :"+mRetryTimes);
								
								try {
									String resp = HttpManager.post(url,
											params, context);
									ResponseDataParser.checkError(resp);
									Result entity = ResponseDataParser.parseResult(resp);
									LogUtil.logDebug("RegisterGdid result: " + entity.toString());
									PushLogMgr.getInstance(context).logUrl(url);
									if (entity!=null) {
										String gdid = entity.getPreferredValue();
										PushLogMgr.getInstance(context).logMessage(
												String.valueOf(1), gdid);	
										// This comparison only chooses a log message; in both
										// cases a non-empty id is stored below.
										if(!prefs.getCachedId().equals(gdid)){
											LogUtil.logWarning("gdid changed!");
										}else{
											LogUtil.logWarning("gdid not changed!");
										}
										
										if(gdid!=null && gdid.length()>0){
											LogUtil.logVerbose("mpsChannel.operate:params="+gdid);
											LogUtil.logInfo("onCatchGdid gdid:" + gdid);											
											if (gdid!=null && gdid.length()>0) {
												// Stores the id, then broadcasts action 10003 on an
												// action name suffixed with the preference uid,
												// carrying the message bundle under KEY_MSG_GDID.
												prefs.setCachedId(gdid);
												LogUtil.logDebug("onCatchGdid gdid config success");
												// 向系统发送消息
												GdidServiceMsg mg = new GdidServiceMsg();
												mg.setAppId(prefs.getUid());
												mg.setGdid(gdid);
												LogUtil.logDebug("onCatchGdid gdid config a service message");
												Intent intent = new Intent();
												intent.putExtra("action", 10003);
												intent.putExtra("KEY_MSG_GDID", mg.toBundle());
												intent.setAction("com.sina.push.msg.broadcast."+prefs.getUid());
												context.sendBroadcast(intent);
												LogUtil.logDebug("send gdid msg broadcast!");
											}
										}
										
										// Any parsed result ends the retries, even when the id is
										// empty and nothing was stored.
										break;
									}

								} catch (IOException e) {				
									// Each of the three catch branches counts a failure and
									// rethrows on the tenth, which reaches the outer catch and its
									// restart request.
									mRetryTimes++;
									if(mRetryTimes >= 10){
										throw e;
									}
									PushLogMgr.getInstance(context).logException(e, url);
									LogUtil.logErrorWithThrowable("get gdid err",e);
								}catch(PushParseException e){
									mRetryTimes++;
									if(mRetryTimes >= 10){
										throw e;
									}
									PushLogMgr.getInstance(context).logEvent(
											String.valueOf(14), GdidRegister.class.getName(),
											"RegisterGdid", e.toString());
									LogUtil.logErrorWithThrowable("get gdid err",e);
								}catch(PushApiException e){
									mRetryTimes++;
									if(mRetryTimes >= 10){
										throw e;
									}
									PushLogMgr.getInstance(context).logEvent(
											String.valueOf(14), GdidRegister.class.getName(),
											"RegisterGdid", e.toString());
									LogUtil.logErrorWithThrowable("get gdid err",e);
								}
								// The delay doubles with the failure count: after 1 failure
								// 10000·2 ms = 20 s, after 3 failures 80 s. At 6 failures the
								// result would be 640 s, so it is capped to 600 s.
								long sleepytime = (long)(10000 * Math.pow(2d,mRetryTimes));
								if(sleepytime > 10*60*1000){//10分钟
									sleepytime = 10*60*1000; //最长不超过10分钟
								}
								
								Thread.sleep(sleepytime);
							}//while
							return;
							
						}
					}catch(Exception e){
						e.printStackTrace();
						// Any escaped exception, including the tenth rethrow or an interrupted
						// sleep, sends command 603 with the configured channel to the push service
						// through an explicit intent.
						LogUtil.logWarning("Gdid Register failed! ReStart Push!");
						Intent intentErr = new Intent(prefs.getServiceAction());
						intentErr.putExtra("key.command.channel", prefs.getConfigType());
						intentErr.putExtra("key.command", 603);
						context.startService(SinaPushUtil.getExplicitIntent(context, intentErr));
					}
				}
			});
			gdidregister.setName("RegisterGdid thread");
			gdidregister.start();
		}
	}
	
}

/*
 * Keeps one push connection to a gateway over a socket and steps it through connection, login and
 * data states. Each state is an IPushState whose execute() result, returned by getStatus, tells
 * the runner's worker thread what to do next. handleAuthPacket moves a successful login to the
 * login state, records the gateway, and reconciles the stored aid and cached id. Business, upload,
 * feedback and heartbeat sends go out only while currentState is the data state. A heartbeat arms
 * a 10-second timer that closes the socket unless handleHeartBeatPacket cancels it first, and the
 * server's interval re-registers alarm 2. currentState is written by this class, by the runner and
 * by setCurrentState, so state changes can come from several threads.
 */
package com.sina.push.connection;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sina.push.connection.state.ConnectionState;
import com.sina.push.connection.state.DataState;
import com.sina.push.connection.state.IPushState;
import com.sina.push.connection.state.LoginState;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.HeartBeatMessage;
import com.sina.push.model.ActionResult;
import com.sina.push.net.http.GdidRegister;
import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;
import com.sina.push.response.AuthPacket;
import com.sina.push.response.HeartBeatPacket;
import com.sina.push.service.PushAlarmManager;
import com.sina.push.service.SinaPushService;
import com.sina.push.service.message.AidServiceMsg;
import com.sina.push.service.message.GdidServiceMsg;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;
import com.sina.push.utils.SinaPushUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SocketPushTask {
	 
	 private SocketManager socketManager = null;
	 private Timer heartBeatTimer;
	 /**
	  * Measured with elapsedRealtime, the same base as the alarm trigger times computed from it,
	  * so wall-clock changes do not shift the next heartbeat.
	  */
	 private long lastHeartBeatTime = SystemClock.elapsedRealtime();
	 /**
	  * Milliseconds; handleHeartBeatPacket replaces it with the server's value.
	  */
	 private long heartBeatInterval = 270000; // (4.5 x 60 x 1000)
	/**
	 * Last heartbeat message sent; handleHeartBeatPacket logs its encoded length, or 18 when none
	 * has been sent.
	 */
	private HeartBeatMessage hbm;
	private long lastDataTime;
	private boolean switchingUser;
	 
	/**
	 * Keyed by message id; only the first click feedback for an id is stored, and later duplicates
	 * do not replace it.
	 */
	private HashMap feedBackMessages = new HashMap();

	private PushAlarmManager alarmManager;
	IPushState connectionState;
	private IPushState loginState;
	IPushState dataState;
	/**
	 * Starts at connectionState and returns there on start(), disconnect(), failed auth and failed
	 * heartbeat send.
	 */
	IPushState currentState;
	
	SocketPushTaskRunner runner;

    SinaPushService pushService;
    PushTaskManager taskManager;
    PushLogMgr logMgr;

	/**
	 * Checked by the worker thread before it starts HBThread after repeated failed attempts.
	 */
	boolean heartBeatEnabled = true;
	HBThread heartBeatThread;
	private String gatewayHost;
	private int port;
	/**
	 * Static, so every instance and SocketPushTaskThread share it; each constructor overwrites it.
	 */
	static PreferenceUtil preferenceUtil;
	/**
	 * Cached copy of the proxy preference, refreshed by isProxyEnabled whenever preferenceUtil is
	 * set.
	 */
	private static boolean proxyEnabled;
	
	/**
	 * Builds the three states around this task and creates the runner without starting it;
	 * ensureRunning, checkPushTaskRunner or restartSocketPush start it.
	 */
	public SocketPushTask(PushTaskManager taskManager){
        this.pushService = taskManager.getService();
        this.taskManager = taskManager;
		preferenceUtil = pushService.getPreferenceUtil();
        logMgr = pushService.getLogMgr();
        alarmManager = pushService.getAlarmManager();

		connectionState = new ConnectionState(this);
		loginState = new LoginState(this);
		dataState = new DataState(this);
		currentState = connectionState;
		runner = new SocketPushTaskRunner(this, this);
	}
	
	/**
	 * Runs one step of the current state. SocketPushTaskThread reads the code: 0 and 1 loop again,
	 * 48 backs off and retries, 33, 49 and 64 stop, 17 re-registers then stops, 80 is only logged.
	 */
	public final int getStatus(){
		return this.currentState.execute();
	}
	
	// 处理认证请求工作
	public final int handleAuthPacket(AuthPacket authResponsePacket){
		// A zero result is a successful login; any other value is a failure.
		if (authResponsePacket.getResult() == 0) {
			boolean isAidUpdate = false;
			String aid = authResponsePacket.getAid();
			// The preferred-channel path tracks only the aid and broadcasts it with action 10006
			// when it is new or changed.
			if(SinaPushUtil.isPreferredChannel(pushService)){
				if(TextUtils.isEmpty(preferenceUtil.getAid())){
					LogUtil.logDebug("Aid is empty, need Transfer");
					isAidUpdate = true;
				}else if(!preferenceUtil.getAid().equals(aid)){
					LogUtil.logDebug("aid is update, need Transfer");
					isAidUpdate = true;
				}else{
					preferenceUtil.setAid(aid);
				}
				
				if(isAidUpdate){
					// Stored before the broadcast is built, because the extra reads the aid back
					// from preferences.
					preferenceUtil.setAid(aid);
					AidServiceMsg aidServiceMsg = new AidServiceMsg(aid);
					aidServiceMsg.setAppId(preferenceUtil.getUid());
					LogUtil.logInfo("ServiceReceiver GET_AID: " + preferenceUtil.getAid());
					Intent intent = new Intent();
					intent.putExtra("action", 10006);
					intent.putExtra("KEY_MSG_SAE_DATA", preferenceUtil.getAid());
					intent.setAction("com.sina.push.msg.broadcast." + preferenceUtil.getUid());
					pushService.sendBroadcast(intent);
				}
			}else{
				// Old aid and cached id are captured before setAid overwrites them, so
				// GdidRegister receives the previous values.
				String oaid = preferenceUtil.getAid();
				String ogdid = preferenceUtil.getCachedId();
				LogUtil.logDebug("oaid = " + oaid + ",ogdid = " + ogdid);
				
				boolean isGdidUpdate = false;
				// An empty cached id or a changed aid triggers a fresh registration; otherwise the
				// cached id is broadcast with action 10003.
				if(TextUtils.isEmpty(preferenceUtil.getCachedId())){
					LogUtil.logDebug("Gdid is empty, need Register");
					isGdidUpdate = true;
				}else if(!preferenceUtil.getAid().equals(aid)){
					LogUtil.logDebug("aid is update, need Register");
					isGdidUpdate = true;
				}else{
					preferenceUtil.setAid(aid);
				}
				
				if(isGdidUpdate){
					preferenceUtil.setAid(aid);
					LogUtil.logDebug("gdid has changed~"+preferenceUtil.getCachedId());
					GdidRegister register = new GdidRegister(pushService, aid, preferenceUtil.getChannelId(), oaid, ogdid);
					register.startRegister();
				}else{
					//广播GDID
					GdidServiceMsg msg = new GdidServiceMsg();
					msg.setAppId(preferenceUtil.getUid());
					msg.setGdid(preferenceUtil.getCachedId());
					// The action name ends with the app's uid, matching the other broadcasts in
					// this class.
					Intent intent = new Intent("com.sina.push.msg.broadcast." + preferenceUtil.getUid());
					intent.putExtra("action", 10003);
					intent.putExtra("KEY_MSG_GDID",
							msg.toBundle());
					pushService.sendBroadcast(intent);
					LogUtil.logDebug("gdid has not changed~"+preferenceUtil.getCachedId());
				}
			}
			// gatewayHost and port hold the gateway from the auth reply. HBThread connects to this
			// pair, and upload logs put the host in the URL.
			gatewayHost = authResponsePacket.getGatewayIp();
			port = authResponsePacket.getGatewayPort();

			// 用户鉴权成功
			currentState = loginState;
			return 0;
		} else {// 用户鉴权失败～
			logMgr.logMessage(String.valueOf(10), "deal AuthPacket", String.valueOf(authResponsePacket.getResult()), authResponsePacket.toString());
			// Returns to the connection step. A result of 17 is passed through, which makes the
			// worker clear the cached id and re-register; any other failure, such as 5, becomes
			// 33, which stops the worker.
			currentState = connectionState;
			return authResponsePacket.getResult() == 17 ? 17 : 33;
		}
    }
	
	/**
	 * 给外部发送心跳结果的广播
	 * @param isSuccess 0表示成功 其他值表示失败
	 */
	protected final void sendHeartBeatBroadcast(int isSuccess) {
		Intent intent = new Intent("com.sina.push.hb");
        intent.putExtra("sussess", isSuccess);
        pushService.sendBroadcast(intent);
	}
	
    /**
     * Records the send time and moves alarm 2 only if it is already registered. With time
     * 1,000,000 and interval 270,000, it next fires at 1,270,000.
     */
    public final void updateHeartBeatAlarm(long heartBeatTime) {
        lastHeartBeatTime = heartBeatTime;
        long newinterval = heartBeatInterval;
        LogUtil.logDebug("updateHeartBeatAlarm");
        if (alarmManager.containsAlarm(2)) {
        	alarmManager.cancelAlarm(2);
            long triggerTime = lastHeartBeatTime + newinterval;
            alarmManager.registerAlarm(2, newinterval, triggerTime);
        }
    }
 
	public final void setCurrentState(IPushState indicator){
		currentState = indicator;
	}

	/**
	 * Outside the data state the feedback is dropped; an IOException is logged and leaves the
	 * state unchanged.
	 */
	public final void sendClickFeedBack(ClickFeedBackMessage clickFeedBackMessage) {
		try {
			if (currentState.equals(dataState)) {
				LogUtil.logVerbose("PushTask.DataState.sendClickFeedBack");
				
				//记录消息
				if(!feedBackMessages.containsKey(clickFeedBackMessage.getMsgId())){
					feedBackMessages.put(clickFeedBackMessage.getMsgId(), clickFeedBackMessage);
				}
				
				socketManager.send(clickFeedBackMessage.toBinMessage());
				LogUtil.logDebug("socket->send: " + clickFeedBackMessage);
			}
		} catch (IOException e) {
			logMgr.logException(e, "sendClickFeedBack");
		}
	}
	
	/**
	 * Same gate as sendClickFeedBack, but the message is not recorded in feedBackMessages and an
	 * IOException is ignored.
	 */
	public final void sendDeleteFeedBack(DeleteFeedBackMessage deleteFeedBackMessage){
		try {
			if (currentState.equals(dataState)) {
				LogUtil.logVerbose("PushTask.DataState.sendDeleteFeedBack");
				socketManager.send(deleteFeedBackMessage.toBinMessage());
				LogUtil.logInfo("socket->send: " + deleteFeedBackMessage);
			}
		} catch (IOException e) {
		}
	}
	
	/**
     * 数据状态下通过socket发送上传数据,发送失败时广播错误,成功后更新心跳。
     * 
     * @param binMessage 要发送的数据
     */
    public final void sendUploadMessage(BinMessage binMessage) {
        if (!currentState.equals(dataState)) {
            LogUtil.logWarning("MPS not ready! cannot send messages!");
        } else {
            // 将字节序列写入管道,用于发送到MPS
            if (binMessage != null) {
                try {
					socketManager.send(binMessage);
					LogUtil.logInfo("SocketPushTask.DataState.sendUploadMessage");
					logMgr.logMessage(
		                    String.valueOf(16), "UploadMessage",
		                    String.valueOf(binMessage.getSize()),"0");
					// 记录上传接口请求数据包大小
					String url = "weibo://" + gatewayHost + "/" + binMessage.getSize();
					LogUtil.logInfo("uploadWesync-->" + url);
					logMgr.logUrl(url);
				} catch (IOException e) {
					LogUtil.logError("sendBusinessUploadMessage failed:" + e.getMessage());
					Intent intent = new Intent();
			        intent.putExtra("action", 10007);
			        intent.putExtra("KEY_MSG_WESYNC_ERROR", e);
			        intent.setAction("com.sina.push.msg.broadcast."
			                + preferenceUtil.getUid());
			        pushService.sendBroadcast(intent);
					// Returning here skips the heartbeat alarm update, so only a successful send
					// postpones the next heartbeat.
					return;
				}
            }
            // 更新心跳
            updateHeartBeatAlarm(SystemClock.elapsedRealtime());
        }
    }
    
    public final void setSocketManager(SocketManager socketManager){
    	this.socketManager = socketManager;
    }
    
    public final void handleHeartBeatPacket(HeartBeatPacket heartBeatPacket){
    	// The 10-second timeout is cancelled first, so CancelHBTimerTask does not close the socket
    	// after a reply has arrived.
    	cancelHeartBeatTimer();
        logMgr.logMessage(String.valueOf(17),
                preferenceUtil.getAid(),
                preferenceUtil.getUid(), String.valueOf(hbm != null ? hbm.getEncodedLength() : 18),
                String.valueOf(heartBeatPacket.getPacketType()));

        // 单位为毫秒,服务器传来的为秒,需转化
        long serverInterval = heartBeatPacket.getHeartBeatTime() * 1000; 
        if (heartBeatInterval != serverInterval) {
            LogUtil.logInfo("previous=" + heartBeatInterval + ",server set HB inteval= " + serverInterval);
            heartBeatInterval = serverInterval;
            alarmManager.cancelAlarm(2);
            long triggerTime = SystemClock.elapsedRealtime() + heartBeatInterval;
            alarmManager.registerAlarm(2, heartBeatInterval, triggerTime);
        }
    }
	
	/**
	 * Acts only when the requested setting differs from the stored one. It saves the setting, then
	 * restarts, and the restart marks switchingUser.
	 */
	public final void restartSocketPushByProxy(boolean isSocketProxy){
		LogUtil.logInfo("SocketPushTask restartSocketPushByProxy old:"+isProxyEnabled());
		LogUtil.logInfo("SocketPushTask restartSocketPushByProxy new:"+isSocketProxy);
		
		if(isProxyEnabled() != isSocketProxy){
			if(preferenceUtil != null){
				proxyEnabled = isSocketProxy;
			}else{
				LogUtil.logInfo("SocketPushTask没有被初始化");
			}
			preferenceUtil.setProxy(proxyEnabled);
			restartSocketPush();
		}
	}
	
	/**
	 * Re-reads the preference on each call when preferenceUtil is set; otherwise it returns the
	 * last cached value.
	 */
	public static boolean isProxyEnabled(){
		if(preferenceUtil != null){
			proxyEnabled = preferenceUtil.isProxy(); 
		}else{
			LogUtil.logInfo("SocketPushTask没有被初始化");
		}
		return proxyEnabled;
	}

	/**
	 * withRestart resets the attempt count, so backoff starts again from the shortest delay. A
	 * runner sleeping between retries is interrupted so it reconnects at once. A stopped runner is
	 * started.
	 */
	public final void checkPushTaskRunner(boolean withRestart,
			boolean checkingConnection) {
		if(runner != null){
			if(withRestart){
				runner.resetAttempts();
			}
			if(runner.isRunning()){
				if(runner != null && runner.isRetrying()){
					LogUtil.logInfo("Check PushTaskRunner. status: running. action: interrupt");
					if(checkingConnection && currentState != null){
						LogUtil.logInfo("Check PushTaskRunner. status: running. state" + currentState);
						if(currentState.equals(dataState)){
							sendSwitchChannelBroadcast();
							LogUtil.logInfo("Check PushTaskRunner. status: running. action: interrupt in datastate");
						}else{
							LogUtil.logInfo("Check PushTaskRunner. status: running. action: interrupt in non-datastate");
						}
					}
					// Ends the worker's backoff sleep; its finally block still counts the attempt
					// and the loop tries again.
					runner.interrupt();
				}else if(checkingConnection){
					if(currentState.equals(dataState)){
						sendSwitchChannelBroadcast();
						LogUtil.logInfo("Check PushTaskRunner. status: running. action: nothing in datastate");
					}else{
						LogUtil.logInfo("Check PushTaskRunner. status: running. action: nothing in non-datastate");
					}
				}
			}else{
				LogUtil.logInfo("Check PushTaskRunner. status: not running. action: start");
				runner.start();
			}
		}
	}
	
	/**
	 * switchingUser is consumed once: the first report after a restart says SwitchUser and clears
	 * the flag, and later reports say openChannel.
	 */
	private void sendSwitchChannelBroadcast() {
		ActionResult result = new ActionResult();
		if(switchingUser){
			result.setAction("SwitchUser");
			switchingUser = false;
		} else {
			result.setAction("openChannel");
		}
		result.setResultCode(1);
		Intent intent = new Intent();
		intent.putExtra("action",
				10008);
		intent.putExtra("KEY_MSG_ACTION_SWITCH_CHANNEL",
				result);
		intent.setAction("com.sina.push.msg.broadcast." + preferenceUtil.getUid());

		pushService.sendBroadcast(intent);
	}

	/**
	 * Closes the socket and cancels alarm 2, but leaves the runner alone; a running worker
	 * reconnects on its next step.
	 */
	public final void disconnect() {
		if(socketManager != null){
    		socketManager.close();
    	}
    	currentState = connectionState;
    	if(pushService.getAlarmManager() != null){
    		alarmManager.cancelAlarm(2);
    	}
    }

	public final void setLastDataTime(long time) {
		lastDataTime = time;
	}

	/**
     * 数据状态下通过socket发送业务数据,发送失败时广播错误。
     * 
     * @param binMessage 要发送的数据
     */
	public final void sendBusinessMessage(BinMessage binMessage) {
		if (!currentState.equals(dataState)) {
			LogUtil.logWarning("MPS not ready! cannot send messages!");
		} else if (binMessage != null) {
			try {
				socketManager.send(binMessage);
				LogUtil.logInfo("SocketPushTask.DataState.sendUploadBusinessMessage");
				logMgr.logMessage(String.valueOf(16),
						"BusinessMessage" ,String.valueOf(binMessage.getSize()), "0");
				// 并记录数据大小
				String url 
				= "weibo://" + gatewayHost + "/" + binMessage.getSize();
				LogUtil.logInfo("uploadBusinessData-->" + url);
				logMgr.logUrl(url);
			} catch (IOException e) {
				LogUtil.logError("sendBusinessUploadMessage failed:" + e.getMessage());
				Intent intent = new Intent();
		        intent.putExtra("action", 
		        		10010);
		        intent.putExtra("KEY_MSG_UPLOAD_BUSINESS_ERROR", e);
		        intent.setAction("com.sina.push.msg.broadcast."
		                + preferenceUtil.getUid());
		        pushService.sendBroadcast(intent);
				return;
			}
		}
	}
	
	public final void setHeartBeatEnabled(boolean isHeartBeatEnabled){
		heartBeatEnabled  = isHeartBeatEnabled;
	}
	
	/**
	 * Always resets attempts. Unlike checkPushTaskRunner, it never interrupts a runner that is
	 * already running.
	 */
	public final void ensureRunning() {
		if(runner != null){
			runner.resetAttempts();
			if(!runner.isRunning()){
				LogUtil.logInfo("PushTaskRunner isnot running: start");
				runner.start();
			}
		}
	}

	public final void setSwitchingUser(boolean isSwitchingUser) {
		switchingUser = isSwitchingUser;
	}

	/**
	 * stop() clears the running flag before interrupting, so the worker loop exits instead of
	 * retrying.
	 */
	public final void interruptPushThread() {
		if(runner != null && runner.isRunning()){
			runner.stop();
		}
	}

	/**
	 * 重置循环策略～
	 */
	public final void restartSocketPush() {
		if(runner != null){
			LogUtil.logDebug("restartSocketPush setSwitchUser xy");
			switchingUser = true;
			if(runner.isRunning()){
				LogUtil.logDebug("restartSocketPush. status: running. action: restart");
				runner.restart();
			}else{
				LogUtil.logDebug("restartSocketPush. status: not running. action: start");
				runner.start();
			}
		}
	}

	public final boolean isRunning() {
		return runner != null ? runner.isRunning() : false;
	}

	/**
	 * Returns 0 when the runner is stopped or has failed attempts pending, 1 in the data state,
	 * and 2 while connecting or logging in. A running runner with 3 attempts gives 0.
	 */
	public final int getConnectionStatus(){
		if(runner != null && runner.isRunning() && runner.attempts == 0){
			if (currentState instanceof DataState) {
				return 1;
			}else{
				return 2;
			}
		}else{
			return 0;
		}
	}

	/**
	 * Sends only in the data state. The uid must parse as an int; a non-numeric uid, like a send
	 * failure, closes the socket and returns to the connection step.
	 */
	public final void sendHeartBeat() {
		try{
			if(currentState.equals(dataState)) {
				LogUtil.logInfo("PushTask.DataState.sendHeartBeat");
				hbm = new HeartBeatMessage(preferenceUtil.getAid(), Integer.parseInt(preferenceUtil.getUid()));
				// The timeout timer is armed before the send, so a fast reply always finds a timer
				// to cancel.
				heartBeatTimer = createHeartBeatTimeoutTimer();
				socketManager.send(hbm.toBinMessage());
				LogUtil.logInfo("socket->send: " + hbm + " size=" + hbm.getEncodedLength());
				String url = "weibo://"+ gatewayHost + "/" + hbm.getEncodedLength();
				LogUtil.logInfo("记录发送心跳包数据-->" + url);
				logMgr.logUrl(url);
			}
		} catch (IOException e) {
			LogUtil.logErrorWithThrowable("PushTask.DataState.sendHeartBeat IOException", e);
			logMgr.logException(e, "sendHeartbeat");
			// 重置连接
			socketManager.close();
			currentState = connectionState;
		} catch (NumberFormatException e) {
			LogUtil.logInfo("PushTask.DataState.sendHeartBeat NumberFormatException");
			logMgr.logMessage(String.valueOf(14), SocketPushTask.class.getName(), "sendHeartBeat", e.getMessage());
			// 重置连接
			socketManager.close();
			currentState = connectionState;
		}
	}

	/**
	 * Creates a new Timer for each heartbeat, with one task that closes the socket after 10000 ms.
	 * It returns null if scheduling fails, and cancelHeartBeatTimer then has nothing to cancel.
	 */
	private Timer createHeartBeatTimeoutTimer() {
		Timer timer = null;
		LogUtil.logVerbose("HeartBeat gettimeOutTimer");
		try {
			timer = new Timer();
			timer.schedule(new CancelHBTimerTask(this,socketManager), 10000L);
		} catch (Exception e) {
			LogUtil.logError(e.getMessage());
			logMgr.logMessage(String.valueOf(14), SocketPushTask.class.getName(), "getHBTimeOutTimer", e.getMessage());
			timer = null;
		}
		return timer;
	}

	/**
	 * The field is not cleared, so a later call cancels the same timer again, which Timer.cancel
	 * allows.
	 */
	public final void cancelHeartBeatTimer() {
		if (heartBeatTimer != null) {
			LogUtil.logInfo("HeartBeat cancel Timer");
			heartBeatTimer.cancel();
		}
	}
	
	public final String getGatewayHost(){
		return gatewayHost;
	}
	
	public final SinaPushService getPushService(){
		return pushService;
	}

	public final long getHeartBeatInterval() {
		return heartBeatInterval;
	}

	public final long getLastHeartBeatTime() {
		return lastHeartBeatTime;
	}
	
	public final int getPort(){
		return port;
	}

	/**
	 * Returns the live map that sendClickFeedBack fills.
	 */
	public final HashMap getFeedBackMessages(){
		return feedBackMessages;
	}

	public final PushTaskManager getTaskManager() {
		return taskManager;
	}

	public final SocketManager getSocketManager() {
		return socketManager;
	}

	public final PushLogMgr getLogMgr() {
		return logMgr;
	}

	public final IPushState getConnectionState() {
		return connectionState;
	}

	public final IPushState getDataState() {
		return dataState;
	}

	public final long getLastDataTime() {
		return lastDataTime;
	}
	
	public static PreferenceUtil getPreferenceUtil(){
		return preferenceUtil;
	}

	public final boolean isSwitchingUser() {
		return switchingUser;
	}

	/**
	 * Owns the worker thread. running and retrying are volatile because other threads read them.
	 * attempts counts consecutive failed connection rounds and sets the backoff. This class
	 * constructs it with the same task as both pushTask and owner.
	 */
	static class SocketPushTaskRunner
	{
	  SocketPushTask owner;
	  SocketPushTask pushTask;
	  volatile boolean running;
	  volatile boolean retrying;
	  Thread thread;
	  long attempts;

	  public SocketPushTaskRunner(SocketPushTask pushTask, SocketPushTask owner)
	  {
	    this.pushTask = pushTask;
	    this.running = false;
	    this.retrying = false;
	    this.thread = null;
	    this.owner = owner;
	  }

	  public final void start()
	  {
	    this.running = true;
	    // Reset before the thread starts, so its first getStatus runs the connection step.
	    this.owner.currentState = this.owner.connectionState;
	    this.thread = new SocketPushTaskThread(this, "SocketPushTask-Runner");
	    this.thread.start();
	  }

	  public final void stop()
	  {
	    this.running = false;
	    if (this.thread != null)
	    {
	      this.thread.interrupt();
	      if (this.owner != null) {
	        this.owner.disconnect();
	      }
	    }
	  }

	  /**
	   * Leaves running as it is, so the interrupted worker keeps looping from the connection state
	   * that disconnect sets. With no thread, it starts a new one.
	   */
	  public final void restart()
	  {
	    if (this.thread != null)
	    {
	      this.thread.interrupt();
	      if (this.owner != null) {
	        this.owner.disconnect();
	      }
	    }
	    else
	    {
	      start();
	    }
	  }

	  /**
	   * Only wakes the worker; it keeps running.
	   */
	  public final void interrupt()
	  {
	    if (this.thread != null) {
	      this.thread.interrupt();
	    }
	  }

	  final boolean isRunning()
	  {
	    return this.running;
	  }

	  final boolean isRetrying()
	  {
	    return this.retrying;
	  }

	  public final void resetAttempts()
	  {
	    this.attempts = 0L;
	  }

	}

	/**
	 * Probes the gateway host and port from the last auth reply with a plain socket. On success it
	 * broadcasts 0, wakes the runner's backoff sleep and exits; on failure it retries every 30
	 * seconds.
	 */
	static class HBThread
	extends Thread
	{
	  private Socket socket;
	  private SocketPushTask pushTask;

	  HBThread(SocketPushTask task)
	  {
	    this.pushTask = task;
	  }

	  /**
	   * With 72 as the error limit below, retries last up to about 72 × 30 s = 36 minutes.
	   */
	  private long sleepInterval = 30000L;

	  private void sleepForRetry()
	  {
	    try
	    {
	      Thread.sleep(this.sleepInterval);
	    }
	    catch (InterruptedException e)
	    {
	      e.printStackTrace();
	      LogUtil.logErrorWithThrowable("HBThread", e);
	    }
	  }

	  @Override
	  public void run()
	  {
	    try
	    {
	      // errorCount counts consecutive failures and resets when a probe succeeds.
	      int errorCount = 0;int maxErrorCount = 72;for (;;)
	      {
	        LogUtil.logDebug("HBThread 死循环");
	        if (this.socket == null) {
	          try
	          {
	            this.socket = new Socket(this.pushTask.getGatewayHost(), this.pushTask.getPort());
	            this.socket.setKeepAlive(true);

	            // A 20-second read timeout on the probe socket.
	            this.socket.setSoTimeout(20000);
	          }
	          catch (UnknownHostException e)
	          {
	            LogUtil.logError("create socket failed");
	            // An unknown host ends the thread without retrying.
	            break;
	          }
	          catch (IOException e)
	          {
	            LogUtil.logInfo("establish socket failed");
	            errorCount++;
	            if (errorCount >= maxErrorCount)
	            {
	              LogUtil.logInfo("bad network and break");
	              break;
	            }
	            this.pushTask.sendHeartBeatBroadcast(-2);
	            sleepForRetry();
	            continue;
	          }
	        }
	        try
	        {
	          // 发送紧急数据探测连接是否可用
	          this.socket.sendUrgentData(255);
	          errorCount = 0;
	          LogUtil.logInfo("send HB sussess");
	          this.pushTask.sendHeartBeatBroadcast(0);
	          // Cuts the worker's backoff short so it reconnects now that the network answers.
	          this.pushTask.runner.interrupt();
	          break;
	        }
	        catch (IOException e)
	        {
	          errorCount++;
	          if (errorCount > maxErrorCount)
	          {
	            LogUtil.logInfo("not retry send HB");
	            break;
	          }
	          LogUtil.logInfo("bad network---->send HB failed");
	          this.pushTask.sendHeartBeatBroadcast(-1);
	          sleepForRetry();
	        }
	        finally
	        {
	          // The socket is closed after every pass, so each retry opens a fresh connection.
	          if (this.socket != null) {
	            try
	            {
	              this.socket.close();
	            }
	            catch (IOException e)
	            {
	              e.printStackTrace();
	            }
	            this.socket = null;
	          }
	        }
	      }
	      // Cleared after the loop so the worker can start a new HBThread on later failures.
	      this.pushTask.heartBeatThread = null;
	    }
	    catch (Exception e)
	    {
	      LogUtil.logInfoWithThrowable("HB Thread error", e);
	    }
	  }
	}

	/**
	 * Closes the SocketManager captured when the timer was armed, so a missing heartbeat reply
	 * forces a reconnect.
	 */
	static class CancelHBTimerTask
	extends TimerTask
	{
	  private SocketManager socketManager;

	  public CancelHBTimerTask(SocketPushTask task, SocketManager socketManager)
	  {
	    this.socketManager = socketManager;
	  }

	  @Override
	  public void run()
	  {
	    LogUtil.logInfo("HeartBeat No Response, shut down Connection");
	    if (this.socketManager != null) {
	      this.socketManager.close();
	    }
	  }
	}

	static class ScreenManager
	{
	}
}

/*
 * Fronts the socket push connection. The service creates one manager, which builds a
 * SocketPushTask and forwards start, pause, reconnect, heartbeat, proxy and message-sending calls
 * to it. Every forwarder except sendBusinessMessage does nothing when the socket task is null;
 * that one checks only its argument. Status helpers read the socket's running flag and connection
 * status and log them. They then either broadcast a reconnect notice to the app or write the
 * summary to the push log.
 */
package com.sina.push.connection;

import android.content.Intent;

import com.sina.push.message.BusinessMessage;
import com.sina.push.message.ClickFeedBackMessage;
import com.sina.push.message.DeleteFeedBackMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.service.SinaPushService;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PushLogMgr;

public class PushTaskManager {
    public PushTaskManager(SinaPushService sinaPushService) {
        service = sinaPushService;
        socketTask = new SocketPushTask(this);
    }

    /**
     * Reports false rather than throwing when there is no socket task.
     */
    private boolean isSocketAlive() {
        return socketTask != null ? socketTask.isRunning() : false;
    }

    public final void startSocket() {
    	if(socketTask != null)
    	    socketTask.ensureRunning();
    }

    /**
     * attempts is only logged. The broadcast carries action 10009 on an action string suffixed
     * with the stored uid, so only receivers registered for that uid get it.
     */
    public final void sendReconnectBroadcast(long attempts) {
    	LogUtil.logInfo("长连接中死循環状态:"+isSocketAlive());
    	int connStatus = getConnectionState();
    	// 0 means unavailable, 1 available, and any other value unknown; dumpStatus uses the same
    	// mapping.
    	if(connStatus ==  0){
    		LogUtil.logInfo("線程长连接連接狀態:不可用");
    	}else if(connStatus == 1){
    		LogUtil.logInfo("線程长连接連接狀態:可用");
    	}else{
    		LogUtil.logInfo("線程长连接連接狀態:未知");
    	}
    	LogUtil.logInfo("长连接重试次数:"+attempts);
        Intent intent = new Intent();
        
        intent.putExtra("action", 10009);
        intent.setAction("com.sina.push.msg.broadcast." + service.getPreferenceUtil().getUid());
        service.sendBroadcast(intent);
    }

    /**
     * The message is converted to its binary form here, so the socket task receives bytes rather
     * than the message object.
     */
    public final void sendBusinessMessage(BusinessMessage businessMessage) {
    	if(businessMessage == null){
    		return;
    	}
        socketTask.sendBusinessMessage(businessMessage.toBinMessage());
    }

    public final void sendClickFeedBack(ClickFeedBackMessage clickFeedBackMessage) {
    	if(socketTask!=null)
    		socketTask.sendClickFeedBack(clickFeedBackMessage);
    }

    public final void sendDeleteFeedBack(DeleteFeedBackMessage deleteFeedBackMessage) {
    	if(socketTask!=null)
        	socketTask.sendDeleteFeedBack(deleteFeedBackMessage);
    }

    /**
     * A null message returns before toBinMessage would be called on it.
     */
    public final void sendUpload(UploadMessage uploadMessage) {
    	if(uploadMessage == null){
    		return;
    	}
    	if(socketTask!=null)
        	socketTask.sendUploadMessage(uploadMessage.toBinMessage());
    }

    public final void setSocketProxy(boolean isSocketProxy) {
    	if(socketTask!=null)
    		socketTask.restartSocketPushByProxy(isSocketProxy);
    }

    public final void setSocketState(boolean withRestart, boolean checkingConnection) {
    	if(socketTask!=null)
            socketTask.checkPushTaskRunner(withRestart, checkingConnection);
    }

    public final void pauseSocket() {
    	if(socketTask!=null)
            socketTask.interruptPushThread();
    }

    public final void setHeartBeatEnabled(boolean enabled) {
    	if(socketTask!=null)
          socketTask.setHeartBeatEnabled(enabled);
    }

    public final void reconnectSocket() {
    	if(socketTask!=null)
        	socketTask.restartSocketPush();
    }

    /**
     * Builds the same status text that sendReconnectBroadcast logs, joined without separators, and
     * writes it to the push log instead of broadcasting.
     */
    public final void dumpStatus() {
        StringBuilder builder = new StringBuilder();
        boolean alive = isSocketAlive();
        LogUtil.logInfo("长连接中死循環状态:"+alive);
    	builder.append("长连接中死循環状态:"+alive);
    	int connStatus = getConnectionState();
    	if(connStatus ==  0){
    		LogUtil.logInfo("線程长连接連接狀態:不可用");
    		builder.append("線程长连接連接狀態:不可用");
    	}else if(connStatus == 1){
    		LogUtil.logInfo("線程长连接連接狀態:可用");
    		builder.append("線程长连接連接狀態:可用");
    	}else{
    		LogUtil.logInfo("線程长连接連接狀態:未知");
    		builder.append("線程长连接連接狀態:未知");
    	}
    	
    	
    	PushLogMgr.getInstance(service).logMessage("网络状态信息："+builder.toString());
    }

    /**
     * Returns 0 without a socket task, so callers read a missing socket as unavailable.
     */
    public final int getConnectionState() {
        return socketTask != null ? socketTask.getConnectionStatus() : 0;
    }

    public final SocketPushTask getSocketPushTask() {
        return socketTask;
    }

    public final SinaPushService getService() {
        return service;
    }

    /**
     * Refreshing sends a heartbeat over the existing socket rather than reconnecting.
     */
    public final void refreshSocket() {
    	if(socketTask!=null)
    		socketTask.sendHeartBeat();
    }

    private SinaPushService service;
    private SocketPushTask socketTask;
}

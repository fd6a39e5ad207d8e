package com.sina.push.connection;

import com.sina.push.net.socket.SocketManager;
import com.sina.push.utils.LogUtil;

import java.util.TimerTask;

/**
 * Closes the socket captured when the heartbeat timeout was scheduled, not whichever socket is
 * current when it fires.
 */
class SocketPushTask$CancleHBTimerTask
extends TimerTask
{
  private SocketManager socketManager;
  
  public SocketPushTask$CancleHBTimerTask(SocketPushTask task, SocketManager socketManager)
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

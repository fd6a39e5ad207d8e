package com.sina.push.connection;

import com.sina.push.utils.LogUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

 /**
  * The runner starts this thread after four or more failed reconnects. It probes the gateway with
  * a plain socket and wakes the runner once the probe succeeds.
  */
 class SocketPushTask$HBThread
extends Thread
{
  private Socket socket;
  private SocketPushTask pushTask;
  
  private SocketPushTask$HBThread(SocketPushTask task)
  {
    this.pushTask = task;
  }
  
  SocketPushTask$HBThread(SocketPushTask task, byte unused)
  {
    this(task);
  }
  
  /**
   * 30 s between tries, so 72 failures span about 36 minutes.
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
      // errorCount counts consecutive failures of connect and probe together. An unknown host
      // stops the thread at once.
      int errorCount = 0;int maxErrorCount = 72;for (;;)
      {
        LogUtil.logDebug("HBThread 死循环");
        if (this.socket == null) {
          try
          {
            // Host and port come from the last auth reply.
            this.socket = new Socket(this.pushTask.getUid(), this.pushTask.getPort());
            this.socket.setKeepAlive(true);
            
            this.socket.setSoTimeout(20000);
          }
          catch (UnknownHostException e)
          {
            LogUtil.logError("create socket failed");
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
            // Broadcasts -2 for a failed connect, -1 for a failed probe and 0 for success.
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
          // Interrupting the runner cuts its backoff sleep short, so it reconnects now.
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
          // The socket is closed after every try, so each pass of the loop opens a fresh one.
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
      this.pushTask.heartBeatThread = null;
    }
    catch (Exception e)
    {
      LogUtil.logInfoWithThrowable("HB Thread error", e);
    }
  }
}

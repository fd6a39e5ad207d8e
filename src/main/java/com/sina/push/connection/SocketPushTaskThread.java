/*
 * Worker loop of SocketPushTaskRunner that runs the task's current state step by step and acts on
 * each result code. Results 0 and 1 loop again at once. Result 48 sleeps with a randomized backoff
 * that grows with attempts and starts HBThread from the fifth attempt. The loop gives up when
 * network status is UNKNOW, when 10 attempts are reached, or on a stop code. The finally block
 * resets the runner so isRunning reports false and the next start begins at zero attempts.
 */
package com.sina.push.connection;

import com.sina.push.net.http.GdidRegister;
import com.sina.push.net.http.NetworkState;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import java.util.Random;

class SocketPushTaskThread
  extends Thread
{
  private SocketPushTask.SocketPushTaskRunner runner;
  
  public SocketPushTaskThread(SocketPushTask.SocketPushTaskRunner runner, String threadName)
  {
    this.runner = runner;
  }
  
  /**
   * Sends the current attempt count through the task manager, if there is one.
   */
  private void reportAttempts()
  {
    if (this.runner.pushTask.taskManager != null) {
      this.runner.pushTask.taskManager.sendReconnectBroadcast(this.runner.attempts);
    }
  }
  
  @Override
  public void run()
  {
    try
    {
      // stop() clears running; codes this loop does not handle, such as 80, just run the next
      // step.
      while (this.runner.running)
      {
        LogUtil.logDebug("SocketPushTaskThread mIsRunning" + this.runner.running);
        if (this.runner.owner != null)
        {
          int result = this.runner.owner.getStatus();
          if (result == 0)
          {
            if (this.runner.pushTask.currentState != null)
            {
              LogUtil.logInfo("SocketPushTaskThread status: running. state" + this.runner.pushTask.currentState);
              if (this.runner.pushTask.currentState.equals(this.runner.pushTask.dataState))
              {
                LogUtil.logInfo("SocketPushTaskThread status: running. state is Datastate set attempts=0");
                // Resetting in the data state makes a later drop start backoff from the shortest
                // delay and lets getConnectionStatus report connected.
                this.runner.attempts = 0L;
              }
            }
            continue;
          }
          if (result == 48)
          {
            LogUtil.logDebug("attempts ===" + this.runner.attempts);
            // Retries only with a known network status and fewer than 10 attempts; otherwise the
            // loop ends.
            if ((PreferenceUtil.getInstance(this.runner.pushTask.getPushService()).getNetStatus() != NetworkState.NetStatus.UNKNOW) && (this.runner.attempts < 10))
            {
              try
              {
                reportAttempts();
                this.runner.retrying = true;
                // From the fifth attempt on, if heartbeats are enabled and no probe thread exists,
                // a probe thread is started.
                if (this.runner.attempts >= 4)
                {
                  SocketPushTask task = this.runner.pushTask;
                  if (task.heartBeatEnabled) {
                    if (task.heartBeatThread == null)
                    {
                      LogUtil.logInfo("心跳线程为空 启动一个新线程");
                      task.heartBeatThread = new SocketPushTask.HBThread(task);
                      task.heartBeatThread.start();
                    }
                    else
                    {
                      LogUtil.logInfo("心跳线程不为空 不需要启动一个新线程");
                    }
                  }
                }
                // 重试次数越多,等待时间越长
                long sleepTime;
                // Attempt 0 waits 0–4999 ms, 1–2 wait 10–20 s, 3–6 wait 120–150 s and 7 or more
                // wait 600–660 s; with attempts 5, the wait is 120000 plus up to 29999.
                if (this.runner.attempts == 0L)
                {
                  sleepTime = new Random().nextInt(5000);
                }
                else if (this.runner.attempts <= 2L)
                {
                  sleepTime = 10000 + new Random().nextInt(10000);
                }
                else if (this.runner.attempts <= 6L)
                {
                  sleepTime = 120000 + new Random().nextInt(30000);
                }
                else
                {
                  sleepTime = 600000 + new Random().nextInt(60000);
                }
                LogUtil.logDebug("socket will retry after " + sleepTime + "ms");
                
                Thread.sleep(sleepTime);
              }
              catch (InterruptedException e)
              {
                // Woken early by checkPushTaskRunner, restart or HBThread; the attempt is still
                // counted below.
                LogUtil.logInfo("SocketPushTaskThread Wake up ");
              }
              finally
              {
                this.runner.retrying = false;
                this.runner.attempts += 1L;
                LogUtil.logInfo("sleepSometimeToConnect attempts=" + this.runner.attempts);
              }
              continue;
            }
            LogUtil.logInfo("无网络或者attempts>=10次 attempts=" + this.runner.attempts);
            break;
          }
          // 33 comes from a failed auth in handleAuthPacket; these codes end the worker.
          if ((result == 33) || (result == 49) || (result == 64))
          {
            LogUtil.logWarning("PushTaskRunner.stop result:" + result);
            break;
          }
          if (result == 1)
          {
            LogUtil.logInfo("因线程中断切换状态");
            reportAttempts();
            continue;
          }
          if (result == 17)
          {
            String oaid = SocketPushTask.preferenceUtil.getAid();
            String ogdid = SocketPushTask.preferenceUtil.getCachedId();
            LogUtil.logDebug("oaid = " + oaid + ",ogdid = " + ogdid);
            
            // The cached id is cleared before registering with the Android id; the old aid and id
            // captured above go in as previous values.
            SocketPushTask.preferenceUtil.setCachedId("");
            GdidRegister register = new GdidRegister(this.runner.pushTask.pushService, SocketPushTask.preferenceUtil.getAndroidId(), SocketPushTask.preferenceUtil.getChannelId(), oaid, ogdid);
            
            register.startRegister();
            break;
          }
          if (result == 80) {
            LogUtil.logInfo("数据解析错误状态");
          }
        }
      }
    }
    catch (Exception e)
    {
      LogUtil.logError("PushTaskRunner ex: " + LogUtil.stackTraceToString(e));
      this.runner.pushTask.logMgr.logMessage(String.valueOf(14), SocketPushTask.class.getName(), "startPush", e.getMessage());
    }
    finally
    {
      // Runs after a normal exit or an exception, leaving the runner ready for a fresh start().
      LogUtil.logDebug("resetThreadStatus");
      this.runner.running = false;
      this.runner.retrying = false;
      this.runner.thread = null;
      this.runner.attempts = 0L;
    }
  }
}

/*
 * Handles the push service's alarm broadcasts and holds the owning PushAlarmManager's wake lock
 * for the whole of each onReceive. The intent's action is matched against per-user actions, each
 * built from a prefix plus the uid in the manager's preferenceUtil. The heartbeat, task-check and
 * HTTP-task actions each build a Command on channel 0 with its own command code and pass it to the
 * service's channel manager. The task-check branch also schedules alarm type 5 again for ten
 * minutes later.
 */
package com.sina.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.sina.push.model.Command;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PushLogMgr;

class AlarmReceiver extends BroadcastReceiver
{
  private PushAlarmManager manager;

  AlarmReceiver(PushAlarmManager pushAlarmManager)
  {
    this.manager = pushAlarmManager;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    try
    {
      // The lock is taken before any other work and released in finally, so each broadcast raises
      // and lowers wakeLockCount exactly once, even when a branch throws.
      this.manager.acquireWakeLock();
      LogUtil.logDebug("AlarmReceiver onReceive firstly, mWakeLockCount: " + this.manager.wakeLockCount);
      if (intent != null)
      {
        String action = intent.getAction();

        // The uid is read when the broadcast arrives. If it differs from the uid used when the
        // alarm was registered, no branch matches and only the action is logged.
        if (("com.sina.check.state.action." + this.manager.preferenceUtil.getUid()).equals(action))
        {
          // state check needs no action here
        }
        else if (("com.sina.heartbeat.action." + this.manager.preferenceUtil.getUid()).equals(action))
        {
          LogUtil.logDebug("AlarmReceiver onReceive, HEART_BEAT_ACTION_PREFIX");
          PushLogMgr.getInstance(context).logEvent("AlarmReceiver onReceive, HEART_BEAT_ACTION_PREFIX");

          Command command = new Command();
          command.setChannelCode(0);
          command.setCmdCode(600);
          this.manager.service.getChannelManager().dispatchCommand(command);
        }
        else if (("com.sina.log.event.check.action." + this.manager.preferenceUtil.getUid()).equals(action))
        {
          LogUtil.logInfo("检测Log设置接口");
        }
        else if (("com.sina.pushtask.isruning.action." + this.manager.preferenceUtil.getUid()).equals(action))
        {
          LogUtil.logDebug("AlarmReceiver onReceive, PUSHTASK_ISRUNING_ACTION_PREFIX");
          PushLogMgr.getInstance(context).logEvent("AlarmReceiver onReceive, PUSHTASK_ISRUNING_ACTION_PREFIX");

          Command command = new Command();
          command.setChannelCode(0);
          command.setCmdCode(602);
          this.manager.service.getChannelManager().dispatchCommand(command);

          // Cancelling drops the cached PendingIntent, so registerAlarm builds a new one. The
          // alarm is one-shot, so the check recurs only because each firing schedules the next
          // one.
          this.manager.cancelAlarm(5);

          // 600000 ms is ten minutes in the elapsedRealtime base that registerAlarm's
          // ELAPSED_REALTIME_WAKEUP expects. For example, an uptime of 1,000,000 ms gives a
          // trigger at 1,600,000.
          long delay = 600000L + SystemClock.elapsedRealtime();

          this.manager.registerAlarm(5, 600000L, delay);
        }
        else if (("com.sina.httppushtask.action." + this.manager.preferenceUtil.getUid()).equals(action))
        {
          Command command = new Command();
          command.setChannelCode(0);
          command.setCmdCode(601);
          this.manager.service.getChannelManager().dispatchCommand(command);
        }
        
        LogUtil.logDebug("AlarmReceiver onReceive , action: " + intent.getAction());
      }
    }
    catch (Exception e)
    {
      // The exception is logged and swallowed, so the finally still runs and releases the lock.
      LogUtil.logError("AlarmReceiver onReceive err:" + e.toString() + "action: " + intent.getAction());
    }
    finally
    {
      // This decrements the shared count. The platform lock is released only when the count
      // reaches zero.
      this.manager.releaseWakeLock();
      LogUtil.logDebug("AlarmReceiver onReceive finally, mWakeLockCount: " + this.manager.wakeLockCount);
    }
  }
}

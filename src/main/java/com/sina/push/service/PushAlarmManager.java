/*
 * Schedules one-shot wakeup alarms for the push service and owns the wake lock and receiver that
 * handle them. Alarm types 2 and 5 map to heartbeat and task-check actions that carry a uid
 * suffix. Each type's PendingIntent is cached, and all bookkeeping synchronizes on pendingIntents.
 * Alarms reach AlarmReceiver only after registerReceiver is called with the matching action. The
 * receiver brackets each broadcast with acquireWakeLock and releaseWakeLock, and the counter keeps
 * the lock held until the last release.
 */
package com.sina.push.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Iterator;

public class PushAlarmManager
{
  final SinaPushService service;
  PreferenceUtil               preferenceUtil = null;

  /**
   * Maps each alarm type, as a boxed Integer, to its PendingIntent. It is also the lock object for
   * alarm state.
   */
  @SuppressLint("UseSparseArrays")
  private HashMap               pendingIntents     = new HashMap();
  /**
   * Holds the interval most recently registered for each type.
   */
  private SparseArray           intervals;

  /**
   * Counts this instance's acquires of its own wakeLock.
   */
  volatile int     wakeLockCount      = 0; 

  /**
   * Lets unregisterReceiver skip receivers that were never registered, since Context throws on
   * those.
   */
  private boolean               isRegistered;
  
  private AlarmManager          alarmManager;
  
  private AlarmReceiver         alarmReceiver;
  
  private PowerManager.WakeLock wakeLock;

  public PushAlarmManager(SinaPushService service)
  {
    this.intervals = new SparseArray();
    this.isRegistered = false;
    this.service = service;
    this.preferenceUtil = PreferenceUtil.getInstance(this.service);
    this.alarmManager = ((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
    this.alarmReceiver = new AlarmReceiver(this);
  }

  private void logAlarms()
  {
    StringBuffer sb = new StringBuffer("Alarm:[all=" + this.pendingIntents.size() + ";type=");

    Object[] alarms = pendingIntents.keySet().toArray();

    for (int i = 0; i < pendingIntents.size(); i++)
    {
      // Appends each type and then its PendingIntent's string form. Callers hold the
      // pendingIntents lock while this runs.
      sb.append(alarms[i] + ",").append(pendingIntents.get(alarms[i]));
    }

    sb.append("]");

    LogUtil.logDebug(sb.toString());
  }

  final void acquireWakeLock()
  {
      // The wake lock is created lazily on first use and then reused.
      if (wakeLock == null) {
          PowerManager pm = (PowerManager) service
                  .getSystemService(Context.POWER_SERVICE);
          wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                  "PushService");
      }
      // The platform lock is acquired only when it is not already held, and wakeLockCount tracks
      // the nesting. For example, two overlapping broadcasts give a count of 2 with one held lock.
      if (!wakeLock.isHeld()) {
          wakeLock.acquire();
      }
      wakeLockCount++;
  }

  /**
   * Forgets the type's interval, cancels its cached PendingIntent and removes it. An unknown type
   * only logs.
   */
  public final void cancelAlarm(int type)
  {
    synchronized (this.pendingIntents)
    {
      if (this.intervals.get(type) != null)
      {
        this.intervals.remove(type);
      }
      PendingIntent pendingIntent = (PendingIntent) this.pendingIntents.get(type);
      if (pendingIntent != null)
      {
        this.pendingIntents.remove(type);
        this.alarmManager.cancel(pendingIntent);
        LogUtil.logDebug("cancleAlarm type=" + type);
      }
      else
      {
        LogUtil.logDebug("cancleAlarm[type=" + type + "] not get PendingIntent");
      }

      logAlarms();
    }
  }

  /**
   * A cached PendingIntent is reused for its type. For a type other than 2 or 5, the interval is
   * stored and the method returns without scheduling anything.
   */
  public final void registerAlarm(int type, long interval, long triggerAtTime)
  {
    synchronized (this.pendingIntents)
    {
      this.intervals.put(type, interval);
      PendingIntent intent = (PendingIntent) this.pendingIntents.get(type);

      if (intent == null)
      {
        Intent i = null;

        switch (type)
        {
        case 2:
          i = new Intent("com.sina.heartbeat.action." + this.preferenceUtil.getUid());
          break;

        case 5:
          i = new Intent("com.sina.pushtask.isruning.action." + this.preferenceUtil.getUid());
          break;
        }

        if (i == null)
        {
          return;
        }

        // Both types use request code 0. Their different actions keep the two PendingIntents
        // separate.
        intent = PendingIntent.getBroadcast(this.service, 0, i, PendingIntent.FLAG_IMMUTABLE);
        
        pendingIntents.put(type, intent);

        LogUtil.logDebug("regisiter alarm = " + type + ", inteval=" + interval + ", triggerAtTime=" + triggerAtTime);

        logAlarms();
      }
      // triggerAtTime must use the elapsedRealtime base. set replaces any pending alarm for the
      // same PendingIntent and fires once.
      this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, intent);
    }
  }

  /**
   * Each call registers the same receiver with a filter for a single action. A null or empty
   * action is ignored.
   */
  public final void registerReceiver(String action)
  {
    LogUtil.logDebug("PushAlarmManager.register: action=" + action);

    if (TextUtils.isEmpty(action))
    {
      return;
    }

    this.isRegistered = true;

    IntentFilter filter = new IntentFilter();
    filter.addAction(action);
    this.service.registerReceiver(this.alarmReceiver, filter);
  }

  /**
   * The count is decremented first, and the lock is released only when it is held and the count is
   * at zero or below. For example, 2 to 1 keeps the lock and 1 to 0 releases it.
   */
  final void releaseWakeLock()
  {
	  wakeLockCount--;

    if (wakeLock == null || !wakeLock.isHeld() || wakeLockCount > 0)
    {
      return;
    }

    wakeLock.release();
  }

  /**
   * True while a PendingIntent is cached for the type, meaning it was registered as type 2 or 5
   * and has not been cancelled since.
   */
  public final boolean containsAlarm(int type)
  {
    synchronized (this.pendingIntents)
    {
      logAlarms();
  
      boolean result = false;
  
      if (this.pendingIntents != null)
      {
        result = this.pendingIntents.containsKey(type);
  
        LogUtil.logDebug("containAlarm function is invoked! result:" + result);
      }
      else
      {
        LogUtil.logDebug("containAlarm function is invoked! result:false");
      }
  
      return result;
    }
  }

  public final void unregisterReceiver()
  {
    LogUtil.logDebug("PushAlarmManager.unregister: isRegister=" + this.isRegistered);

    if ((this.alarmReceiver != null) && (this.isRegistered))
    {
      this.isRegistered = false;
      this.service.unregisterReceiver(this.alarmReceiver);
    }
  }

  /**
   * Cancels every cached alarm and then clears both maps under the same lock.
   */
  public final void cancelAllAlarms()
  {
    synchronized (this.pendingIntents)
    {
      Iterator iterator = this.pendingIntents.values().iterator();

      PendingIntent pendingIntent;
      while (iterator.hasNext())
      {
        pendingIntent = (PendingIntent) iterator.next();
        this.alarmManager.cancel(pendingIntent);
      }
  
      logAlarms();
  
      this.pendingIntents.clear();
      this.intervals.clear();
    }
  }

  /**
   * Lists only the types, logs the text and returns it.
   */
  @Override
public String toString()
  {
    synchronized (this.pendingIntents)
    {
      StringBuffer sb = new StringBuffer("Alarm:[all=" + this.pendingIntents.size() + ";type=");
  
      Object[] alarms = this.pendingIntents.keySet().toArray();
  
      for (int i = 0; i < pendingIntents.size(); i++)
      {
        sb.append(alarms[i] + ",");
      }
  
      sb.append("]");
  
      LogUtil.logDebug(sb.toString());
  
      return sb.toString();
    }
  }
}

/*
 * Queues incoming service messages and delivers them one at a time on a background thread. It also
 * remembers recent message ids so duplicates can be detected, and those ids survive restarts
 * through the "pushdata" table. The constructor loads the ids that stopAndSave wrote last time and
 * then empties the table. insertMessage enqueues a message and starts the thread when it is not
 * running. Type 1002 packets not marked for app handling go to the service's packet process
 * manager. Other PushDataServiceMsg instances are broadcast to the app's own package, and anything
 * else is dropped.
 */
package com.sina.push.service;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.sina.push.datacenter.DataBaseHelper;
import com.sina.push.response.PushDataPacket;
import com.sina.push.service.message.PushDataServiceMsg;
import com.sina.push.service.message.ServiceMsg;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageReceiveHandler
{

  /**
   * An unbounded queue shared by insertMessage callers and the dispatch thread. Items are cast to
   * ServiceMsg when taken.
   */
  LinkedBlockingQueue messageQueue = new LinkedBlockingQueue();

  private DataBaseHelper  dbHelper;

  SinaPushService service  = null;

  /**
   * Volatile so that a stop set on another thread is seen by the loop checks on the dispatch
   * thread.
   */
  volatile boolean        isRunning = false;

  private Thread          thread = null;

  PreferenceUtil          preferenceUtil;
  
  public MessageReceiveHandler(SinaPushService service)
  {
    this.service = service;
    dbHelper = new DataBaseHelper(service);
    preferenceUtil = PreferenceUtil.getInstance(this.service);

    // Field initializers run before the constructor body, so receivedMsgIds already exists even
    // though it is declared further down.
    loadPushList();
    LogUtil.logInfo("Cached Push list.size=" + receivedMsgIds.size());
  }

  private List receivedMsgIds = new ArrayList();
  
  /**
   * Null and empty ids are never stored. With exactly 100 ids stored, the loop removes the oldest
   * one before the add, which leaves the list at 100.
   */
  private synchronized void addMsgId(String msgid)
  {
    if (TextUtils.isEmpty(msgid))
      return;

    try
    {
      for (int i = 0; i < receivedMsgIds.size() - 100 + 1; i++)
      {
        receivedMsgIds.remove(0);
      }
      receivedMsgIds.add(msgid);
    }
    catch (Exception ignored)
    {
    }
  }

  private void loadPushList()
  {
    Cursor c = null;
    String msgid;
    try
    {
      // Every saved id is read in table order. All rows are then deleted so that the next
      // stopAndSave does not write them twice. If reading fails, the delete is skipped and the
      // rows stay.
      c = dbHelper.getReadableDatabase().query("pushdata", new String[] { "msgid" }, null, null, null, null, null);

      while (c.moveToNext())
      {
        msgid = c.getString(0);
        LogUtil.logDebug("initPushList msgid=" + msgid);
        receivedMsgIds.add(msgid);
      }

      dbHelper.getWritableDatabase().delete("pushdata", null, null);
    }
    catch (Exception e)
    {
      LogUtil.logErrorWithThrowable("initPushList", e);
    }
    finally
    {
      if (c != null)
        c.close();
    }
  }

  public final void startDispatch()
  {
    isRunning = true;

    // Each call makes a new thread. insertMessage calls this only while isRunning is false.
    thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          while (isRunning)
          {
            LogUtil.logDebug("MessageReceiverHandler startHandle mIsRunning=" + isRunning);

            LogUtil.logInfo("MessageReceiverHandler handleMessages...");
            while (isRunning && messageQueue != null)
            {
              LogUtil.logInfo("--MessageReceiveHandler(" + messageQueue.size() + ")->handleMessages---waiting");
              ServiceMsg serviceMsg;
              try
              {
                // take blocks until a message arrives. An interrupt, as from stopAndSave, breaks
                // out of the inner loop.
                serviceMsg = (ServiceMsg) messageQueue.take();
              }
              catch (InterruptedException e)
              {
                LogUtil.logInfo("mMsgQueue take interrupt : " + e.getMessage());
                break; 
              }

              LogUtil.logInfo("Handler dispatch ServiceMsg:[type=" + serviceMsg.getMsgType() + "]");

              boolean isHandled = false;

              // The message has already been taken off the queue, so during shutdown it is
              // discarded, not retried.
              if (service.isStopRequested())
              {
                LogUtil.logWarning("ignore messages when ShutDown");
                continue;
              }

              int type = serviceMsg.getMsgType();
              LogUtil.logDebug("onHandle type=" + type);
              
            if ((type == 1002) && !isHandled)
            {
              PushDataServiceMsg pushMsg = (PushDataServiceMsg) serviceMsg;
              
              // Only type 1002 can be handled by the SDK. A packet marked for the app falls
              // through to the broadcast below.
              if (!pushMsg.getPushDataPacket().isHandleByApp())
              {
                PushDataPacket data = pushMsg.getPushDataPacket();
                service.getPacketProcessManager().handle(data);
                isHandled = true;
                LogUtil.logInfo("SDK onHandle...serviceMsg [type=" + type + "]");
              }
            }

            if (isHandled)
            {
              LogUtil.logDebug("SDK处理 一条下行消息完毕");
              continue;
            }

              
              // messages not handled by the SDK are broadcast to the app
              if (serviceMsg instanceof PushDataServiceMsg)
              {
                // Action code 10001 and the packet go in as extras. setPackage limits delivery to
                // this app, and the action carries the uid suffix.
                Intent i = new Intent();
                i.putExtra("action", 10001);
                i.putExtra("KEY_MSG_MPS_PUSH_DATA", ((PushDataServiceMsg) serviceMsg).getPushDataPacket());
                i.setAction("com.sina.push.msg.broadcast." + preferenceUtil.getUid());
                i.setPackage(service.getPackageName());
                service.sendBroadcast(i);
              }
            }

            // Reached only after the inner loop ends. The thread pauses briefly before checking
            // isRunning again.
            Thread.sleep(500L);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          LogUtil.logError("MessageReceiveHandler ex:" + e.toString());
        }
        finally
        {
          // Clearing the flag even after an exception lets the next insertMessage start a fresh
          // thread.
          isRunning = false;
        }
      }
    });
    thread.setName("Dispatch-message");
    thread.start();
  }

  final void insertMessage(ServiceMsg serviceMsg)
  {
    if ((messageQueue == null) || (serviceMsg == null))
    {
      return;
    }

    LogUtil.logInfo("MessageReceiveHandler->insertMessage:[type=" + serviceMsg.getMsgType() + "]");
    // The message is queued before the thread starts, so the new thread's first take finds it.
    messageQueue.add(serviceMsg);

    if (!isRunning)
      startDispatch();
  }

  /**
   * The first call with a new non-empty id returns false and records it, so a second call with the
   * same id returns true. A null or empty id always returns false and is never recorded.
   */
  public final boolean isDuplicate(String uuid)
  {
    // returns true if the id was already received, otherwise remembers it
    if (!TextUtils.isEmpty(uuid))
    {
      if (receivedMsgIds.contains(uuid))
      {
        return true;
      }
      else
      {
        addMsgId(uuid);
      }
    }
    return false;
  }

  /**
   * The flag is cleared before the interrupt, so the outer loop exits instead of sleeping and
   * looping again. Each remembered id is then written as one row, which the constructor reads back
   * later.
   */
  public final void stopAndSave()
  {
    isRunning = false;
    thread.interrupt();

    for (int i = 0; i < receivedMsgIds.size(); i++)
    {
      ContentValues cv = new ContentValues();
      cv.put("msgid", (String) receivedMsgIds.get(i));
      dbHelper.getWritableDatabase().insert("pushdata", null, cv);
    }
  }
}

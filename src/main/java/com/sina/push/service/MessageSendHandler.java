/*
 * Queues outgoing service messages and sends them from a background thread, but only while the
 * channel reports it is ready. Before each take, if the stored network status is not UNKNOW,
 * command 611 is dispatched and its param is read afterwards. A param of "1" allows a take.
 * Otherwise the thread sleeps 3 s and counts a retry, and stops dispatch once the count passes 10.
 * Type 1003 upload messages go out in command 608 and type 1006 business messages in command 613,
 * each carried as the extra.
 */
package com.sina.push.service;

import com.sina.push.channel.ChannelManager;
import com.sina.push.message.BusinessMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.Command;
import com.sina.push.net.http.NetworkState;
import com.sina.push.service.message.BusinessServiceMsg;
import com.sina.push.service.message.ServiceMsg;
import com.sina.push.service.message.UploadServiceMsg;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageSendHandler
{

  LinkedBlockingQueue messageQueue = new LinkedBlockingQueue();

  SinaPushService       service  = null;

  volatile boolean      isRunning = false;

  private Thread        thread = null;

  public MessageSendHandler(SinaPushService service)
  {
    this.service = service;
  }

  public final void startDispatch()
  {
    isRunning = true;

    thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
    	  try
    	    {
    	      while (isRunning)
    	      {
    	        LogUtil.logInfo("MessageSendHandler startHandle mIsRunning:" + isRunning);

    	        LogUtil.logInfo("MessageSendHandler handleSendMessages...");
    	        if (messageQueue != null) 
    		  {
    	          //循环发送队列消息
                      while (isRunning)
                      {
        		ServiceMsg serviceMsg;
				LogUtil.logInfo("--MessageSendHandler(" + messageQueue.size() + ")--->handleMessages---waiting");
				serviceMsg = null;
				// A new Command is made on every pass. When the status is UNKNOW or there is no
				// channel manager, nothing is dispatched and its param is checked exactly as
				// created.
				Command stateCommand = new Command();
				if (PreferenceUtil.getInstance(service).getNetStatus()!=NetworkState.NetStatus.UNKNOW) {
				    stateCommand.setChannelCode(0);
				    stateCommand.setCmdCode(611);
				    ChannelManager channelManager = service.getChannelManager();

				    if (channelManager != null) {
					channelManager.dispatchCommand(stateCommand);
				    }
				}
                try {
                   	LogUtil.logDebug("mMsgQueue mService channel state:" + stateCommand.getParam());
                    	// Calling equals on the literal works even when the param is null.
                    	if("1".equals(stateCommand.getParam())){
                    	    LogUtil.logDebug("able to acquire upload message");
                            	serviceMsg = (ServiceMsg) messageQueue.take();
                    	} else {
                    	    try {
                    		Thread.sleep(3000);
                    		LogUtil.logDebug("内部通道查询次数mCount=" + retryCount);
                    		// Post-increment means the comparison sees the old value. Starting
                    		// from 0, the twelfth failed check compares 11 > 10 and stops
                    		// dispatch. The count is not reset when a take succeeds.
                    		if(retryCount++ > 10){
                    		    LogUtil.logInfo("内部通道查询次数mCount:" + retryCount + "大于10:停止消息处理");
                    		    retryCount = 0;
                    		    // This interrupts the current thread. The flag it sets makes the
                    		    // Thread.sleep(500) below throw, which ends run through the outer
                    		    // catch.
                    		    stopDispatch();
                    		}
                    	    } catch (Exception ex) {
                    		ex.printStackTrace();
                    	    }
                    	    if (PreferenceUtil.getInstance(service).getNetStatus()!=NetworkState.NetStatus.UNKNOW){
        					    LogUtil.logDebug("unable to acquire upload message, because connection is not ready!");
        					}
                    	}
                }catch (InterruptedException e) {
                    LogUtil.logInfo("mMsgQueue take interrupt : " + e.getMessage());
                    break;
                   }

				// A message already taken is dropped when shutdown has been requested.
				if(service.isStopRequested()){
				    LogUtil.logWarning("ignore message when ShutDown");
				    continue;
				}
				if (serviceMsg != null) {
				    LogUtil.logDebug("MessageSendHandler dispatch messages!");
				    // The casts assume type 1003 is an UploadServiceMsg and type 1006 is a
				    // BusinessServiceMsg. Other types are dropped without being sent.
				    if (serviceMsg.getMsgType() == 1003) {
					UploadMessage message =((UploadServiceMsg) serviceMsg).getUploadMessage();
					Command command = new Command();
					command.setChannelCode(0);
					command.setCmdCode(608);
					command.setExtra(message);
					service.getChannelManager().dispatchCommand(command);
				    }else if (serviceMsg.getMsgType() == 1006) {
						BusinessMessage message =((BusinessServiceMsg) serviceMsg).getBusinessMessage();
						LogUtil.logInfo("发送上传业务消息" + message.toString());
						Command command = new Command();
						command.setChannelCode(0);
						command.setCmdCode(613);
						command.setExtra(message);
						service.getChannelManager().dispatchCommand(command);
				    }
				}
                   }
		    }
                    // Reached only once the inner loop exits.
                    Thread.sleep(500);
    	      }
    	    }
    	    catch (InterruptedException ex)
    	    {
    	      LogUtil.logDebug("MessageSendHandler InterruptedException");
    	    }
    	    catch (Exception e)
    	    {
    	      e.printStackTrace();
    	      LogUtil.logError("MessageSendHandler ex:" + e.toString());
    	    }
    	    finally
    	    {
    	      // Cleared so that a later insertMessage restarts dispatch.
    	      isRunning = false;
  	      LogUtil.logDebug("finally mIsRunning" + isRunning);
    	    }
      }
    });
    thread.setName("Dispatch-message");
    thread.start();
  }

  final void insertMessage(ServiceMsg serviceMsg)
  {
    LogUtil.logInfo("--MessageSendHandler->insertMessage---");
    if ((messageQueue == null) || (serviceMsg == null))
    {
      return;
    }

    // The thread starts before the add. take blocks until the message is queued, so the message is
    // not missed.
    if (!this.isRunning)
    {
      this.startDispatch();
    }

    messageQueue.add(serviceMsg);
  }

  /**
   * Counts failed readiness checks across passes and across restarts of the thread. It is reset
   * only when it passes the limit.
   */
  int retryCount = 0;

  /**
   * The flag is cleared first and then the thread is interrupted, so a blocked take wakes and the
   * inner loop breaks.
   */
  public final void stopDispatch()
  {
    this.isRunning = false;
    thread.interrupt();
  }
}

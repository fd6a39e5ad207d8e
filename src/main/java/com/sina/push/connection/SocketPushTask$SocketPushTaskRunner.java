package com.sina.push.connection;

 /**
  * running and retrying are volatile because the runner thread and its callers read them from
  * different threads.
  */
 class SocketPushTask$SocketPushTaskRunner
{
  SocketPushTask owner;
  SocketPushTask pushTask;
  volatile boolean running;
  volatile boolean retrying;
  Thread thread;
  long attempts;
  
  public SocketPushTask$SocketPushTaskRunner(SocketPushTask pushTask, SocketPushTask owner)
  {
    this.pushTask = pushTask;
    this.running = false;
    this.retrying = false;
    this.thread = null;
    this.owner = owner;
  }
  
  /**
   * Resets the state to connection before starting, so every start begins with a fresh connect.
   */
  public final void start()
  {
    this.running = true;
    this.owner.currentState = this.owner.connectionState;
    this.thread = new SocketPushTask$SocketPushTaskRunner$SocketPushTaskThread(this, "SocketPushTask-Runner");
    this.thread.start();
  }
  
  /**
   * Clears running before interrupting, so the loop exits instead of retrying. disconnect closes
   * the socket.
   */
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
   * Keeps running true, so the interrupted thread continues its loop from connection state after
   * disconnect. Without a thread, it starts one.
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

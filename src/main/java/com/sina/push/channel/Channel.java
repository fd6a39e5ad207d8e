package com.sina.push.channel;

import com.sina.push.model.Command;

/**
 * 通道抽象父类
 * 
 * 
 */
public abstract interface Channel {

	/**
	 * 初始化通道，供实现类在初始化通道时调用 注意:
	 * 该方法在ChannelManager调用构造器构造了实现类实例后执行， 如成员变量在子类构造函数中赋值，则要注意为空指针问题
	 */
	void start();

	/**
	 * 处理Channel接收到的指令
	 * 
	 * @param command
	 *            客户端发送的命令
	 */
	void handleCommand(Command command);

	/** 终止推送通道，供实现类在销毁通道时调用 */
	void stop();

}

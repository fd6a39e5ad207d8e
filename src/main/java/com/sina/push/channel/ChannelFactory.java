package com.sina.push.channel;

import android.content.Context;

import com.sina.push.utils.LogUtil;

/**
 * 构造通道实例。每次都会有新实例产生
 * 
 * 
 */
public class ChannelFactory {

	/**
	 * 工厂方法，构造MPS通道实例
	 * 
	 * @param service
	 *            推送服务
	 * @return channel Channel 对应通道实例
	 */
	public static Channel create(Context service) {

		Channel channel = null;

		// This always builds an MPSChannel, which casts the Context to SinaPushService, so any
		// other kind of context fails there.
		channel = new MPSChannel(service);

		LogUtil.logInfo("Channel create:" + channel);

		return channel;
	}
}

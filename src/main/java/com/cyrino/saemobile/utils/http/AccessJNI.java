package com.cyrino.saemobile.utils.http;

/*******************************************************************************
 * 使用说明
 * <p>
 * Summary: 使用JNI方式调用C代码获取访问凭据
 * 注意事项：该方法依赖一个动态库，动态库名字为 libaccessKey.so
 * 操作方式 static 静态块加载动态库，只需要被加载一次
 *          通过 public static native 方法获取凭据
 *******************************************************************************/

public class AccessJNI {
	
	public AccessJNI(){
		super();	
	}
	
	/**
	 * Summary:
	 *        加载动态库
	 */
	static {
		// Runs once, when the class is first used. If libaccessKey.so cannot be loaded, this
		// throws UnsatisfiedLinkError and none of the native getters below can be called.
		System.loadLibrary("accessKey");
	}
	
	/**
	 * Summary:
	 *        获取KEY
	 */
	public static native String getKeyFromJNI();
	/**
	 * Summary:
	 *        获取键值Value
	 */
	public static native String getValFromJNI();
	/**
	 * Summary:
	 *        获取AES加密秘钥
	 */
	public static native String getAESPWFromJNI();

}

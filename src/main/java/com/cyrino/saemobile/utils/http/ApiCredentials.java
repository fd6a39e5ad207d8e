/*
 * Exposes three credential strings, each fetched from a native method once, when the class is
 * first initialized.
 */
package com.cyrino.saemobile.utils.http;

/**
 * Summary: 
 *          采用JNI的方式提供key值
 */
public final class ApiCredentials {
	
	public final static String apiKey = AccessJNI.getKeyFromJNI();
    public final static String apiValue = AccessJNI.getValFromJNI();
	public final static String aesPassword = AccessJNI.getAESPWFromJNI();

}

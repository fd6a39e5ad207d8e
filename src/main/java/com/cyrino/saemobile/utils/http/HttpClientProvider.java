/*
 * Hands out one shared AsyncHttpClient, created on the first call with a 20-second timeout and the
 * SSL factory set up in the static block. Loading this class also initializes ApiCredentials,
 * which triggers the native credential calls. Each getClient call clears every header and then
 * applies HostRedirect to the underlying client before returning it.
 */
package com.cyrino.saemobile.utils.http;

import com.loopj.android.http.AsyncHttpClient;
import com.cyrino.saemobile.utils.Base64Util;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;

public abstract class HttpClientProvider {
	
	private static AsyncHttpClient client = null;
	private static  SSLSocketFactory sslFactory = null;
	private static String authHeader ;

	static {
		
		// 使用系统默认的证书校验
		sslFactory = SSLSocketFactory.getSocketFactory();
		// The Basic header is the Base64 of apiKey + ":" + apiValue. It is computed once here and
		// reused by every authenticated call.
		sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		//获取认证字符串
		authHeader = new String(
				Base64Util.encode((ApiCredentials.apiKey + ":" + ApiCredentials.apiValue).getBytes())
		);
	}

	/**
	 * 获取默认的AsyncHttpClient，可选带认证
	 * @param authRequired 是否添加 Basic 认证头
	 * @return AsyncHttpClient
	 */
	public static synchronized AsyncHttpClient getClient(boolean authRequired) {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(20000);
			client.setSSLSocketFactory(sslFactory);
		}
		//清空Headers
		client.removeAllHeaders();

		// Because the client is shared, a header added here stays on it until the next getClient
		// call clears it.
		if (authRequired) {
			client.addHeader("Authorization", "Basic " + authHeader);
		}
		HostRedirect.apply((AbstractHttpClient) client.getHttpClient());
		return client;
	}

}

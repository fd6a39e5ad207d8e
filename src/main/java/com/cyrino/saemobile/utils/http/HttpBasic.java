package com.cyrino.saemobile.utils.http;

import android.app.Application;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * As an Application subclass, onCreate runs once per process before any activity starts. The
 * static token, query string and app lists are shared by the whole process.
 */
public class HttpBasic extends Application {

	/**
	 * 用户的accessToken，使用前一定要先确保已经将其设定
	 * 若不设定的话，只可以访问一些不需要验证的api
	 */
	public static String accessToken = "--";

	/**
	 * Stays null until buildQueryParams runs. It captures accessToken at that moment, so it must
	 * be rebuilt after the token changes.
	 */
	public static String queryString = null;
	public int updateAvailable;
	public int unreadCount;
	public static ArrayList myApps = new ArrayList();
	public static ArrayList participationApps = new ArrayList();


	/**
	 * 创建默认的 AsyncHttpClient
	 * @return AsyncHttpClient
	 */
	public static AsyncHttpClient getClient() {
		// Passes false, so this call never adds the Authorization header. The same shared client
		// instance is returned every time.
		return HttpClientProvider.getClient(false);
	}

	/**
	 * 创建默认的 RequestParams 这是需要权限验证的
	 * @return RequestParams
	 */
	public static RequestParams buildDefaultParams() {
		RequestParams params = new RequestParams();
		// The first read of ApiCredentials runs its static initialisers, which call into the
		// native library.
		params.put("client_id", ApiCredentials.apiKey);
		params.put("access_token", accessToken);
		params.put("cat", "all");
		return params;
	}
	/**
	 * 生成GET请求使用的查询串，保存在 queryString 中
	 * @return 空的 RequestParams
	 */
	public static RequestParams buildQueryParams() {
		RequestParams params = new RequestParams();
        // Values are joined as they are. For example, token "abc" and key "k1" give
        // "?access_token=abc&client_id=k1". The returned params are empty, so callers must append
        // queryString to the URL themselves.
        queryString ="?access_token="+accessToken+"&client_id="+ApiCredentials.apiKey;
		return params;
	}
	

	   /**
	    * Null until onCreate assigns it, so getHttpClient returns null before then.
	    */
	   private HttpClient httpClient; 
	
	   public  HttpBasic(){
		   super();
	   }


	/**
	 * 用于获取HttpClient
	 */
	public final HttpClient getHttpClient()
	{
	    return this.httpClient;
	}

	/**
	 * 在application创建的时候做一些初始化的工序
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Context context = this.getApplicationContext();

		//实例化imageLoader的参数设置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.imageDownloader(new HostRedirect.ImageDownloader(context))
			.threadPoolSize(3) //线程数量
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new WorkOrderApi())//默认使用的图片下载器
			.diskCacheSize(50 * 1024 * 1024)//硬盘缓存50M
			.tasksProcessingOrder(QueueProcessingType.LIFO)//任务队列按 LIFO 顺序处理
			.writeDebugLogs()//打印log信息
			.build();
		ImageLoader.getInstance().init(config);

		//实例化HttpClient的参数设置
		BasicHttpParams httpParameters = new BasicHttpParams();

        // With expect-continue on, requests with a body send headers first and wait for the
        // server's 100 reply before sending the body.
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, "ISO-8859-1");
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
		
        // Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 20000;
 		// Both timeouts are 20000 ms, which is 20 s. This one limits connecting; the next one
 		// limits each wait for data.
 		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        
		// Set the default socket buffer size
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);

		// Create and initialize scheme registry 
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));


		// Create an HttpClient with the ThreadSafeClientConnManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
		// The client and its connection manager are built here; onLowMemory builds new ones after
		// its shutdown.
		this.httpClient = new DefaultHttpClient(cm, httpParameters);

		// 友盟统计服务
		MobclickAgent.setDebugMode(false);  
		MobclickAgent.openActivityDurationTrack(false);  
		MobclickAgent.onKillProcess(this);
	}
	
	/**
	 * The null checks cover the case where onCreate never created the client.
	 */
	private void shutdownConnections() {
		if (this.httpClient != null
				&& this.httpClient.getConnectionManager() != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		this.shutdownConnections();
		// A new client with the same parameters and schemes takes the shut one's place.
		this.httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(this.httpClient.getParams(),
				this.httpClient.getConnectionManager().getSchemeRegistry()), this.httpClient.getParams());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android does not call onTerminate on real devices, so onLowMemory is the path that
		// normally reaches shutdownConnections.
		this.shutdownConnections();
	}

}

/*
 * Static HTTP helpers built on HttpURLConnection. openConnection chooses a proxy from NetworkState
 * and sets timeouts, gzip acceptance and caller headers. post sends a Bundle as a multipart body
 * with a fixed boundary and reads the reply through readResponse, which rejects non-200 codes and
 * unzips gzip bodies. downloadBitmap decodes and saves icons, and downloadApk streams a file into
 * the Download folder with progress callbacks.
 */
package com.sina.push.net.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.packetprocess.ImageDialogBuilder;
import com.sina.push.response.ACTS;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.SinaPushUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public final class HttpManager {
	
	private HttpManager() {
	}
	
	/**
	 * Returns null for an empty url, a non-200 reply, an undecodable image or any exception. A
	 * decoded bitmap is also passed to SinaPushUtil.saveIcon.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bmp = null;
		InputStream is = null;
		try {
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("Connection", "Keep-Alive");
			// HttpURLConnection treats 0 as no limit, so neither the connect wait nor the read
			// wait is bounded here.
			HttpURLConnection conn = openConnection(url, false,params, 0, 0); 
			if (conn.getResponseCode() == 200) {  
				is = conn.getInputStream();  
				BitmapFactory.Options op = new BitmapFactory.Options();  
				op.inPurgeable = true;
				Bitmap bit = BitmapFactory.decodeStream(is, null, op); 
				if(bit!=null)
					SinaPushUtil.saveIcon(url, bit);
				bmp = bit;
			}
		} catch (FileNotFoundException e) {  
			e.printStackTrace();
		} catch (Exception e) {  
			e.printStackTrace();
		} 

		return bmp;

	}
	
	public static String post(String url, Bundle params, Context context)
			throws IOException {
		return postWithRetry(url, params, null, 10 * 1000, 30 * 1000, context);
	}
	
	/**
	 * 
	 * 重试post请求
	 * @param url
	 * @param params
	 * @param connecTimeOut
	 * @param readTimeOut
	 * @return
	 * @throws IOException
	 */
	private static String postWithRetry(String url, Bundle params,
			Map<String, byte[]> files, int connecTimeOut, int readTimeOut, Context context)
			throws IOException {
		String response = null;
		HttpURLConnection conn = null;
		OutputStream ous = null;
		// With retryCount at 1 there is only one attempt. An IOException brings the count to 0 and
		// is rethrown. Any other exception also ends the loop, and null is returned.
		int retryCount = 1;
		while (retryCount > 0) {
			try {
				LogUtil.logVerbose("retry:" + retryCount);
				conn = openConnection(url, true, null, 10 * 1000, 30 * 1000);
				ous=new BufferedOutputStream(conn.getOutputStream());
				// handle files

				Bundle fileParams = new Bundle();
				// Copies byte[] values into a separate bundle so they can be sent as file parts
				// after the text fields.
				for (String key : params.keySet()) {
					Object value = params.get(key);
					if (null != value && value instanceof byte[]) {
						if (params.getByteArray(key) != null) {
							fileParams.putByteArray(key, params.getByteArray(key));
						}
					}
				}

				// postBodyLength is used only for logging; the request uses chunked streaming, so
				// no Content-Length is derived from it.
				long postBodyLength = 0;
				// The body starts with an opening boundary line, then the fields encoded by
				// bundleToFormData with the same boundary, then a boundary line. Each file follows
				// as a Content-Disposition header that uses the key as both name and filename, a
				// blank line, the raw bytes and another boundary line.
				ous.write("--7cd4a6d158c\r\n".getBytes());
				postBodyLength += "--7cd4a6d158c\r\n".getBytes().length;
				String postbody =SinaPushUtil.bundleToFormData(params ,"7cd4a6d158c");
				
				LogUtil.logVerbose("postbody:" + postbody);
				
				ous.write(postbody.getBytes("UTF-8"));
				postBodyLength += postbody.getBytes("UTF-8").length;
				ous.write("\r\n--7cd4a6d158c\r\n".getBytes());
				postBodyLength += "\r\n--7cd4a6d158c\r\n".getBytes().length;

				if (!fileParams.isEmpty()) {
					for (String fileKey : fileParams.keySet()) {
						LogUtil.logVerbose("byte key:" + fileKey);
						String head = "Content-Disposition: form-data;name=\""
								+ fileKey + "\";filename=\""
								+ fileKey + "\"\r\n";
						ous.write(head.getBytes());
						postBodyLength += head.getBytes().length;
						
						String head1 = "Content-Type: multipart/form-data\r\n\r\n";
						ous.write(head1.getBytes());
						postBodyLength += head1.getBytes().length;
						
						ous.write(fileParams.getByteArray(fileKey));
						postBodyLength += fileParams.getByteArray(fileKey).length;

						LogUtil.logVerbose("byte len:"
								+ fileParams.getByteArray(fileKey).length);
						SinaPushUtil.saveBytes("zq", fileParams.getByteArray(fileKey));
						
						String foot = "\r\n--7cd4a6d158c\r\n";
						ous.write(foot.getBytes());
						postBodyLength += foot.getBytes().length;
						
					}
				}
				ous.flush();
				LogUtil.logVerbose("post postDataLength:"+postBodyLength);

				response = readResponse(conn);
				LogUtil.logVerbose("post respone:" + response);
				break;
			} catch (IOException e) {
				LogUtil.logError("post io ex:" + e.getMessage());
				retryCount--;
				if (retryCount <= 0)
					throw e;
			}catch (Exception e) {
				LogUtil.logError("post io ex:" + e.getMessage());
				retryCount--;
			} finally {
				// The stream and the connection are released after every attempt, whether it
				// succeeded or failed; close errors are only logged.
				if (ous != null) {
					try {
						ous.close();
					} catch (Exception e2) {
						LogUtil.logError("post err : "+e2.toString());
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

		}
		return response;
	}
	
	/**
	 * 
	 * 读取HTTP response
	 * @throws IOException 
	 */
	private static String readResponse(HttpURLConnection connection) throws IOException  {
		InputStream input = null;
		try {
			// Any status other than 200 becomes an IOException carrying the code, and
			// postWithRetry rethrows it to the caller.
			int rspCode = connection.getResponseCode();
			if (rspCode != java.net.HttpURLConnection.HTTP_OK) {
				throw new IOException("responseCode : " + rspCode);
			}
			
			/*
			 * 设置Accept-Encoding:gzip，
			 * 检查Content-Encoding,是否是gzip。
			 * 如果是，使用GZIPInputStream处理数据
			 */
			input = connection.getInputStream();
			String contentEncoding = connection.getHeaderField("Content-Encoding");
			// The match ignores case and looks for a substring, so "GZIP" or "x-gzip" both wrap
			// the stream in GZIPInputStream. Any other encoding is read as is.
			if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase().indexOf("gzip") >= 0){
				input = new GZIPInputStream(input);
			}
			return SinaPushUtil.readStream(input);
		}finally{
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	private static HttpURLConnection openConnection(String url, boolean isPost,Map<String,String> headers,
			int connectTo,int timeOut) throws IOException {
		Proxy p = null;
		// UNKNOW fails with "NoSignalException" before any connection is made, and WIFI connects
		// directly. MOBILE uses the system default proxy host when one is set, with port 80 when
		// the reported port is not positive.
		if (NetworkState.status == NetworkState.NetStatus.UNKNOW) {
			throw new IOException("NoSignalException");
		} else if (NetworkState.status == NetworkState.NetStatus.WIFI) {
			p = null;
		} else if (NetworkState.status == NetworkState.NetStatus.MOBILE) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if (!TextUtils.isEmpty(proxyHost)) {
				if (port <= 0) {
					port = 80;
				}
				String host =proxyHost.toLowerCase(Locale.ENGLISH);
				InetSocketAddress socketAddress = new InetSocketAddress(host,port);
				p = new Proxy(Proxy.Type.HTTP, socketAddress);

			} else {
				p = null;
			}
		}
		HttpURLConnection conn=null;

		// The system property stub.http ("127.0.0.1:PORT") sends every request to the HTTP
		// stand-in as an HTTP proxy, as plain HTTP, so the URL's host and its Host header stay.
		String stub = System.getProperty("stub.http");
		if (stub != null) {
			url = url.replaceFirst("^https:", "http:");
			p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(stub.substring(0, stub.lastIndexOf(':')),
					Integer.parseInt(stub.substring(stub.lastIndexOf(':') + 1))));
		}

		if (p == null) {
			conn= (HttpURLConnection) new URL(url).openConnection();
		} else {
			conn=(HttpURLConnection) new URL(url).openConnection(p);
		}

		LogUtil.logDebug("url : " +url);
		if (isPost) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// A chunk length of 0 uses the default chunk size, so the body can be sent without
			// knowing its length in advance. The boundary here must match the one written in
			// postWithRetry.
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Content-Type","multipart/form-data;boundary=7cd4a6d158c");
		}
		
		conn.setConnectTimeout(connectTo);
		conn.setReadTimeout(timeOut);
		
		conn.setRequestProperty("Accept-Encoding", "gzip,deflate");


		// 设置代理的验证信息
		if(NetworkState.proxyAuth != null)
			conn.setRequestProperty("Proxy-Authorization", NetworkState.proxyAuth);
		//添加其他定义的header
		if(headers!=null && !headers.isEmpty()){
			// Caller headers are applied last, so they replace any property of the same name set
			// above, such as Accept-Encoding.
			Set<String> keys =headers.keySet();
			for(String key : keys){
				conn.setRequestProperty(key, headers.get(key));
			}
		}
		return conn;
	}

	//下载文件的方法
	public static void downloadApk(ACTS aCts,final ImageDialogBuilder.DownloadApkNotifyListener notify) throws IOException{
		// Argument 0 must be the URL and argument 1 the file name; the name is reported to the
		// listener before connecting.
		String url = (String) aCts.getArgs().get(0);
		String appname=(String) aCts.getArgs().get(1);
		notify.onFileName(appname);
		InputStream inputStream = null;
		FileOutputStream fps = null;
		HttpURLConnection connection=null;
		try {
			connection = openConnection(url, false, null, 10 * 1000,180 * 1000);
			int rspCode = connection.getResponseCode();
			// A non-200 reply returns with no callback beyond onFileName.
			if (rspCode != java.net.HttpURLConnection.HTTP_OK) {
				return;
			}else{
				long filesize =connection.getContentLength();
				LogUtil.logDebug("download filesize:"+ filesize);
				File file = null;
				String savefile = Environment.getExternalStorageDirectory().toString() + "/Download";
				File savedir = new File(savefile);
				if(!savedir.exists()){
					savedir.mkdirs();
				}
				File f = new File(savedir,appname);
				// Names whose canonical path leaves the Download folder, such as "../x.apk", are
				// rejected before anything is written.
				if (!isInsideDir(savedir, f)) {
					throw new IOException("invalid file name: " + appname);
				}
				file = f;
				inputStream = connection.getInputStream();
				fps = new FileOutputStream(file);
				byte bytes[] = new byte[1024];
				int size = 0;
				int ret = 0;
				int lastupdate =0;
				while ((size = inputStream.read(bytes, 0, 1024)) != -1) {
					fps.write(bytes, 0, size);
					fps.flush();
					ret += size;
					// Progress is a whole percentage from integer division; for example, 512000 of
					// 1024000 bytes gives 50. When the length is unknown (-1), progress stays 0.
					final float result =filesize > 0 ? (ret*100L / filesize) : 0;
					// Reports only after progress moves more than 5 points or passes 95. Above 95
					// it reports after every read of up to 1 KB.
					if(result -lastupdate > 5 || result >95){//发送更新的通知。
						lastupdate=(int)result;
						notify.onProgress((int)result);
					}
				}
				
				// Called only when the stream ends normally. An exception propagates to the caller
				// after the finally block closes everything.
				notify.onDownloadComplete(Uri.fromFile(file));
			}
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
			if (fps != null) {
				fps.close();
			}
			if(connection !=null){
				connection.disconnect();
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// The separator is appended so that a sibling such as "Download2" cannot pass a prefix
		// check against "Download".
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
}

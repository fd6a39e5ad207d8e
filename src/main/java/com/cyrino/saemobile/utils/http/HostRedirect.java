package com.cyrino.saemobile.utils.http;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.routing.RouteInfo;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * The stand-in setting: when the system property stub.http names "host:port" (the SAE API
 * stand-in on 127.0.0.1), every HTTP(S) request to another host goes there as plain HTTP, sent as
 * to a proxy, so the URL's own host stays in the request line and the Host header. Unset, nothing
 * changes.
 */
public final class HostRedirect {

	private HostRedirect() {
	}

	private static InetSocketAddress target() {
		String stub = System.getProperty("stub.http");
		if (stub == null || stub.length() == 0) {
			return null;
		}
		int colon = stub.lastIndexOf(':');
		return InetSocketAddress.createUnresolved(stub.substring(0, colon),
				Integer.parseInt(stub.substring(colon + 1)));
	}

	/** This machine's own addresses are reached as they are. */
	private static boolean loopback(String host) {
		return "localhost".equalsIgnoreCase(host) || host.startsWith("127.");
	}

	/**
	 * Routes an HttpClient 4 client's requests (loopj's and DefaultHttpClient) to the setting, read
	 * at each request; while it is unset the client's own route is used. Applied once per client.
	 */
	public static void apply(AbstractHttpClient client) {
		if (target() == null || client.getRoutePlanner() instanceof StandInRoutePlanner) {
			return;
		}
		client.setRoutePlanner(new StandInRoutePlanner(client.getRoutePlanner()));
		// The stand-in asks for no proxy credentials. This interceptor reads the connection from
		// the context that loopj shares between its concurrent requests, and fails on another
		// request's released one.
		client.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
	}

	private static final class StandInRoutePlanner implements HttpRoutePlanner {
		private final HttpRoutePlanner own;

		StandInRoutePlanner(HttpRoutePlanner own) {
			this.own = own;
		}

		@Override
		public HttpRoute determineRoute(HttpHost host, HttpRequest request, HttpContext context)
				throws HttpException {
			InetSocketAddress target = target();
			if (target == null || loopback(host.getHostName())) {
				return own.determineRoute(host, request, context);
			}
			HttpHost proxy = new HttpHost(target.getHostString(), target.getPort(), "http");
			return new HttpRoute(host, null, proxy, false, RouteInfo.TunnelType.PLAIN,
					RouteInfo.LayerType.PLAIN);
		}
	}

	/** Opens url, or its plain-HTTP form through the setting when it is set. */
	public static HttpURLConnection open(URL url) throws IOException {
		InetSocketAddress target = target();
		if (target == null || loopback(url.getHost())) {
			return (HttpURLConnection) url.openConnection();
		}
		URL plain = new URL("http", url.getHost(), url.getPort(), url.getFile());
		return (HttpURLConnection) plain.openConnection(new Proxy(Proxy.Type.HTTP,
				new InetSocketAddress(target.getHostString(), target.getPort())));
	}

	/**
	 * The image loader's downloader with its connections opened through open(URL), for the
	 * loader's configuration (imageDownloader).
	 */
	public static final class ImageDownloader extends BaseImageDownloader {

		public ImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
			HttpURLConnection connection = open(new URL(Uri.encode(url, ALLOWED_URI_CHARS)));
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			return connection;
		}
	}
}

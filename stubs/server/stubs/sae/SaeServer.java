/*
 * Stand-in for the SAE API servers (api.sinaapp.com, api.cloudplatform.example,
 * api.cloudapp.example) and for the push library's registration URL (api.weibo.cn/2/push/register),
 * with the files they hand out (attachments, avatars, the update APK). Plain HTTP on a free
 * loopback port; the app reaches it through the stub.http setting (HostRedirect), which keeps each
 * request's Host header. The answers come from SaeApi, whose state is seeded from
 * stubs/sae-data.json and changed by the app's writes.
 *
 * Started alone: java stubs.sae.SaeServer [data file], with the system properties sae.client_id,
 * sae.client_secret and sae.aes_password (the values the libaccessKey stand-in hands the app).
 */
package stubs.sae;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SaeServer {
	private final SaeApi api;
	private HttpServer server;
	private ExecutorService executor;
	/** The stub.http setting before startForTest pointed it here; stop puts it back. */
	private String previousSetting;
	private boolean setSetting;

	public SaeServer(File dataFile, String clientId, String clientSecret, String aesPassword)
			throws IOException {
		this.api = new SaeApi(dataFile, clientId, clientSecret, aesPassword);
	}

	/** The data file beside this source tree: stubs/sae-data.json from the project's root. */
	public static File defaultDataFile() {
		return new File(System.getProperty("sae.data", "stubs/sae-data.json"));
	}

	/** Starts on a free loopback port and answers it. */
	public synchronized int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "sae-stand-in");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return port();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** "127.0.0.1:PORT", the value of the stub.http setting that sends the app here. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public synchronized void stop() {
		if (server != null) {
			if (setSetting && address().equals(System.getProperty("stub.http"))) {
				if (previousSetting == null) {
					System.clearProperty("stub.http");
				} else {
					System.setProperty("stub.http", previousSetting);
				}
			}
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** The state behind the answers, for a test to read or to log in with. */
	public SaeApi api() {
		return api;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Request request = read(exchange);
			SaeApi.Response response = api.answer(request);
			exchange.getResponseHeaders().set("Content-Type", response.contentType);
			// A request with the field "chunked" gets its body chunked, without a length.
			exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1
					: request.fields.containsKey("chunked") ? 0 : response.body.length);
			if (response.body.length > 0) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(response.body);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] body = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} finally {
			exchange.close();
		}
	}

	/** One request as the API reads it: method, host, path, Basic credentials, fields, files. */
	static final class Request {
		String method;
		String host;
		String path;
		String authorization;
		final Map<String, String> fields = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();

		String get(String name) {
			return fields.get(name);
		}
	}

	private static Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		if (request.host == null || request.host.isEmpty()) {
			request.host = exchange.getRequestURI().getHost();
		}
		if (request.host != null) {
			request.host = request.host.replaceFirst(":\\d+$", "");
		}
		request.path = exchange.getRequestURI().getPath();
		request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
		parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type, request);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), request.fields);
		}
		return request;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> fields) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text parts become fields, parts with a file name become files. */
	private static void parseMultipart(byte[] body, String type, Request request) {
		String boundary = null;
		for (String piece : type.split(";")) {
			piece = piece.trim();
			if (piece.startsWith("boundary=")) {
				boundary = piece.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int contentStart = headersEnd + 4;
			int contentEnd = next;
			if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
			System.arraycopy(body, contentStart, content, 0, content.length);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (name != null) {
				if (fileName != null) {
					request.files.put(name, content);
					request.fields.put(name + ".filename", fileName);
				} else {
					request.fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static String attribute(String headers, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int skipLineEnd(byte[] body, int at) {
		if (at < body.length && body[at] == '\r') {
			at++;
		}
		if (at < body.length && body[at] == '\n') {
			at++;
		}
		return at;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * For a test: starts a server with the seeded data and the credentials of the sae.* settings
	 * (fixed ones when unset, so that every test of a JVM hands the app the same), and points the
	 * stub.http setting at it until stop.
	 */
	public static SaeServer startForTest() throws IOException {
		String clientId = setDefault("sae.client_id", "sae-test-client");
		String secret = setDefault("sae.client_secret", "sae-test-secret");
		String aes = setDefault("sae.aes_password", "sae-test-aes-password");
		SaeServer server = new SaeServer(defaultDataFile(), clientId, secret, aes);
		server.start();
		server.previousSetting = System.getProperty("stub.http");
		server.setSetting = true;
		System.setProperty("stub.http", server.address());
		return server;
	}

	private static String setDefault(String name, String value) {
		if (System.getProperty(name) == null) {
			System.setProperty(name, value);
		}
		return System.getProperty(name);
	}

	/** Starts the stand-in alone and prints its port and the settings for the app. */
	public static void main(String[] args) throws Exception {
		File data = args.length > 0 ? new File(args[0]) : defaultDataFile();
		String clientId = System.getProperty("sae.client_id", "stand-in-client");
		String secret = System.getProperty("sae.client_secret", "stand-in-secret");
		String aes = System.getProperty("sae.aes_password", "stand-in-aes-password");
		SaeServer server = new SaeServer(data, clientId, secret, aes);
		server.start();
		SaeApi.User user = server.api().user();
		System.out.println("SAE API stand-in listening on " + server.address() + " (data " + data + ")");
		System.out.println("Start the app with: -Dstub.http=" + server.address()
				+ " -Dsae.client_id=" + clientId + " -Dsae.client_secret=" + secret
				+ " -Dsae.aes_password=" + aes + " -Dweibo.uid=" + user.weiboUid);
		System.out.println("Safe email " + user.email + ", safe password " + user.password);
		System.out.println("Press Ctrl-C to stop.");
		Thread.currentThread().join();
	}

	static List<String> split(String text) {
		java.util.ArrayList<String> parts = new java.util.ArrayList<>();
		if (text != null) {
			for (String part : text.split(",")) {
				if (!part.trim().isEmpty()) {
					parts.add(part.trim());
				}
			}
		}
		return parts;
	}
}

/*
 * Static request helpers for the work-order and version-check endpoints. Each one builds
 * parameters through HttpBasic, sends them with AsyncHttpClient and hands the response to a
 * handler in this package, which reports through ResultCallback or the version callbacks.
 * uploadAttachment instead writes a multipart body by hand over a HostRedirect connection. The
 * class also serves as a FileNameGenerator, naming cache files by a base-36 MD5.
 */
package com.cyrino.saemobile.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.charting.utils.AppVersionUtils;
import com.cyrino.saemobile.model.WorkOrderDetail;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.utils.http.HostRedirect;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 工单与版本检查相关的网络请求
 */
public class WorkOrderApi implements FileNameGenerator {
	/**
	 * what selects the request: 7 fetches the detail, 8 the reply list, and 9 the detail through
	 * WorkOrderDetailFetcher; any other value sends nothing and never calls callback.
	 */
	public static void requestWorkOrder(int what, int oid,
                                        ResultCallback callback) {
		// Built on every call although only case 9 uses it. As an android.os.Handler it needs a
		// Looper on the calling thread.
		ResultHandler handler = new ResultHandler(callback);
		switch (what) {
		case 7:
			// 工单详情
			WorkOrderDetail workOrder = new WorkOrderDetail();
			AsyncHttpClient detailClient = HttpBasic.getClient();

			RequestParams detailParams = HttpBasic
					.buildQueryParams();
			detailParams.add("oid", String.valueOf(oid));
			detailClient.get("https://api.sinaapp.com/workorder/detail.json"
					+ HttpBasic.queryString, detailParams,
					new WorkOrderDetailHandler(workOrder, callback));
			break;
		case 8:
			// 工单回复列表
			ArrayList replyList = new ArrayList();
			AsyncHttpClient client = HttpBasic.getClient();
			RequestParams params = HttpBasic.buildQueryParams();
			params.put("oid", oid);
			client.get("https://api.sinaapp.com/workorder/commitList.json"
					+ HttpBasic.queryString, params,
					new WorkOrderReplyListHandler(replyList, callback));
			break;
		case 9:
			// 在线程中获取工单详情，结果经 handler 回调
			HttpBasic.buildQueryParams();
			workOrder = new WorkOrderDetail();
			WorkOrderDetailFetcher fetcher = new WorkOrderDetailFetcher(oid,
					workOrder, handler);
			// handler goes to the fetcher, and ResultHandler forwards whatever Message.obj reaches
			// it to callback.
			fetcher.start();
			break;
        default:
            break;
		}
	}

	/**
	 * The whole upload runs synchronously on the calling thread, and Android rejects network I/O
	 * on the main thread, so call this from a worker thread. The file is read from filePath.
	 */
	public static void uploadAttachment(int wid, Bitmap bitmap, String filePath,
			ResultCallback callback) {
		// The returned params are unused; only HttpBasic.queryString is appended to the URL.
		HttpBasic.buildQueryParams();
		String uploadUrl = "https://api.sinaapp.com/sae/uploadAttachment.json"
				+ HttpBasic.queryString;
		HttpURLConnection con = null;
		String end = "\r\n";
		String hyphens = "--";
		// The boundary appears both in the Content-Type header and in every delimiter line, so the
		// two must change together.
		String boundary = "******";
		try {
			URL endpoint = new URL(uploadUrl);

			con = HostRedirect.open(endpoint);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false); // Don't use a Cached Copy
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data" + ";boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// For filePath /sdcard/a.jpg the body is: --******, the Content-Disposition line
			// naming a.jpg, Content-Type:image/jpeg, a blank line, the file bytes, then
			// --******--, each line ending in CRLF.
			ds.writeBytes(hyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"attachment\";filename=\"" + (new File(filePath)).getName() + "\"" + end);
			ds.writeBytes("Content-Type:image/jpeg" + end);
			ds.writeBytes(end);
			FileInputStream fStream = new FileInputStream(filePath);
			int bufferSize = 8 * 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			// Copies in 8 KiB chunks; only length bytes of each read are written, and -1 marks the
			// end of the file.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			fStream.close();
			ds.writeBytes(end);
			ds.writeBytes(hyphens + boundary + hyphens + end);
			ds.flush();
			// Reading the response completes the request, so it must come after flush. A non-2xx
			// status throws here and lands in the catch, so callback is not called.
			InputStream is = con.getInputStream();

			InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
			BufferedReader bufReader = new BufferedReader(isReader);
			// Only the first line is parsed, so the JSON reply must fit on one line. An empty body
			// gives null and the JSONObject constructor throws.
			String result = bufReader.readLine();

			ds.close();
			is.close();

			JSONObject uploadResponse = new JSONObject(result);
			int code = uploadResponse.getInt("code");
			if (code != 0) {
				DebugLog.error("MYWORKORDERUTILS", "upload file code is not 0");
			}

			// callback runs only when data exists, even after a non-zero code; any exception in
			// this method skips it.
			if (uploadResponse.has("data")) {
				String attachmentUrl = uploadResponse.getString("data");
				DebugLog.info("MYWORKORDERUTILS", "url - " + attachmentUrl);
				callback.onResult(attachmentUrl);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts oid=wid to close.json; CloseResponseHandler passes callback the data boolean, or false
	 * on HTTP failure.
	 */
	public static void closeWorkOrder(int wid, ResultCallback callback) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildQueryParams();
		params.put("oid", wid);
		client.post("https://api.sinaapp.com/workorder/close.json"
				+ HttpBasic.queryString, params,
				new CloseResponseHandler(callback));
	}

	/**
	 * what 1 fetches the work-order list, sending the unclosed count to listCallback and the list
	 * to callback. what 2 fetches sort templates and uses callback only. Other values send
	 * nothing.
	 */
	public static void requestWorkOrderList(int what, ResultCallback callback,
			ObjectCallback listCallback) {
		switch (what) {
		case 1:
			// 工单列表
			ArrayList workorderList = new ArrayList();
			AsyncHttpClient client = HttpBasic.getClient();

			RequestParams params = HttpBasic.buildQueryParams();

			client.get("https://api.sinaapp.com/workorder/lists.json" + HttpBasic.queryString,
					params, new WorkOrderListHandler(workorderList, listCallback, callback));
			break;
		case 2:
			// 工单分类模板
			HashMap<Integer, String> sortTemplates = new HashMap<Integer, String>();
			client = HttpBasic.getClient();

			params = HttpBasic.buildQueryParams();

			client.get("https://api.sinaapp.com/workorder/allSortTpl.json" + HttpBasic.queryString,
					params, new SortTemplateHandler(sortTemplates, callback));
			break;
        default:
            break;
		}
	}

	public static void createWorkOrder(int what, String title, String desp,
			int sort, ArrayList<String> imagepathlist, String os,
			String version, String appname, ResultCallback callback) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildQueryParams();
		params.put("title", title);
		params.put("desp", desp);
		params.put("sort", sort);
		// Joins the paths with a trailing comma: [a.jpg, b.jpg] gives a.jpg,b.jpg, and an empty
		// list gives an empty string. imagepathlist must not be null.
		String image = "";
		int count = imagepathlist.size();
		for (int i = 0; i < count; i++) {
			image += imagepathlist.get(i) + ",";
		}
		params.put("attachment", image);
		params.put("os", os);
		params.put("version", version);
		params.put("appname", appname);
		client.post("https://api.sinaapp.com/workorder/create.json"
				+ HttpBasic.queryString, params,
				new CreateResponseHandler(callback));
	}

	/**
	 * Posts the reply text as desp and the attachment paths joined as in createWorkOrder;
	 * ReplyResponseHandler reports the outcome as a boolean.
	 */
	public static void replyWorkOrder(int wid, String reply,
			ArrayList<String> imagepathlist, ResultCallback callback) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildQueryParams();
		params.put("oid", wid);
		params.put("desp", reply);
		String image = "";
		int count = imagepathlist.size();
		for (int i = 0; i < count; i++) {
			image += imagepathlist.get(i) + ",";
		}
		params.put("attachment", image);
		DebugLog.info("MYWORKORDERUTILS", "params - " + params.toString());
		client.post("https://api.sinaapp.com/workorder/reply.json"
				+ HttpBasic.queryString, params,
				new ReplyResponseHandler(callback));
	}

	/**
	 * VersionCheckHandler binds to the calling thread's Looper, so call this from a Looper thread.
	 * ctx must be an Activity, because UpdateCheckResponseHandler casts it when an update is
	 * found.
	 */
	public static void checkVersion(Context ctx, UpdateAvailableCallback updateListener,
			NoUpdateCallback noUpdateListener) {
		VersionCheckHandler handler = new VersionCheckHandler(updateListener, noUpdateListener);
		AsyncHttpClient client = HttpBasic
				.getClient();

		RequestParams params = HttpBasic
				.buildDefaultParams();
		// 当前客户端版本
		int currentVersion = AppVersionUtils.getVersionCode(ctx);
		params.put("current_version", String.valueOf(currentVersion));
		// SAE平台移动端类型
		params.put("type", "Android");

		// This endpoint gets no HttpBasic.queryString, unlike the work-order URLs.
		client.post(
				"https://api.sinaapp.com/sae/checkMobileVersion.json", params,
				new UpdateCheckResponseHandler(handler, ctx));
	}

	/**
	 * swsUid is sent as sws_uid and also given to the handler, which uses it as the key into the
	 * returned data object.
	 */
	public static void convertUidToAdminUid(String swsUid, ResultCallback callback) {
		AsyncHttpClient client = HttpBasic.getClient();

		RequestParams params = HttpBasic.buildQueryParams();
		params.put("sws_uid", swsUid);

		client.get("https://api.sinaapp.com/workorder/uidToAdminUid.json"
				+ HttpBasic.queryString, params, new UidToAdminUidHandler(swsUid, callback));

	}

	/**
	 * Returns the 16-byte MD5 digest of part, or null after logging through L.e when MD5 is
	 * unavailable.
	 */
	private static byte[] md5(byte[] part) {
		byte[] result = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(part);
			result = messageDigest.digest();

		} catch (NoSuchAlgorithmException e) {
			L.e(e);
		}
		return result;
	}

	/**
	 * The key's bytes, taken in the platform default charset, are hashed with MD5, read as a
	 * signed BigInteger, made non-negative and printed in base 36 using 0-9 and a-z.
	 */
	@Override
	public String generate(String str) {
		byte[] md5sum = md5(str.getBytes());
		BigInteger md5number = new BigInteger(md5sum);
		// abs maps digests with the top bit set to their magnitude, so the value is at most 2^127.
		// Because 36^25 exceeds that, a name has at most 25 characters.
		BigInteger bigInteger = md5number.abs();
		String res = bigInteger.toString(36);
		return res;
	}

	/**
	 * Posts oid and score to score.json and leaves the response to ScoreResponseHandler.
	 */
	public static void scoreWorkOrder(int oid, int score,
			ResultCallback callback) {
		AsyncHttpClient client = HttpBasic.getClient();
		RequestParams params = HttpBasic.buildQueryParams();
		params.put("oid", oid);
		params.put("score", score);
		client.post("https://api.sinaapp.com/workorder/score.json"
				+ HttpBasic.queryString, params,
				new ScoreResponseHandler(callback));
	}

}

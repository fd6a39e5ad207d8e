/*
 * Stand-in for the SAE API (api.sinaapp.com, api.cloudplatform.example, api.cloudapp.example) and
 * the push registration URL: the answers behind SaeServer. Its state is seeded from the data file
 * (stubs/sae-data.json) and changed by the app's writes, so that a write shows in the next read.
 * Answers are {"code":0,"data":…}; the oauth2/access_token grant answers as OAuth 2.0 does, with
 * an HTTP error for wrong credentials. The safe password arrives as Base64 of JNCryptor AES-256
 * ciphertext made with the AES password; this class decrypts it with the password it was given.
 */
package stubs.sae;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class SaeApi {
	private static final long DAY = 86400L;
	/** Lifetime of an SAE token, in seconds. */
	static final int EXPIRES_IN = 7 * 86400;
	/** Days in each analysis series; the last one is yesterday. */
	private static final int SERIES_DAYS = 30;
	/** Days that the app plots for a request without a range (its week): the last is yesterday. */
	private static final int WEEK_DAYS = 6;

	private final String clientId;
	private final String clientSecret;
	private final String aesPassword;
	private final JSONObject state;
	private final SecureRandom random = new SecureRandom();

	private final Set<String> issuedTokens = new HashSet<>();
	private String currentToken;
	private String smsCode;
	private final Map<String, JSONObject> devices = new LinkedHashMap<>();
	private final Map<String, String> gdids = new LinkedHashMap<>();
	private final Map<String, byte[]> attachments = new HashMap<>();
	private final List<JSONObject> feedbacks = new ArrayList<>();
	private final Set<String> calledActivities = new HashSet<>();

	/** One answer: HTTP status, content type and body. */
	static final class Response {
		final int status;
		final String contentType;
		final byte[] body;

		Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Response json(int status, Object json) {
			return new Response(status, "application/json; charset=utf-8",
					json.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The seeded user's sign-in facts, for the start message. */
	public static final class User {
		public final String email;
		public final String password;
		public final String weiboUid;

		User(String email, String password, String weiboUid) {
			this.email = email;
			this.password = password;
			this.weiboUid = weiboUid;
		}
	}

	SaeApi(File dataFile, String clientId, String clientSecret, String aesPassword)
			throws IOException {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.aesPassword = aesPassword;
		try {
			state = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()),
					StandardCharsets.UTF_8));
			datesFromDaysAgo();
		} catch (JSONException e) {
			throw new IOException("bad data file " + dataFile + ": " + e, e);
		}
	}

	// ---- for a test or the start message

	public synchronized User user() {
		JSONObject user = state.optJSONObject("user");
		return new User(user.optString("email"), user.optString("password"),
				user.optString("weibo_uid"));
	}

	/** Signs the seeded user in as oauth2/access_token does and answers the new token. */
	public synchronized String issueToken() {
		currentToken = "sae." + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		issuedTokens.add(currentToken);
		return currentToken;
	}

	/** The last SMS code sent by sae/sms.json (the stand-in's "phone"). */
	public synchronized String lastSmsCode() {
		return smsCode;
	}

	/** A copy of the whole state, as JSON text. */
	public synchronized String stateJson() {
		return state.toString();
	}

	/** For a test: the state itself, to change before the app next reads it. */
	public synchronized JSONObject state() {
		return state;
	}

	/** Devices registered by sae/userDevice.json, keyed by device token. */
	public synchronized Map<String, String> devices() {
		Map<String, String> copy = new LinkedHashMap<>();
		for (Map.Entry<String, JSONObject> e : devices.entrySet()) {
			copy.put(e.getKey(), e.getValue().toString());
		}
		return copy;
	}

	/** The feedback texts sent by sae/mobileFeedback.json. */
	public synchronized List<String> feedbacks() {
		List<String> copy = new ArrayList<>();
		for (JSONObject f : feedbacks) {
			copy.add(f.optString("content"));
		}
		return copy;
	}

	// ---- dispatch

	synchronized Response answer(SaeServer.Request r) {
		try {
			if ("tp1.sinaimg.cn".equals(r.host) || r.path.startsWith("/avatar/")) {
				return avatar(r.path);
			}
			if (r.path.startsWith("/attachment/")) {
				byte[] file = attachments.get(r.path.substring("/attachment/".length()));
				return file == null ? Response.json(404, error(404, "no such attachment"))
						: new Response(200, "image/jpeg", file);
			}
			if (r.path.startsWith("/download/") && r.path.endsWith(".apk")) {
				return new Response(200, "application/vnd.android.package-archive", apk());
			}
			switch (r.path) {
			case "/oauth2/access_token":
				return accessToken(r);
			case "/oauth2/mobile_verify":
				return mobileVerify(r);
			case "/2/push/register":
				return pushRegister(r);
			case "/sae/checkMobileVersion.json":
				return ok(checkMobileVersion(r));
			case "/sae/about.json":
				return ok(state.getJSONObject("about"));
			case "/sae/mobileFeedback.json":
				return ok(feedback(r));
			case "/faq/sorts.json":
				return ok(faqSorts());
			case "/faq/sortLists.json":
				return ok(faqDocs(r.get("sortid")));
			case "/faq/content.json":
				return faqContent(r.get("docid"));
			case "/MobileActivity/lists.json":
				return ok(state.getJSONArray("activities"));
			case "/MobileActivity/call.json":
				return ok(callActivity(r.get("item")));
			default:
				break;
			}
			Response refused = checkToken(r);
			if (refused != null) {
				return refused;
			}
			switch (r.path) {
			case "/user/show.json":
				return ok(userShow());
			case "/user/updatePassword.json":
				return ok(updatePassword(r));
			case "/user/eulimits.json":
				return ok(eulimits());
			case "/user/businessContact.json":
				return ok(state.getJSONObject("quota").getJSONObject("contact"));
			case "/user/accounts.json":
				return ok(bills(r));
			case "/app/lists.json":
				return ok(appLists());
			case "/app/show.json":
				return appShow(r.get("appname"));
			case "/app/allServiceStat.json":
				return appPart(r.get("appname"), "service_stat");
			case "/app/resourceUtilization.json":
				return appPart(r.get("appname"), "resource");
			case "/app/beanConsumption.json": {
				JSONObject app = app(r.get("appname"));
				return app == null ? noApp() : ok(new JSONObject().put("service_list",
						app.getJSONObject("bean_consumption")));
			}
			case "/app/setBudget.json":
				return ok(setBudget(r.get("appname"), r.get("budget")));
			case "/app/setDefaultVersion.json":
				return ok(setDefaultVersion(r.get("appname"), r.get("version")));
			case "/analysis/pvuip.json":
				return ok(new JSONObject().put("app_rate",
						series("uip".equals(r.get("type")) ? "uip" : "pv", r, false)));
			case "/analysis/bean.json":
				return ok(new JSONObject().put("app_beans", series("beans", r, true)));
			case "/sae/checkPassword.json":
				return ok(r.get("email") != null && r.get("email").equals(user().email)
						&& passwordMatches(r.get("password")));
			case "/sae/userDevice.json":
				return ok(registerDevice(r));
			case "/sae/removeDevice.json":
				return ok(devices.remove(String.valueOf(r.get("device_token"))) != null);
			case "/sae/sms.json":
				smsCode = String.format("%06d", random.nextInt(1000000));
				System.out.println("SAE stand-in: SMS code for " + r.get("type") + " is " + smsCode);
				return ok(true);
			case "/sae/noticeSetting.json":
				return ok(state.getJSONObject("notice_settings"));
			case "/sae/setNoticeSetting.json":
				return ok(setNoticeSettings(r));
			case "/sae/uploadAttachment.json":
				return uploadAttachment(r);
			case "/message/unreadNums.json":
				return ok(unreadCount());
			case "/message/timeline.json":
				return ok(messages(r));
			case "/message/markRead.json":
				return ok(markRead(r.get("message_id")));
			case "/message/delete.json":
				return ok(deleteMessage(r.get("message_id")));
			case "/workorder/lists.json":
				return ok(workOrderList());
			case "/workorder/allSortTpl.json":
				return ok(state.getJSONArray("workorder_sorts"));
			case "/workorder/detail.json":
				return workOrderDetail(r.get("oid"));
			case "/workorder/commitList.json":
				return workOrderReplies(r.get("oid"));
			case "/workorder/create.json":
				return ok(createWorkOrder(r));
			case "/workorder/reply.json":
				return ok(replyWorkOrder(r));
			case "/workorder/close.json":
				return ok(closeWorkOrder(r.get("oid")));
			case "/workorder/score.json":
				return ok(scoreWorkOrder(r.get("oid"), r.get("score")));
			case "/workorder/uidToAdminUid.json":
				return ok(adminUid(r.get("sws_uid")));
			default:
				return Response.json(404, error(404, "no such path: " + r.path));
			}
		} catch (JSONException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- answers

	private static Response ok(Object data) throws JSONException {
		return Response.json(200, new JSONObject().put("code", 0).put("data", data));
	}

	private static JSONObject error(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static Response noApp() throws JSONException {
		return Response.json(200, error(404, "no such app"));
	}

	/** The client id and token of a signed-in user; null when they are good. */
	private Response checkToken(SaeServer.Request r) throws JSONException {
		String token = r.get("access_token");
		if (!clientId.equals(r.get("client_id"))) {
			return Response.json(200, error(40002, "invalid client_id"));
		}
		if (token != null && token.equals(currentToken)) {
			return null;
		}
		if (issuedTokens.contains(token)) {
			return Response.json(200, error(40003, "您的帐号已在其他设备登录，请重新登录"));
		}
		return Response.json(200, error(40001, "invalid access_token"));
	}

	/** OAuth 2.0 password grant: Basic client credentials, the safe email and its password. */
	private Response accessToken(SaeServer.Request r) throws JSONException {
		String basic = r.authorization;
		String expected = clientId + ":" + clientSecret;
		boolean clientOk = false;
		if (basic != null && basic.startsWith("Basic ")) {
			try {
				clientOk = expected.equals(new String(Base64.getMimeDecoder()
						.decode(basic.substring(6).trim()), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				clientOk = false;
			}
		}
		if (!clientOk) {
			return Response.json(401, new JSONObject().put("error", "invalid_client"));
		}
		if (!"password".equals(r.get("grant_type"))) {
			return Response.json(400, new JSONObject().put("error", "unsupported_grant_type"));
		}
		if (!user().email.equals(r.get("username")) || !passwordMatches(r.get("password"))) {
			return Response.json(400, new JSONObject().put("error", "invalid_grant")
					.put("error_description", "wrong username or password"));
		}
		return Response.json(200, new JSONObject().put("access_token", issueToken())
				.put("expires_in", EXPIRES_IN).put("token_type", "bearer"));
	}

	/** Whether text is the safe password, sent as Base64 of JNCryptor ciphertext. */
	private boolean passwordMatches(String text) {
		if (text == null) {
			return false;
		}
		try {
			byte[] plain = new AES256JNCryptor().decryptData(Base64.getMimeDecoder().decode(text),
					aesPassword.toCharArray());
			return new String(plain, StandardCharsets.UTF_8).equals(user().password);
		} catch (CryptorException | IllegalArgumentException e) {
			return false;
		}
	}

	/** The Weibo account's safe email, for the bound Weibo user. */
	private Response mobileVerify(SaeServer.Request r) throws JSONException {
		String token = r.get("access_token");
		if (token == null || token.isEmpty() || !user().weiboUid.equals(r.get("weibo_uid"))) {
			return Response.json(200, error(40004, "该微博帐号未绑定SAE帐号"));
		}
		return ok(new JSONObject().put("email", user().email));
	}

	private Response pushRegister(SaeServer.Request r) throws JSONException {
		String device = r.get("device_id") + "/" + r.get("app_id");
		String gdid = gdids.get(device);
		if (gdid == null) {
			gdid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			gdids.put(device, gdid);
		}
		return Response.json(200, new JSONObject().put("result", "1")
				.put("data", new JSONObject().put("gdid", gdid)));
	}

	private JSONObject checkMobileVersion(SaeServer.Request r) throws JSONException {
		JSONObject latest = state.getJSONObject("mobile_version");
		int current;
		try {
			current = Integer.parseInt(String.valueOf(r.get("current_version")).trim());
		} catch (NumberFormatException e) {
			current = 0;
		}
		int code = latest.getInt("version_code");
		return new JSONObject().put("has_update", code > current ? 1 : 0)
				.put("info", new JSONObject().put("must_update", latest.getString("must_update"))
						.put("download_url", "http://api.sinaapp.com/download/saemobile-" + code + ".apk")
						.put("intro", latest.getString("intro"))
						.put("timeline", date(latest.getLong("time"), "yyyy-MM-dd")));
	}

	private boolean feedback(SaeServer.Request r) throws JSONException {
		String content = r.get("content");
		if (content == null || content.trim().isEmpty()) {
			return false;
		}
		feedbacks.add(new JSONObject().put("content", content).put("email", r.get("email")));
		return true;
	}

	private JSONArray faqSorts() throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray sorts = state.getJSONObject("faq").getJSONArray("sorts");
		for (int i = 0; i < sorts.length(); i++) {
			JSONObject s = sorts.getJSONObject(i);
			out.put(new JSONObject().put("id", s.getInt("id")).put("sort", s.getString("sort"))
					.put("parent_id", s.getInt("parent_id")).put("title", s.getString("title"))
					.put("create_time", String.valueOf(s.getLong("time"))));
		}
		return out;
	}

	private JSONArray faqDocs(String sortId) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray docs = state.getJSONObject("faq").getJSONArray("docs");
		for (int i = 0; i < docs.length(); i++) {
			JSONObject d = docs.getJSONObject(i);
			if (String.valueOf(d.getInt("sortid")).equals(sortId)) {
				out.put(new JSONObject().put("id", d.getInt("id"))
						.put("sort", String.valueOf(d.getInt("sortid")))
						.put("parent_id", d.getInt("sortid")).put("title", d.getString("title"))
						.put("create_time", String.valueOf(d.getLong("time"))));
			}
		}
		return out;
	}

	private Response faqContent(String docId) throws JSONException {
		JSONArray docs = state.getJSONObject("faq").getJSONArray("docs");
		for (int i = 0; i < docs.length(); i++) {
			JSONObject d = docs.getJSONObject(i);
			if (String.valueOf(d.getInt("id")).equals(docId)) {
				return ok(new JSONObject().put("content", d.getString("content"))
						.put("title", d.getString("title")));
			}
		}
		return Response.json(200, error(404, "no such document"));
	}

	/** Takes part in an activity: true the first time for a known item. */
	private boolean callActivity(String item) throws JSONException {
		JSONArray activities = state.getJSONArray("activities");
		for (int i = 0; i < activities.length(); i++) {
			if (activities.getJSONObject(i).getString("activity").equals(item)) {
				return calledActivities.add(item);
			}
		}
		return false;
	}

	private JSONObject userShow() throws JSONException {
		JSONObject u = state.getJSONObject("user");
		double free = u.getDouble("free_daily");
		double yesterdayCost = 0;
		double monthFree = 0;
		double monthPaid = 0;
		for (int day = 0; day < SERIES_DAYS; day++) {
			double cost = 0;
			for (JSONObject app : apps()) {
				cost += app.getJSONArray("beans").getDouble(day);
			}
			monthFree += Math.min(free, cost);
			monthPaid += Math.max(0, cost - free);
			if (day == SERIES_DAYS - 1) {
				yesterdayCost = cost;
			}
		}
		double dailyAverage = (monthFree + monthPaid) / SERIES_DAYS;
		int restBeans = u.getInt("restbeans");
		return new JSONObject()
				.put("user_info", new JSONObject().put("name", u.getString("name"))
						.put("sws_uid", u.getInt("sws_uid")).put("email", u.getString("email"))
						.put("level", u.getString("level")).put("dev_level", u.getString("dev_level"))
						.put("mobile", u.getString("mobile")).put("realname", u.getString("realname")))
				.put("beans_info", new JSONObject().put("restbeans", restBeans)
						.put("paid", u.getInt("paid")).put("free", u.getInt("free")))
				.put("beans_trends", new JSONObject()
						.put("beans_cost_yesterday", new JSONObject()
								.put("totalfree", round(Math.min(free, yesterdayCost)))
								.put("totalpaid", round(Math.max(0, yesterdayCost - free))))
						.put("beans_cost_month", new JSONObject().put("totalfree", round(monthFree))
								.put("totalpaid", round(monthPaid)))
						.put("days_left", dailyAverage <= 0 ? 9999 : (int) (restBeans / dailyAverage)));
	}

	private boolean updatePassword(SaeServer.Request r) throws JSONException {
		JSONObject u = state.getJSONObject("user");
		String next = r.get("new_password");
		if (!u.getString("password").equals(r.get("origin_password")) || smsCode == null
				|| !smsCode.equals(r.get("mobile_verify")) || next == null || next.isEmpty()) {
			return false;
		}
		u.put("password", next);
		smsCode = null;
		return true;
	}

	private JSONObject eulimits() throws JSONException {
		JSONObject quota = state.getJSONObject("quota");
		return new JSONObject().put("eulimits", quota.getJSONObject("eulimits"))
				.put("current_user_level", quota.getString("current_user_level"));
	}

	/** Account records between stime and etime (yyyy-MM-dd), newest first, page by page. */
	private JSONObject bills(SaeServer.Request r) throws JSONException {
		long from = parseDay(r.get("stime"), 0);
		long to = parseDay(r.get("etime"), Long.MAX_VALUE - DAY) + DAY;
		List<JSONObject> rows = new ArrayList<>();
		JSONArray bills = state.getJSONArray("bills");
		for (int i = 0; i < bills.length(); i++) {
			JSONObject b = bills.getJSONObject(i);
			long t = b.getLong("time");
			if (t >= from && t < to) {
				rows.add(new JSONObject().put("timeline", date(t, "yyyy-MM-dd HH:mm:ss"))
						.put("comment", b.getString("comment")).put("action", b.getString("action"))
						.put("amount", b.getDouble("amount")).put("time", t));
			}
		}
		rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
		return page(rows, r, "accounts");
	}

	private JSONArray appLists() throws JSONException {
		JSONObject mine = new JSONObject();
		JSONObject participation = new JSONObject();
		for (JSONObject app : apps()) {
			JSONObject entry = new JSONObject().put("name", app.getString("name"))
					.put("cn_name", app.getString("cn_name"))
					.put("default_version", app.getString("default_version"))
					.put("lang", app.getString("lang")).put("role", app.getString("role"))
					.put("url", "http://" + app.getString("name") + ".sinaapp.com")
					.put("appid", app.getString("appid"));
			(app.getBoolean("mine") ? mine : participation).put(app.getString("name"), entry);
		}
		return new JSONArray().put(new JSONObject().put("myApp", new JSONObject().put("apps", mine)))
				.put(new JSONObject().put("myParticipationApp", participation));
	}

	private Response appShow(String name) throws JSONException {
		JSONObject app = app(name);
		if (app == null) {
			return noApp();
		}
		JSONArray versions = new JSONArray();
		JSONArray seeded = app.getJSONArray("versions");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject v = seeded.getJSONObject(i);
			String time = date(v.getLong("time"), "yyyy-MM-dd HH:mm:ss");
			versions.put(new JSONObject().put("version", v.getString("version"))
					.put("id", v.getString("id")).put("last_deploy", time).put("timeline", time)
					.put("xhprof", v.getString("xhprof")).put("debug", v.getString("debug"))
					.put("src", v.getString("src")).put("src_info", v.getString("src_info"))
					.put("default", v.getString("version").equals(app.getString("default_version"))));
		}
		double used = 0;
		JSONArray beans = app.getJSONArray("beans");
		for (int i = 0; i < beans.length(); i++) {
			used += beans.getDouble(i);
		}
		return ok(new JSONObject().put("version", versions)
				.put("default_version", app.getString("default_version"))
				.put("budget", new JSONObject().put("budget", new JSONObject()
						.put("quota", String.valueOf(app.getInt("budget")))
						.put("used", String.valueOf(round(used)))
						.put("service", app.getJSONObject("services")))));
	}

	private Response appPart(String name, String key) throws JSONException {
		JSONObject app = app(name);
		return app == null ? noApp() : ok(app.get(key));
	}

	/** Sets the app's bean budget; -1 cancels it. */
	private boolean setBudget(String name, String budget) throws JSONException {
		JSONObject app = app(name);
		int value;
		try {
			value = Integer.parseInt(String.valueOf(budget).trim());
		} catch (NumberFormatException e) {
			return false;
		}
		if (app == null || value < -1) {
			return false;
		}
		app.put("budget", value);
		return true;
	}

	private boolean setDefaultVersion(String name, String version) throws JSONException {
		JSONObject app = app(name);
		if (app == null) {
			return false;
		}
		JSONArray versions = app.getJSONArray("versions");
		for (int i = 0; i < versions.length(); i++) {
			if (versions.getJSONObject(i).getString("version").equals(version)) {
				app.put("default_version", version);
				return true;
			}
		}
		return false;
	}

	/**
	 * Each app's series between stime and etime (yyyy-MM-dd; the app's week when absent): count
	 * (the sum) and list keyed "MM-dd", the value plain or as {amount}.
	 */
	private JSONObject series(String key, SaeServer.Request r, boolean amounts) throws JSONException {
		long today = startOfToday();
		long from = parseDay(r.get("stime"), today - WEEK_DAYS * DAY);
		long to = parseDay(r.get("etime"), today - DAY);
		JSONObject out = new JSONObject();
		for (JSONObject app : apps()) {
			JSONArray values = app.getJSONArray(key);
			JSONObject list = new JSONObject();
			double count = 0;
			for (int i = 0; i < SERIES_DAYS; i++) {
				long day = today - (SERIES_DAYS - i) * DAY;
				if (day < from || day > to) {
					continue;
				}
				double value = values.getDouble(i);
				count += value;
				String label = date(day, "MM-dd");
				list.put(label, amounts ? new JSONObject().put("amount", value) : value);
			}
			out.put(app.getString("name"), new JSONObject().put("count", round(count)).put("list", list));
		}
		return out;
	}

	private boolean registerDevice(SaeServer.Request r) throws JSONException {
		String token = r.get("device_token");
		if (token == null || token.isEmpty() || "null".equals(token)) {
			return false;
		}
		devices.put(token, new JSONObject().put("type", r.get("type")).put("certid", r.get("certid"))
				.put("mac", r.get("mac")).put("version", r.get("version")));
		return true;
	}

	private boolean setNoticeSettings(SaeServer.Request r) throws JSONException {
		JSONObject settings = state.getJSONObject("notice_settings");
		JSONArray names = settings.names();
		boolean changed = false;
		for (int i = 0; names != null && i < names.length(); i++) {
			String name = names.getString(i);
			String value = r.get(name);
			if ("Open".equals(value) || "Close".equals(value)) {
				settings.put(name, value);
				changed = true;
			}
		}
		return changed;
	}

	private Response uploadAttachment(SaeServer.Request r) throws JSONException {
		byte[] file = r.files.get("attachment");
		if (file == null || file.length == 0) {
			return Response.json(200, error(400, "no attachment"));
		}
		String name = (attachments.size() + 1) + "-" + Long.toHexString(random.nextLong() & 0xffffffL) + ".jpg";
		attachments.put(name, file);
		return ok("http://api.sinaapp.com/attachment/" + name);
	}

	private int unreadCount() throws JSONException {
		int unread = 0;
		JSONArray messages = state.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			if (messages.getJSONObject(i).getInt("read") == 0) {
				unread++;
			}
		}
		return unread;
	}

	private JSONObject messages(SaeServer.Request r) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray messages = state.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			rows.add(new JSONObject().put("id", m.getString("id")).put("title", m.getString("title"))
					.put("timeline", date(m.getLong("time"), "yyyy-MM-dd HH:mm:ss"))
					.put("content", m.getString("content"))
					.put("admin_msg_id", m.getString("admin_msg_id")).put("read", m.getInt("read"))
					.put("time", m.getLong("time")));
		}
		rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
		return page(rows, r, "data");
	}

	private JSONObject markRead(String id) throws JSONException {
		JSONObject message = message(id);
		if (message != null) {
			message.put("read", 1);
		}
		return new JSONObject().put(String.valueOf(id), message != null);
	}

	private JSONObject deleteMessage(String id) throws JSONException {
		JSONArray messages = state.getJSONArray("messages");
		JSONArray kept = new JSONArray();
		boolean deleted = false;
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if (m.getString("id").equals(id)) {
				deleted = true;
			} else {
				kept.put(m);
			}
		}
		state.put("messages", kept);
		return new JSONObject().put(String.valueOf(id), deleted);
	}

	private JSONArray workOrderList() throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject w : workOrders()) {
			rows.add(workOrderRow(w));
		}
		rows.sort((a, b) -> Long.compare(b.optLong("create_timeline"), a.optLong("create_timeline")));
		return new JSONArray(rows);
	}

	private JSONObject workOrderRow(JSONObject w) throws JSONException {
		JSONObject u = state.getJSONObject("user");
		JSONArray replies = w.getJSONArray("replies");
		long last = w.getLong("time");
		for (int i = 0; i < replies.length(); i++) {
			last = Math.max(last, replies.getJSONObject(i).getLong("time"));
		}
		return new JSONObject().put("id", w.getInt("id")).put("title", w.getString("title"))
				.put("desp", w.getString("desp")).put("sort", w.getInt("sort"))
				.put("attachment", w.getString("attachment"))
				.put("create_uid", String.valueOf(u.getInt("sws_uid")))
				.put("create_weibo_uid", Long.parseLong(u.getString("weibo_uid")))
				.put("status", w.getString("status")).put("create_timeline", w.getLong("time"))
				.put("last_reply_timeline", last).put("assign_to", w.getInt("assign_to"))
				.put("fromp", w.getString("fromp")).put("score", w.getInt("score"))
				.put("os", w.getString("os")).put("version", w.getString("version"))
				.put("appname", w.getString("appname")).put("commit_count", replies.length());
	}

	private Response workOrderDetail(String oid) throws JSONException {
		JSONObject w = workOrder(oid);
		return w == null ? Response.json(200, error(404, "no such work order")) : ok(workOrderRow(w));
	}

	private Response workOrderReplies(String oid) throws JSONException {
		JSONObject w = workOrder(oid);
		if (w == null) {
			return Response.json(200, error(404, "no such work order"));
		}
		JSONObject u = state.getJSONObject("user");
		JSONArray out = new JSONArray();
		JSONArray replies = w.getJSONArray("replies");
		for (int i = 0; i < replies.length(); i++) {
			JSONObject reply = replies.getJSONObject(i);
			boolean mine = "user".equals(reply.getString("from"));
			out.put(new JSONObject().put("rid", reply.getInt("rid"))
					.put("content", reply.getString("content"))
					.put("reply_swsuid", mine ? String.valueOf(u.getInt("sws_uid"))
							: String.valueOf(w.getInt("assign_to")))
					.put("reply_timeline", String.valueOf(reply.getLong("time")))
					.put("attachment", reply.getString("attachment"))
					.put("weibo_uid", mine ? u.getString("weibo_uid") : "0"));
		}
		return ok(out);
	}

	private boolean createWorkOrder(SaeServer.Request r) throws JSONException {
		String title = r.get("title");
		String desp = r.get("desp");
		if (title == null || title.trim().isEmpty() || desp == null || desp.trim().isEmpty()) {
			return false;
		}
		int id = 7000;
		for (JSONObject w : workOrders()) {
			id = Math.max(id, w.getInt("id"));
		}
		long now = now();
		String attachment = String.join(",", SaeServer.split(r.get("attachment")));
		int sort;
		try {
			sort = Integer.parseInt(String.valueOf(r.get("sort")));
		} catch (NumberFormatException e) {
			sort = 0;
		}
		JSONArray admins = state.getJSONObject("admins").names();
		state.getJSONArray("workorders").put(new JSONObject().put("id", id + 1).put("title", title)
				.put("desp", desp).put("sort", sort).put("attachment", attachment)
				.put("status", "pending").put("time", now)
				.put("assign_to", admins == null ? 0 : Integer.parseInt(admins.getString(0)))
				.put("fromp", "mobile").put("score", 0).put("os", String.valueOf(r.get("os")))
				.put("version", String.valueOf(r.get("version")))
				.put("appname", String.valueOf(r.get("appname")))
				.put("replies", new JSONArray().put(new JSONObject().put("rid", nextReplyId())
						.put("content", desp).put("from", "user").put("time", now)
						.put("attachment", attachment))));
		return true;
	}

	private boolean replyWorkOrder(SaeServer.Request r) throws JSONException {
		JSONObject w = workOrder(r.get("oid"));
		String desp = r.get("desp");
		if (w == null || "closed".equals(w.getString("status")) || desp == null || desp.trim().isEmpty()) {
			return false;
		}
		w.getJSONArray("replies").put(new JSONObject().put("rid", nextReplyId()).put("content", desp)
				.put("from", "user").put("time", now())
				.put("attachment", String.join(",", SaeServer.split(r.get("attachment")))));
		return true;
	}

	private boolean closeWorkOrder(String oid) throws JSONException {
		JSONObject w = workOrder(oid);
		if (w == null || "closed".equals(w.getString("status"))) {
			return false;
		}
		w.put("status", "closed");
		return true;
	}

	private boolean scoreWorkOrder(String oid, String score) throws JSONException {
		JSONObject w = workOrder(oid);
		int value;
		try {
			value = Integer.parseInt(String.valueOf(score));
		} catch (NumberFormatException e) {
			return false;
		}
		if (w == null || value < 1 || value > 5) {
			return false;
		}
		w.put("score", value);
		return true;
	}

	/** The admin number of an SAE user id; empty when the user is no admin. */
	private JSONObject adminUid(String swsUid) throws JSONException {
		JSONObject admins = state.getJSONObject("admins");
		JSONObject out = new JSONObject();
		if (swsUid != null && admins.has(swsUid)) {
			out.put(swsUid, admins.getString(swsUid));
		}
		return out;
	}

	// ---- files

	/** A small square PNG in a colour taken from the path, as an avatar. */
	private static Response avatar(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(0x404040 | (path.hashCode() & 0xbfbfbf));
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new Response(200, "image/png", out.toByteArray());
	}

	/** The update package: a zip archive as an APK is, holding the seeded release notes. */
	private byte[] apk() throws IOException, JSONException {
		// This package holds only assets/release.txt. A real Android APK also carries an
		// AndroidManifest.xml and a signature, and Android will not install a package that lacks
		// them, so this file can be downloaded but not installed as an update.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("assets/release.txt"));
			zip.write(state.getJSONObject("mobile_version").getString("intro")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	// ---- state helpers

	private List<JSONObject> apps() throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray apps = state.getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			list.add(apps.getJSONObject(i));
		}
		return list;
	}

	private JSONObject app(String name) throws JSONException {
		for (JSONObject app : apps()) {
			if (app.getString("name").equals(name)) {
				return app;
			}
		}
		return null;
	}

	private List<JSONObject> workOrders() throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray orders = state.getJSONArray("workorders");
		for (int i = 0; i < orders.length(); i++) {
			list.add(orders.getJSONObject(i));
		}
		return list;
	}

	private JSONObject workOrder(String oid) throws JSONException {
		for (JSONObject w : workOrders()) {
			if (String.valueOf(w.getInt("id")).equals(oid)) {
				return w;
			}
		}
		return null;
	}

	private int nextReplyId() throws JSONException {
		int max = 0;
		for (JSONObject w : workOrders()) {
			JSONArray replies = w.getJSONArray("replies");
			for (int i = 0; i < replies.length(); i++) {
				max = Math.max(max, replies.getJSONObject(i).getInt("rid"));
			}
		}
		return max + 1;
	}

	private JSONObject message(String id) throws JSONException {
		JSONArray messages = state.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			if (messages.getJSONObject(i).getString("id").equals(id)) {
				return messages.getJSONObject(i);
			}
		}
		return null;
	}

	/** One page (page, page_size; 1 and 20 when absent) of rows, with total_page. */
	private static JSONObject page(List<JSONObject> rows, SaeServer.Request r, String key)
			throws JSONException {
		int size = number(r.get("page_size"), 20);
		int page = number(r.get("page"), 1);
		int totalPages = Math.max(1, (rows.size() + size - 1) / size);
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) {
			JSONObject row = rows.get(i);
			row.remove("time");
			out.put(row);
		}
		return new JSONObject().put(key, out).put("total_page", totalPages);
	}

	private static int number(String text, int otherwise) {
		try {
			int value = Integer.parseInt(String.valueOf(text).trim());
			return value > 0 ? value : otherwise;
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Turns every "days_ago" of the seed into "time", epoch seconds counted back from now. */
	private void datesFromDaysAgo() throws JSONException {
		walk(state, now());
	}

	private static void walk(Object node, long now) throws JSONException {
		if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			if (object.has("days_ago")) {
				object.put("time", now - object.getLong("days_ago") * DAY);
			}
			JSONArray names = object.names();
			for (int i = 0; names != null && i < names.length(); i++) {
				walk(object.get(names.getString(i)), now);
			}
		} else if (node instanceof JSONArray) {
			JSONArray array = (JSONArray) node;
			for (int i = 0; i < array.length(); i++) {
				walk(array.get(i), now);
			}
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static long startOfToday() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return day.parse(day.format(new Date())).getTime() / 1000;
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long parseDay(String text, long otherwise) {
		if (text == null || text.isEmpty()) {
			return otherwise;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime() / 1000;
		} catch (ParseException e) {
			return otherwise;
		}
	}

	private static String date(long seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}
}

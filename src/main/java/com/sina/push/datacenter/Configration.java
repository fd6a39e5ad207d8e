package com.sina.push.datacenter;

/**
 * Mutable holder for push settings and identifiers. No setter validates its input, so null, empty
 * or negative values are stored as given.
 */
public class Configration {

	private String aid = null;
	private String appId = null;
	private String gdid = null;
	private String gxGdid = null;
	private String gsid = null;
	private String uid = null;

	private String gwid = null;

	private String sessionId = null;
	private String pushId = null;
	private String userId = null;

	/**
	 * Numeric settings start at -1 and string settings at null until a setter runs, so a reader
	 * sees these values for anything never set.
	 */
	private int retryCount = -1;
	/**
	 * Only enabled starts true; debug starts false.
	 */
	private boolean enabled = true;

	private String serverHost = null;
	private String serverPort = null;
	private String serverKey = null;
	private String pushUrl = null;
	private String statUrl = null;
	private int pollInterval = -1;
	private int heartbeatInterval = -1;
	private int connectTimeout = -1;
	private String token = null;
		
	private boolean debug = false;
	private int version = -1;
	

	public Configration() {
	}
	

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setDebug(boolean debug) {
		this.debug = debug;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isDebug() {
		return debug;
	}

	public final String getToken() {
		return token;
	}

	public final void setHeartbeatInterval(int heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}

	public final void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public final String getPushId() {
		return pushId;
	}

	public final void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public final void setAid(String aid) {
		this.aid = aid;
	}

	public final String getAid() {
		return aid;
	}

	public final void setPollInterval(int pollInterval) {
		this.pollInterval = pollInterval;
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final String getAppId() {
		return appId;
	}

	public final void setGdid(String gdid) {
		this.gdid = gdid;
	}

	public final String getGdid() {
		return gdid;
	}

	public final void setGxGdid(String gxGdid) {
		this.gxGdid = gxGdid;
	}

	public final String getGxGdid() {
		return gxGdid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getUid() {
		return uid;
	}

	public final void setGsid(String gsid) {
		this.gsid = gsid;
	}

	public final String getGsid() {
		return gsid;
	}

	public final void setGwid(String gwid) {
		this.gwid = gwid;
	}

	public final String getGwid() {
		return gwid;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public final void setServerKey(String serverKey) {
		this.serverKey = serverKey;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public final void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public final int getConnectTimeout() {
		return connectTimeout;
	}

	public final void setStatUrl(String statUrl) {
		this.statUrl = statUrl;
	}

	public final String getServerHost() {
		return serverHost;
	}

	public final String getServerPort() {
		return serverPort;
	}

	public final String getServerKey() {
		return serverKey;
	}

	public final String getPushUrl() {
		return pushUrl;
	}

	public final String getStatUrl() {
		return statUrl;
	}

	public final int getPollInterval() {
		return pollInterval;
	}

	/**
	 * Maps a channel id to a flag: "1004" gives 0, "1104" gives 1, and any other id, null
	 * included, also gives 0. Null is safe because equals is called on the literal, not on the
	 * argument.
	 */
	public static int channelFlag(String channelId) {
		
		// Starting at 0 means the "1004" branch changes nothing; only "1104" yields a non-zero
		// flag.
		int channelFlag = 0;
		if("1004".equals(channelId)) {
			channelFlag = 0;
		} else if("1104".equals(channelId)) {
			channelFlag = 1;
		}
		return channelFlag;
	}

}

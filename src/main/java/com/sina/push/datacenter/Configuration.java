/*
 * Holds one set of push-client settings as plain fields: several short-named strings, user and
 * channel ids, package and service details, device ids, logging and push switches, app version,
 * proxy use and network status. Every field has a getter and a setter that store and return the
 * value with no checks, so callers fill the object field by field. The only logic is channelFlag,
 * a static mapping from a channel id string to 0 or 1.
 */
package com.sina.push.datacenter;

public class Configuration {

	/**
	 * String fields start null and stay null until their setter runs, and the getters return them
	 * as stored, so callers must allow for null.
	 */
	private String wm = null;
	private String from = null;
	private String lang = null;
	private String aid = null;
	private String gsid = null;
	private String gwid = null;

	private String uidNew = null;

	private String uid = null;
	private String cachedId = null;
	private String channelId = null;

	/**
	 * Every int field starts at -1 and keeps it until its setter is called; no setter checks the
	 * value passed in.
	 */
	private int configType = -1;
	/**
	 * Only enabled starts true; proxy starts false.
	 */
	private boolean enabled = true;

	private String packageName = null;
	private String clientUa = null;
	private String serviceAction = null;
	private String androidId = null;
	private String macAddress = null;
	private int canPush = -1;
	private int normalLoggable = -1;
	private int commandLoggable = -1;
	private String appVersion = null;
		
	private boolean proxy = false;
	private int netStatus = -1;
	

	/**
	 * Leaves every field at its initial value; the object gets its content only through the
	 * setters.
	 */
	public Configuration() {
	}
	

	public final int getNetStatus() {
		return netStatus;
	}

	/**
	 * Any int is kept as given, -1 included, with no link to NetworkState's enum inside this
	 * class.
	 */
	public final void setNetStatus(int netStatus) {
		this.netStatus = netStatus;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final void setProxy(boolean proxy) {
		this.proxy = proxy;
	}

	public final void setConfigType(int configType) {
		this.configType = configType;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isProxy() {
		return proxy;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public final void setNormalLoggable(int normalLoggable) {
		this.normalLoggable = normalLoggable;
	}

	public final void setCachedId(String cachedId) {
		this.cachedId = cachedId;
	}

	public final String getCachedId() {
		return cachedId;
	}

	public final void setCommandLoggable(int commandLoggable) {
		this.commandLoggable = commandLoggable;
	}

	public final void setWm(String wm) {
		this.wm = wm;
	}

	public final String getWm() {
		return wm;
	}

	public final void setCanPush(int canPush) {
		this.canPush = canPush;
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	public final String getFrom() {
		return from;
	}

	public final void setLang(String lang) {
		this.lang = lang;
	}

	public final String getLang() {
		return lang;
	}

	public final void setAid(String aid) {
		this.aid = aid;
	}

	public final String getAid() {
		return aid;
	}

	public final void setGwid(String gwid) {
		this.gwid = gwid;
	}

	public final String getGwid() {
		return gwid;
	}

	public final void setGsid(String gsid) {
		this.gsid = gsid;
	}

	public final String getGsid() {
		return gsid;
	}

	public final void setUidNew(String uidNew) {
		this.uidNew = uidNew;
	}

	public final String getUidNew() {
		return uidNew;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getUid() {
		return uid;
	}

	public final void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public final String getChannelId() {
		return channelId;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final int getConfigType() {
		return configType;
	}

	public final void setClientUa(String clientUa) {
		this.clientUa = clientUa;
	}

	public final void setServiceAction(String serviceAction) {
		this.serviceAction = serviceAction;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getNormalLoggable() {
		return normalLoggable;
	}

	public final void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public final int getCommandLoggable() {
		return commandLoggable;
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getClientUa() {
		return clientUa;
	}

	public final String getServiceAction() {
		return serviceAction;
	}

	public final String getAndroidId() {
		return androidId;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final int getCanPush() {
		return canPush;
	}

	/**
	 * Maps a channel id to a flag: "1104" gives 1, while "1004" and any other value give 0. A null
	 * id also gives 0, because equals is called on the literal.
	 */
	public static int channelFlag(String channelId) {
		
		// Starts at 0, so the "1004" branch leaves the result unchanged and only "1104" changes
		// it.
		int channelFlag = 0;
		if("1004".equals(channelId)) {
			channelFlag = 0;
		} else if("1104".equals(channelId)) {
			channelFlag = 1;
		}
		return channelFlag;
	}

}

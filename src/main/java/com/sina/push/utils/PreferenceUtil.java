/*
 * Keeps the push client's settings and identifiers in one process-wide Configuration object,
 * backed by the sina_push_pref shared preferences, a content provider reached through
 * ProviderUtil, and a one-byte file holding the network status. The constructor loads each field
 * once; most getters then refill a field from storage or device info when it holds null (or -1 for
 * numbers). Most setters ignore empty or unchanged values, update the Configuration, then persist
 * the value. Uid and the cached id live in the provider, the cached id's entry being chosen by
 * config type, while most other values are preference keys. getInstance must run before any
 * instance method, and the Context from its first call is kept.
 */
package com.sina.push.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.push.datacenter.Configuration;
import com.sina.push.datacenter.Const;
import com.sina.push.datacenter.ProviderUtil;
import com.sina.push.net.http.NetworkState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

@SuppressLint("WorldWriteableFiles")
public final class PreferenceUtil {
	private static PreferenceUtil instance;

	private Context context;
	private SharedPreferences preferences;

	private ProviderUtil providerUtil;
	private Configuration config;
	
	@SuppressWarnings("deprecation")
    private PreferenceUtil(final Context context) {
		this.context = context;
		// MODE_MULTI_PROCESS asks Android to reload the file when getSharedPreferences is called,
		// so writes from other processes of the app are seen; the flag is deprecated, hence the
		// suppression.
		this.preferences = context.getSharedPreferences("sina_push_pref", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		this.providerUtil = new ProviderUtil(context);
		
		config = new Configuration();
	    this.config.setPackageName(context.getPackageName());
	    this.config.setClientUa(SinaPushUtil.getAppVersionInfo(context));
	    this.config.setLang(SinaPushUtil.getLocaleLanguage(context));
	    this.config.setMacAddress(SinaPushUtil.getMacAddress(context));
	    this.config.setAndroidId(SinaPushUtil.getDeviceInfoHash(context));
	    this.config.setCanPush(this.preferences.getInt("key.can_push", 0));
	    this.config.setChannelId(this.preferences.getString("key.channnelid", ""));
	    // Channel id must be read first, because the type is derived from it and then decides
	    // which provider entry getCachedId reads.
	    this.config.setConfigType(Configuration.channelFlag(this.config.getChannelId()));
	    // Defaults differ by key: command loggable falls back to 2 and normal loggable to 0, which
	    // together make isLoggable return false on a fresh install.
	    this.config.setCommandLoggable(this.preferences.getInt("key.command.loggable", 2));
	    this.config.setFrom(this.preferences.getString("key.from", ""));
	    this.config.setNormalLoggable(this.preferences.getInt("key.normal.loggable", 0));
	    this.config.setEnabled(this.preferences.getBoolean("key.push.enable", true));
	    // uid is only filled further down, so this action may end in "null";
	    // getServiceAction rebuilds it in that case.
	    this.config.setServiceAction("sina.push.action.service." + this.config.getUid());
	    this.config.setWm(this.preferences.getString("key.wm", ""));
	    this.config.setGsid(this.preferences.getString("key.gsid", ""));
	    this.config.setGwid(this.preferences.getString("key.gwid", ""));
	    // Stored as a long but cached as text, so a fresh install yields "0".
	    try {
	        this.config.setUidNew(String.valueOf(this.preferences.getLong("key.uid.new", 0)));
	    }
	    catch (Exception e) {
            e.printStackTrace();
        }
	    
	    this.config.setAid(this.preferences.getString("key.aid", ""));
	    // Uid comes from the provider at the app id uri, not from the preferences file.
	    this.config.setUid(this.providerUtil.getProviderValue(Const.getAppIdUri(context)));
	    // Read from the provider entry that the config type picks, as getCachedId does.
	    getCachedId();
	    this.config.setAppVersion(this.preferences.getString("key.app.version", ""));	    
	}

	/**
	 * Synchronized so two threads cannot build separate instances; later Context arguments are
	 * ignored once the instance exists.
	 */
	public synchronized static PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil(context);
		}

		return instance;
	}

	/**
	 * Ignores empty or unchanged ids. Config type 0 writes to the gdid entry and 1 to the gx-gdid
	 * entry; for any other type the uri stays null when passed on.
	 */
	public final void setCachedId(String cachedId) {
	    if (!TextUtils.isEmpty(cachedId) && !cachedId.equals(this.config.getCachedId())) {
	        this.config.setCachedId(cachedId);
	        Uri uri = null;
	        switch (this.config.getConfigType()) {
            case 0:
                uri = Const.getGdidUri(this.context);
                break;
            case 1:
                uri = Const.getGxGdidUri(this.context);
                break;
            default:
                break;
            }
	        this.providerUtil.setProviderValue(uri, cachedId);
	    }
	}

	/**
	 * Reads the provider only while the cached value is null; an empty string read earlier counts
	 * as loaded and is returned without another read.
	 */
	public final String getCachedId() {
	    if (this.config.getCachedId() == null) {
	        Uri uri = null;
	        switch (this.config.getConfigType()) {
            case 0:
                uri = Const.getGdidUri(this.context);
                break;
            case 1:
                uri = Const.getGxGdidUri(this.context);
                break;
            default:
                break;
            }
	        this.config.setCachedId(this.providerUtil.getProviderValue(uri));
	    }
		return this.config.getCachedId();
	}

	/**
	 * Persists to the provider rather than to the preferences file.
	 */
	public final void setUid(String uid) {
	    if (!TextUtils.isEmpty(uid) && !uid.equals(this.config.getUid())) {
	        this.config.setUid(uid);
	        this.providerUtil.setProviderValue(Const.getAppIdUri(this.context), uid);
	    }		
	}

	public final String getUid() {
	    if (this.config.getUid() == null) {
	        this.config.setUid(this.providerUtil.getProviderValue(Const.getAppIdUri(this.context)));
	    }
		return this.config.getUid();
	}

	public final void setChannelId(String channelId) {
	    if (!TextUtils.isEmpty(channelId) && !channelId.equals(this.config.getChannelId())) {
	        this.config.setChannelId(channelId);
	        // commit writes to disk before returning, so the value is stored by the time this
	        // method ends.
	        this.preferences.edit().putString("key.channnelid", channelId).commit();
	    }		
	}

	public final String getChannelId() {
	    if (this.config.getChannelId() == null) {
	        this.config.setChannelId(this.preferences.getString("key.channnelid", ""));
	    }
		return this.config.getChannelId();
	}

	public final void setLang(String lang) {
	    if (!TextUtils.isEmpty(lang) && !lang.equals(this.config.getLang())) {
	        this.config.setLang(lang);
	        this.preferences.edit().putString("key.lang", lang).commit();
	    }
	}

	public final String getLang() {
	    if (this.config.getLang() == null) {
	        this.config.setLang(SinaPushUtil.getLocaleLanguage(this.context));
	    }
		return this.config.getLang();
	}

	public final String getPackageName() {
	    if (this.config.getPackageName() == null) {
	        this.config.setPackageName(this.context.getPackageName());
	    }
		return this.config.getPackageName();
	}

	/**
	 * Memory only; nothing is persisted, so the value lasts only while this instance does.
	 */
	public final void setServiceAction(String serviceAction) {
	    if (!TextUtils.isEmpty(serviceAction) && !serviceAction.equals(this.config.getServiceAction())) {
	        this.config.setServiceAction(serviceAction);
	    }	    
	}

	public final String getServiceAction() {
		String action = this.config.getServiceAction();
		// Rebuilt when missing or when it was formed before uid was known.
		if (action == null || (action != null && action.endsWith("null"))) {
		    // Example: with uid "123" the action becomes sina.push.action.service.123; with uid
		    // still null it ends in "null" again and is rebuilt on the next call.
		    this.config.setServiceAction("sina.push.action.service." + this.config.getUid());
		}
		return this.config.getServiceAction();
	}

	public final String getClientUa() {
	    if (this.config.getClientUa() == null) {
	        this.config.setClientUa(SinaPushUtil.getAppVersionInfo(this.context));
	    }
		return this.config.getClientUa();
	}

	public final String getMacAddress() {
	    if (this.config.getMacAddress() == null) {
	        this.config.setMacAddress(SinaPushUtil.getMacAddress(this.context));
	    }
		return this.config.getMacAddress();
	}

	public final String getAndroidId()
	{
	    if (this.config.getAndroidId() == null) {
	        this.config.setAndroidId(SinaPushUtil.getDeviceInfoHash(this.context));
	    }
		return this.config.getAndroidId();
	}

	public final void setCanPush(int canPush) {
	    if (this.config.getCanPush() != canPush) {
	        this.config.setCanPush(canPush);
	        this.preferences.edit().putInt("key.can_push", canPush).commit();
	    }		
	}

	public final int getCanPush() {
	    if (this.config.getCanPush() == -1) {
	        this.config.setCanPush(this.preferences.getInt("key.can_push", 0));
	    }
		return this.config.getCanPush();
	}

	/**
	 * Accepts only 0, 1 or 2, the modes isLoggable understands; other values are silently ignored.
	 */
	public final void setCommandLoggable(int loggable) {
	    if ((loggable == 0 || loggable == 1 || loggable == 2) && this.config.getCommandLoggable() != loggable) {
	        this.config.setCommandLoggable(loggable);
	        this.preferences.edit().putInt("key.command.loggable", loggable).commit();
	    }
	}

	public final int getCommandLoggable() {
	    if (this.config.getCommandLoggable() == -1) {
	        this.config.setCommandLoggable(this.preferences.getInt("key.command.loggable", 2));
	    }
		return this.config.getCommandLoggable();
	}

	/**
	 * Stored as 1 or 0, leaving -1 free as the not-yet-loaded marker that isLoggable checks.
	 */
	public final void setNormalLoggable(boolean loggable) {
	    int temp = loggable ? 1 : 0;
	    if (this.config.getNormalLoggable() != temp) {
	        this.config.setNormalLoggable(temp);
	        this.preferences.edit().putInt("key.normal.loggable", temp).commit();
	    }		
	}

	/**
	 * Example: command mode 2 with normal flag 1 returns true, the defaults 2 and 0 return false,
	 * and any mode outside 0 to 2 returns false.
	 */
	public final boolean isLoggable() {
	    int commandLoggable = this.getCommandLoggable();

	    if (this.config.getNormalLoggable() == -1) {
	        this.config.setNormalLoggable(this.preferences.getInt("key.normal.loggable", 0));
	    }

	    boolean normalLoggable = this.config.getNormalLoggable() == 1;

	    // 0: never, 1: always, 2: follow the normal loggable flag
	    switch (commandLoggable) {
	    case 0:
	        return false;
	    case 1:
	        return true;
	    case 2:
	        return normalLoggable;
	    }
	    return false;
	}

	/**
	 * Unlike most setters, this writes even when the value is unchanged.
	 */
	public final void setPushServiceEnabled(boolean enabled) {
		LogUtil.logVerbose("PreferenceUtil.isPushServiceEnabled=" + enabled);
		this.config.setEnabled(enabled);
		this.preferences.edit().putBoolean("key.push.enable", enabled).commit();
	}

	/**
	 * Returns the stored value, defaulting to true, rather than the cached value that is logged.
	 */
	public final boolean isPushServiceEnabled() {
		LogUtil.logVerbose("PreferenceUtil.isPushServiceEnabled=" + this.config.isEnabled());
		return this.preferences.getBoolean("key.push.enable", true);
	}

	/**
	 * Memory only; the next instance derives the type again from the channel id.
	 */
	public final void setConfigType(int type) {
	    if (this.config.getConfigType() != type) {
	        this.config.setConfigType(type);
	    }
	}

	public final int getConfigType() {
	    if (this.config.getConfigType() == -1) {
	        this.config.setConfigType(Configuration.channelFlag(this.config.getChannelId()));
	    }
	    return this.config.getConfigType();
	}

	public final void setFrom(String from) {
	    if (!TextUtils.isEmpty(from) && !from.equals(this.config.getFrom())) {
	        this.config.setFrom(from);
	        this.preferences.edit().putString("key.from", from).commit();
	    }
	}
	
	@SuppressWarnings("deprecation")
    public final String getAppVersion() {
	    if (this.config.getAppVersion() == null) {
	        this.config.setAppVersion(this.preferences.getString("key.app.version", ""));
	    }
		return this.config.getAppVersion();
	}

	public final void setAppVersion(String version) {
	    if (!TextUtils.isEmpty(version) && !version.equals(this.config.getAppVersion())) {
	        this.config.setAppVersion(version);
	        this.preferences.edit().putString("key.app.version", version).commit();
	    }		
	}

	public final void setWm(String wm) {
	    if (!TextUtils.isEmpty(wm) && !wm.equals(this.config.getWm())) {
            this.config.setWm(wm);
            this.preferences.edit().putString("key.wm", wm).commit();
	    }
	}

	public final void setGsid(String gsid) {
	    if (!TextUtils.isEmpty(gsid) && !gsid.equals(this.config.getGsid())) {
            this.config.setGsid(gsid);;
            this.preferences.edit().putString("key.gsid", gsid).commit();
	    }	    		
	}

	public final void setAid(String aid) {
	    if (!TextUtils.isEmpty(aid) && !aid.equals(this.config.getAid())) {
	        this.config.setAid(aid);
	        this.preferences.edit().putString("key.aid", aid).commit();
	    }	    		
	}

	/**
	 * uid must be decimal text within long range, because it is stored with putLong; the cached
	 * text is updated before that parse.
	 */
	public final void setUidNew(String uid) {
	    if (!TextUtils.isEmpty(uid) && !uid.equals(this.config.getUidNew())) {
            this.config.setUidNew(uid);
            this.preferences.edit().putLong("key.uid.new", Long.parseLong(uid)).commit();
	    }	    		
	}

	/**
	 * Reloads the text when empty; a missing key gives "0". The result is 0 when nothing was
	 * stored, and also when the text fails to parse, in which case the error is logged.
	 */
	public final long getUidLong() {
	    long serviceUid = 0L;

	    try {
	        if (TextUtils.isEmpty(this.config.getUidNew())) {
	            this.config.setUidNew(Long.toString(preferences.getLong("key.uid.new", 0)));
	        }

	        if (!TextUtils.isEmpty(this.config.getUidNew())) {
	            serviceUid = Long.parseLong(this.config.getUidNew());
	        }
	    } catch (NumberFormatException e) {
	        LogUtil.logError("parse uid error" + e.getMessage());
	    }
	    return serviceUid;
	}

    public final String getWm() {
        if (this.config.getWm() == null) {
            this.config.setWm(this.preferences.getString("key.wm", ""));
        }
        return this.config.getWm();
    }

    public final String getGsid()
    {
        if (this.config.getGsid() == null) {
            this.config.setGsid(this.preferences.getString("key.gsid", ""));
        }
        return this.config.getGsid();
    }

    public final String getAid() {
        if (this.config.getAid() == null) {
            this.config.setAid(this.preferences.getString("key.aid", ""));
        }
        return this.config.getAid();
    }

    /**
     * Uses the stored gwid when present; otherwise derives one from the device id, stores it and
     * returns it. If no device id is available, the empty stored value is returned and derivation
     * is tried again on the next call.
     */
    public final String getGwid() {
        if (this.config.getGwid() == null) {
            this.config.setGwid(this.preferences.getString("key.gwid", ""));
        }

        String gwid = this.config.getGwid();

        if (TextUtils.isEmpty(gwid)) {
            gwid = getShortDeviceId();

            if (!TextUtils.isEmpty(gwid) && !gwid.equals(this.config.getGwid())) {
                this.config.setGwid(gwid);
                this.preferences.edit().putString("key.gwid", gwid).commit();
            }
        }
        return this.config.getGwid();
    }

	/**
	 * When isSinaWeibo is true, calls a static getDeviceId(Context) on the named class through
	 * reflection; any reflection failure is printed and null is returned. Otherwise it uses the
	 * Android id hash from the singleton.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		if (SinaPushUtil.isSinaWeibo(context)) {
			try {
				Class<?> cls = Class.forName("com.sina.deviceidjnisdk.DeviceId");
				Method method = cls.getMethod("getDeviceId", Context.class);
				// The method is static, so invoke ignores the receiver and passing the class
				// object works.
				deviceId = (String) method.invoke(cls, context);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			PreferenceUtil util = PreferenceUtil.getInstance(context);
			deviceId = util.getAndroidId();
		}

		return deviceId;
	}

	/**
	 * Cuts the device id to at most 20 characters: a 32-character id gives its first 20, and a
	 * 15-character id is kept whole. A null or empty id gives "".
	 */
	private String getShortDeviceId(){
		String strId = "";
		String strDeviceId = PreferenceUtil.getDeviceId(context);
		if (TextUtils.isEmpty(strDeviceId)) {
			return strId;
		}

		try {
			int nLen = strDeviceId.length();
			strId = nLen > 19 ?	strDeviceId.substring(0, 20) : strDeviceId.substring(0, nLen);
		} catch (Exception e) {
			LogUtil.logError("getShortDeviceID: " + e.getMessage());
		}
		return strId;
	}

	/**
	 * The flag is persisted, and isProxy rereads it from preferences on every call.
	 */
	public final void setProxy(boolean isProxy) {
	    this.config.setProxy(isProxy);
	    this.preferences.edit().putBoolean("key.isproxy", isProxy).commit();
	}

	/**
	 * Reflection looks up a static no-argument method and invokes it; failures are printed and
	 * leave null. When isSinaWeibo is false, the fixed string "test" is returned.
	 */
	public final String getProxyUsername() {
		String username = null;
		if (SinaPushUtil.isSinaWeibo(this.context)) {
			try {
				Class<?> cls = Class.forName("com.sina.weibo.business.UnicomCenter");
				Method method = cls.getMethod("getSocks5Username", (Class<?>[]) null);
				username = (String) method.invoke(cls, (Object[]) null);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			username = "test";
		}

		return username;
	}

	public final boolean isProxy() {
	    this.config.setProxy(this.preferences.getBoolean("key.isproxy", false));
		return this.config.isProxy();
	}

	/**
	 * Returns the first byte of files/filelock as a value from 0 to 255, or -1 when the file is
	 * missing, empty or unreadable.
	 */
	private static int readLockFlag(Context context) {
		File path = context.getFilesDir();
		if (!path.exists()) {
			path.mkdirs();
		}

		File file = new File(context.getFilesDir() + File.separator + "filelock");
		FileInputStream in = null;
		int flag = -1;
		try {
			in = new FileInputStream(file);
			flag = in.read();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return flag;
	}

	/**
	 * Rereads the file on every call, so a value saved by another process is seen. 0 maps to
	 * MOBILE, 1 to WIFI, and -1 or any other value to UNKNOW.
	 */
	public final NetworkState.NetStatus getNetStatus() {
	    this.config.setNetStatus(readLockFlag(this.context));
		NetworkState.NetStatus status = NetworkState.NetStatus.UNKNOW;
		switch (this.config.getNetStatus()) {
		case 0:
			status = NetworkState.NetStatus.MOBILE;
			break;
		case 1:
			status = NetworkState.NetStatus.WIFI;
			break;
		}
		
		return status;
	}

	/**
	 * Stores the status ordinal as one byte while holding an exclusive lock on the file.
	 * getNetStatus decodes 0 as MOBILE and 1 as WIFI, so the two stay in step only while those are
	 * ordinals 0 and 1 of NetStatus.
	 */
	public final void saveNetStatus(NetworkState.NetStatus status) {
		this.config.setNetStatus(status.ordinal());
		FileOutputStream out = null;
		FileChannel channel = null;
		FileLock lock = null;
		try {
			String path = context.getFilesDir() + File.separator + "filelock";
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			
			// Opening with false truncates the file, so it holds just the latest byte.
			out = new FileOutputStream(file, false);
			channel = out.getChannel();
			
			lock = channel.lock();
			if (lock != null) {
				// write(int) keeps only the low 8 bits of the ordinal.
				out.write(status.ordinal());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the lock first, then closes the channel and the stream.
			try {
				if (lock != null) {
					lock.release();
				}
				
				if (channel != null) {
					channel.close();
				}
				
				if (out != null) {
					out.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

package com.sina.push.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.push.datacenter.Configration;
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
	private Configration config;
	
	@SuppressWarnings("deprecation")
    private PreferenceUtil(final Context context) {
		this.context = context;
		// MODE_MULTI_PROCESS lets other processes of the app see commits made here.
		this.preferences = context.getSharedPreferences("sina_push_pref", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		this.providerUtil = new ProviderUtil(context);
		
		config = new Configration();
	    this.config.setServerHost(context.getPackageName());
	    this.config.setServerPort(SinaPushUtil.getAppVersionInfo(context));
	    this.config.setGdid(SinaPushUtil.getLocaleLanguage(context));
	    this.config.setStatUrl(SinaPushUtil.getMacAddress2(context));
	    this.config.setPushUrl(SinaPushUtil.getDeviceInfoHash(context));
	    this.config.setPollInterval(this.preferences.getInt("key.can_push", 0));
	    this.config.setUserId(this.preferences.getString("key.channnelid", ""));
	    this.config.setRetryCount(Configration.channelFlag(this.config.getUserId()));
	    // Default 2 means "follow the normal loggable flag" in isLoggable.
	    this.config.setConnectTimeout(this.preferences.getInt("key.command.loggable", 2));
	    this.config.setAppId(this.preferences.getString("key.from", ""));
	    this.config.setHeartbeatInterval(this.preferences.getInt("key.normal.loggable", 0));
	    this.config.setEnabled(this.preferences.getBoolean("key.push.enable", true));
	    // sessionId is only filled further down, so this action may end in "null";
	    // getServiceAction rebuilds it in that case.
	    this.config.setServerKey("sina.push.action.service." + this.config.getSessionId());
	    this.config.setAid(this.preferences.getString("key.wm", ""));
	    this.config.setGsid(this.preferences.getString("key.gsid", ""));
	    this.config.setUid(this.preferences.getString("key.gwid", ""));
	    // getLong throws ClassCastException if the key holds another type; the value then stays
	    // unset.
	    try {
	        this.config.setGwid(String.valueOf(this.preferences.getLong("key.uid.new", 0)));
	    }
	    catch (Exception e) {
            e.printStackTrace();
        }
	    
	    this.config.setGxGdid(this.preferences.getString("key.aid", ""));
	    this.config.setSessionId(this.providerUtil.getProviderValue(Const.getAppIdUri(context)));
	    // Read from the provider entry that the config type picks, as getCachedId does.
	    getCachedId();
	    this.config.setToken(this.preferences.getString("key.app.version", ""));	    
	}

	/**
	 * The first Context passed is kept for the life of the process.
	 */
	public synchronized static PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil(context);
		}

		return instance;
	}

	public final void setCachedId(String cachedId) {
	    // Empty or unchanged ids are ignored, so the provider is written only on a real change.
	    if (!TextUtils.isEmpty(cachedId) && !cachedId.equals(this.config.getPushId())) {
	        this.config.setPushId(cachedId);
	        Uri uri = null;
	        // Config type picks the provider entry: 0 uses the gdid URI, 1 the gxGdid URI; any
	        // other value passes a null URI.
	        switch (this.config.getRetryCount()) {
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

	public final String getCachedId() {
	    // Reloads only when the cache is null; a cached empty string is returned as is.
	    if (this.config.getPushId() == null) {
	        Uri uri = null;
	        switch (this.config.getRetryCount()) {
            case 0:
                uri = Const.getGdidUri(this.context);
                break;
            case 1:
                uri = Const.getGxGdidUri(this.context);
                break;
            default:
                break;
            }
	        this.config.setPushId(this.providerUtil.getProviderValue(uri));
	    }
		return this.config.getPushId();
	}

	public final void setUid(String uid) {
	    if (!TextUtils.isEmpty(uid) && !uid.equals(this.config.getSessionId())) {
	        this.config.setSessionId(uid);
	        this.providerUtil.setProviderValue(Const.getAppIdUri(this.context), uid);
	    }		
	}

	public final String getUid() {
	    if (this.config.getSessionId() == null) {
	        this.config.setSessionId(this.providerUtil.getProviderValue(Const.getAppIdUri(this.context)));
	    }
		return this.config.getSessionId();
	}

	public final void setChannelId(String channelId) {
	    if (!TextUtils.isEmpty(channelId) && !channelId.equals(this.config.getUserId())) {
	        this.config.setUserId(channelId);
	        this.preferences.edit().putString("key.channnelid", channelId).commit();
	    }		
	}

	public final String getChannelId() {
	    if (this.config.getUserId() == null) {
	        this.config.setUserId(this.preferences.getString("key.channnelid", ""));
	    }
		return this.config.getUserId();
	}

	public final void setLang(String lang) {
	    if (!TextUtils.isEmpty(lang) && !lang.equals(this.config.getGdid())) {
	        this.config.setGdid(lang);
	        this.preferences.edit().putString("key.lang", lang).commit();
	    }
	}

	public final String getLang() {
	    if (this.config.getGdid() == null) {
	        this.config.setGdid(SinaPushUtil.getLocaleLanguage(this.context));
	    }
		return this.config.getGdid();
	}

	public final String getPackageName() {
	    if (this.config.getServerHost() == null) {
	        this.config.setServerHost(this.context.getPackageName());
	    }
		return this.config.getServerHost();
	}

	public final void setServiceAction(String serviceAction) {
	    if (!TextUtils.isEmpty(serviceAction) && !serviceAction.equals(this.config.getServerKey())) {
	        this.config.setServerKey(serviceAction);
	    }	    
	}

	public final String getServiceAction() {
		String action = this.config.getServerKey();
		// Rebuilt when missing or when it was formed before sessionId was known.
		if (action == null || (action != null && action.endsWith("null"))) {
		    this.config.setServerKey("sina.push.action.service." + this.config.getSessionId());
		}
		return this.config.getServerKey();
	}

	public final String getCarrier() {
	    if (this.config.getServerPort() == null) {
	        this.config.setServerPort(SinaPushUtil.getAppVersionInfo(this.context));
	    }
		return this.config.getServerPort();
	}

	public final String getStatUrlValue() {
	    if (this.config.getStatUrl() == null) {
	        this.config.setStatUrl(SinaPushUtil.getMacAddress2(this.context));
	    }
		return this.config.getStatUrl();
	}

	public final String getAndroidId()
	{
	    if (this.config.getPushUrl() == null) {
	        this.config.setPushUrl(SinaPushUtil.getDeviceInfoHash(this.context));
	    }
		return this.config.getPushUrl();
	}

	public final void setCanPush(int canPush) {
	    if (this.config.getPollInterval() != canPush) {
	        this.config.setPollInterval(canPush);
	        this.preferences.edit().putInt("key.can_push", canPush).commit();
	    }		
	}

	public final int getCanPush() {
	    // -1 marks "not loaded"; this pattern recurs in the int getters below.
	    if (this.config.getPollInterval() == -1) {
	        this.config.setPollInterval(this.preferences.getInt("key.can_push", 0));
	    }
		return this.config.getPollInterval();
	}

	public final void setCommandLoggable(int loggable) {
	    // Only 0, 1 and 2 are accepted; other values are ignored silently.
	    if ((loggable == 0 || loggable == 1 || loggable == 2) && this.config.getConnectTimeout() != loggable) {
	        this.config.setConnectTimeout(loggable);
	        this.preferences.edit().putInt("key.command.loggable", loggable).commit();
	    }
	}

	public final int getCommandLoggable() {
	    if (this.config.getConnectTimeout() == -1) {
	        this.config.setConnectTimeout(this.preferences.getInt("key.command.loggable", 2));
	    }
		return this.config.getConnectTimeout();
	}

	public final void setNormalLoggable(boolean loggable) {
	    int temp = loggable ? 1 : 0;
	    if (this.config.getHeartbeatInterval() != temp) {
	        this.config.setHeartbeatInterval(temp);
	        this.preferences.edit().putInt("key.normal.loggable", temp).commit();
	    }		
	}

	public final boolean isLoggable() {
	    int commandLoggable = this.getCommandLoggable();

	    if (this.config.getHeartbeatInterval() == -1) {
	        this.config.setHeartbeatInterval(this.preferences.getInt("key.normal.loggable", 0));
	    }

	    boolean normalLoggable = this.config.getHeartbeatInterval() == 1;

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

	public final void setPushServiceEnabled(boolean enabled) {
		LogUtil.logVerbose("PreferenceUtil.isPushServiceEnabled=" + enabled);
		this.config.setEnabled(enabled);
		this.preferences.edit().putBoolean("key.push.enable", enabled).commit();
	}

	public final boolean isPushServiceEnabled() {
		LogUtil.logVerbose("PreferenceUtil.isPushServiceEnabled=" + this.config.isEnabled());
		// Reads the preference, not the cache, so the logged value and the returned value can
		// differ after another process writes.
		return this.preferences.getBoolean("key.push.enable", true);
	}

	public final void setConfigType(int type) {
	    if (this.config.getRetryCount() != type) {
	        // Held only in memory; a new instance derives it again from the channel id via
	        // channelFlag.
	        this.config.setRetryCount(type);
	    }
	}

	public final int getConfigType() {
	    if (this.config.getRetryCount() == -1) {
	        this.config.setRetryCount(Configration.channelFlag(this.config.getUserId()));
	    }
	    return this.config.getRetryCount();
	}

	public final void setFrom(String from) {
	    if (!TextUtils.isEmpty(from) && !from.equals(this.config.getAppId())) {
	        this.config.setAppId(from);
	        this.preferences.edit().putString("key.from", from).commit();
	    }
	}
	
	@SuppressWarnings("deprecation")
    public final String getAppVersion() {
	    if (this.config.getToken() == null) {
	        this.config.setToken(this.preferences.getString("key.app.version", ""));
	    }
		return this.config.getToken();
	}

	public final void setAppVersion(String version) {
	    if (!TextUtils.isEmpty(version) && !version.equals(this.config.getToken())) {
	        this.config.setToken(version);
	        this.preferences.edit().putString("key.app.version", version).commit();
	    }		
	}

	public final void setWm(String wm) {
	    if (!TextUtils.isEmpty(wm) && !wm.equals(this.config.getAid())) {
            this.config.setAid(wm);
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
	    if (!TextUtils.isEmpty(aid) && !aid.equals(this.config.getGxGdid())) {
	        this.config.setGxGdid(aid);
	        this.preferences.edit().putString("key.aid", aid).commit();
	    }	    		
	}

	public final void setUidNew(String uid) {
	    if (!TextUtils.isEmpty(uid) && !uid.equals(this.config.getGwid())) {
            this.config.setGwid(uid);
            // uid must parse as a long, otherwise parseLong throws NumberFormatException to the
            // caller.
            this.preferences.edit().putLong("key.uid.new", Long.parseLong(uid)).commit();
	    }	    		
	}

	/**
	 * Returns 0 when the id is missing or cannot be parsed.
	 */
	public final long getUidLong() {
	    long serviceUid = 0L;

	    try {
	        if (TextUtils.isEmpty(this.config.getGwid())) {
	            this.config.setGwid(Long.toString(preferences.getLong("key.uid.new", 0)));
	        }

	        if (!TextUtils.isEmpty(this.config.getGwid())) {
	            serviceUid = Long.parseLong(this.config.getGwid());
	        }
	    } catch (NumberFormatException e) {
	        LogUtil.logError("parse uid error" + e.getMessage());
	    }
	    return serviceUid;
	}

    public final String getWm() {
        if (this.config.getAid() == null) {
            this.config.setAid(this.preferences.getString("key.wm", ""));
        }
        return this.config.getAid();
    }

    public final String getGsid()
    {
        if (this.config.getGsid() == null) {
            this.config.setGsid(this.preferences.getString("key.gsid", ""));
        }
        return this.config.getGsid();
    }

    public final String getAid() {
        if (this.config.getGxGdid() == null) {
            this.config.setGxGdid(this.preferences.getString("key.aid", ""));
        }
        return this.config.getGxGdid();
    }

    public final String getGwid() {
        if (this.config.getUid() == null) {
            this.config.setUid(this.preferences.getString("key.gwid", ""));
        }

        String lastUid = this.config.getUid();

        // With no stored gwid, falls back to the short device id and persists it, so later calls
        // return the same value.
        if (TextUtils.isEmpty(lastUid)) {
            lastUid = getShortDeviceId();

            if (!TextUtils.isEmpty(lastUid) && !lastUid.equals(this.config.getUid())) {
                this.config.setUid(lastUid);
                this.preferences.edit().putString("key.gwid", lastUid).commit();
            }
        }
        return this.config.getUid();
    }

	/**
	 * Only the Weibo host app resolves the id by reflection; any reflection failure leaves null.
	 * Other apps get the device info hash.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		if (SinaPushUtil.isSinaWeibo(context)) {
			try {
				Class<?> cls = Class.forName("com.sina.deviceidjnisdk.DeviceId");
				Method method = cls.getMethod("getDeviceId", Context.class);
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

	private String getShortDeviceId(){
		String strId = "";
		String strDeviceId = PreferenceUtil.getDeviceId(context);
		if (TextUtils.isEmpty(strDeviceId)) {
			return strId;
		}

		try {
			int nLen = strDeviceId.length();
			// Keeps at most 20 chars: a 32-char id gives its first 20, and a 12-char id is
			// returned whole.
			strId = nLen > 19 ?	strDeviceId.substring(0, 20) : strDeviceId.substring(0, nLen);
		} catch (Exception e) {
			LogUtil.logError("getShortDeviceID: " + e.getMessage());
		}
		return strId;
	}

	public final void setProxy(boolean isProxy) {
	    this.config.setDebug(isProxy);
	    this.preferences.edit().putBoolean("key.isproxy", isProxy).commit();
	}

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
			// Outside the Weibo host app the username is always the literal "test".
			username = "test";
		}

		return username;
	}

	public final boolean isProxy() {
	    // Reloaded from preferences on every call, so writes from other processes are picked up.
	    this.config.setDebug(this.preferences.getBoolean("key.isproxy", false));
		return this.config.isDebug();
	}

	/**
	 * Returns the first byte of files/filelock, or -1 when the file is missing, empty or
	 * unreadable; no lock is taken for the read.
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

	public final NetworkState.NetStatus getNetStatus() {
	    this.config.setVersion(readLockFlag(this.context));
		NetworkState.NetStatus status = NetworkState.NetStatus.UNKNOW;
		// The file holds the ordinal written by saveNetStatus, so cases 0 and 1 must match the
		// enum positions of MOBILE and WIFI.
		switch (this.config.getVersion()) {
		case 0:
			status = NetworkState.NetStatus.MOBILE;
			break;
		case 1:
			status = NetworkState.NetStatus.WIFI;
			break;
		}
		
		return status;
	}

	public final void saveNetStatus(NetworkState.NetStatus status) {
		this.config.setVersion(status.ordinal());
		FileOutputStream out = null;
		FileChannel channel = null;
		FileLock lock = null;
		try {
			String path = context.getFilesDir() + File.separator + "filelock";
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			
			// Opening without append truncates the file before the lock is taken.
			out = new FileOutputStream(file, false);
			channel = out.getChannel();
			
			// Blocks until no other process holds the lock on this file.
			lock = channel.lock();
			if (lock != null) {
				// write(int) stores only the low 8 bits of the ordinal.
				out.write(status.ordinal());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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

/*
 * Service message of type 1001 carrying a gdid string, convertible to and from a Bundle under the
 * keys appid, type and key.gdid.
 */
package com.sina.push.service.message;

import android.os.Bundle;

/**
 * 保持后台链接的GDID的消息
 * 
 */
public class GdidServiceMsg extends ServiceMsg {
	private String gdid;

	public GdidServiceMsg() {
		setMsgType(1001);
	}

	/**
	 * Replaces the constructor's type with the bundle's value and returns this.
	 */
	public final ServiceMsg fromBundle(Bundle bundle) {
		this.setAppId(bundle.getString("appid"));
		this.setMsgType(bundle.getInt("type"));
		gdid = bundle.getString("key.gdid");
		return this;
	}

	/**
	 * Fills the inherited per-instance Bundle and returns that same object, so repeated calls
	 * overwrite one Bundle.
	 */
	public final Bundle toBundle() {
		bundle.putString("appid", this.getAppId());
		bundle.putInt("type", this.getMsgType());
		bundle.putString("key.gdid", this.gdid);
		return bundle;
	}

	public final void setGdid(String gdid) {
		this.gdid = gdid;
	}
}

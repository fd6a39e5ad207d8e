/*
 * Holds the result, gdid and connType strings of a server result record. getPreferredValue returns
 * gdid when it is non-empty, otherwise connType, otherwise null.
 */
package com.sina.push.response;

import android.text.TextUtils;

/**
 * @describe 返回的result结构体实体类
 */
public class Result {

	private String result;
	private String gdid;
	private String connType;

	// 优先返回 gdid，其次 conn_type，都为空时返回 null
	public final String getPreferredValue() {
		// TextUtils.isEmpty treats both null and "" as empty, so a gdid of "" with a connType of
		// "wifi" returns "wifi".
		if (!TextUtils.isEmpty(gdid)) {
			return gdid;
		} else if (!TextUtils.isEmpty(connType)) {
			return connType;
		} else {
			return null;
		}
	}

	public final void setResult(String result) {
		this.result = result;
	}

	public final void setGdid(String gdid) {
		this.gdid = gdid;
	}

	public final void setConnType(String connType) {
		this.connType = connType;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Result").append(" = ");
		sb.append("Result:").append(this.result);
		sb.append(" gdid:").append(this.gdid);
		sb.append(" conn_type:").append(this.connType);
		return sb.toString();
	}
}

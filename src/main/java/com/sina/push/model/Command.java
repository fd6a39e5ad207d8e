/*
 * Mutable command value, built empty and filled through setters, or read from an Intent's extras
 * under fixed "key.command..." keys. Codes default to 0 and object fields to null when an extra is
 * absent.
 */
package com.sina.push.model;

import android.content.Intent;
import android.os.Parcelable;

import com.sina.push.utils.SinaPushUtil;

public class Command {
	
	private int channelCode = 0;
	private int cmdCode =0;
	private String param = null;
	private String[] params=null;
	private Parcelable extra = null;
	private byte[] byteArray=null;
	
	public Command(){}
	
	/**
	 * 从Intent创建一个命令
	 * @param intent
	 */
	public Command(Intent intent){
		// A null intent leaves every field at its default. Missing extras fall back the same way,
		// because getIntExtra is given 0 as its default and the other getters return null for
		// absent keys.
		if(intent != null){
			this.channelCode=intent.getIntExtra("key.command.channel", 0);
			this.cmdCode =intent.getIntExtra("key.command", 0);
			this.param =intent.getStringExtra("key.command.param");
			this.params =intent.getStringArrayExtra("key.command.params");			
			this.extra = intent.getParcelableExtra("key.command.extra");
			this.byteArray= intent.getByteArrayExtra("key.command.byteArray");
		}
	}
	
	public final int getChannelCode() {
		return this.channelCode;
	}

	
	public final void setChannelCode(int channelCode) {
		this.channelCode = channelCode;
	}


	public final void setExtra(Parcelable extra) {
		this.extra = extra;
	}


	public final void setParam(String param) {
		this.param = param;
	}


	public final int getCmdCode() {
		return cmdCode;
	}


	public final void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}


	public final String[] getParams() {
		return params;
	}


	public final String getParam() {
		return param;
	}


	public final Parcelable getExtra() {
		return extra;
	}


	public final byte[] getByteArray() {
		return byteArray;
	}

	/**
	 * Besides the two codes, only params and extra are printed; param and byteArray are left out.
	 * Extra is appended only when it is non-null.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer("Command: [");
		sb.append("channelCode=").append(this.channelCode).append(", ").append("cmdCode=").append(this.cmdCode)
		.append(", params=").append(SinaPushUtil.arrayToString(this.params));
		if(extra != null){
			sb.append(", extra=").append(extra.toString());
		}
		sb.append("]");		
		return sb.toString();
	}
}

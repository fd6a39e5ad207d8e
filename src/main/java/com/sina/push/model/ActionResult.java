/*
 * Parcelable result record that carries an action name, an extra string, an integer result code
 * and a reason. writeToParcel and CREATOR must use the same field order.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionResult implements Parcelable{

	private int resultCode;
	private String action;
	private String extra;
	private String reason;
	
	/**
	 * Reads the fields in the order writeToParcel writes them: action, extra, resultCode, reason.
	 * Changing the order on either side alone scrambles the fields when they are read back.
	 */
	public static final Parcelable.Creator CREATOR =new Creator() {
		
		@Override
		public Object[] newArray(int size) {
			return new ActionResult[size];
		}
		
		@Override
		public Object createFromParcel(Parcel source) {
			ActionResult r = new ActionResult();
			r.setAction(source.readString());
			r.setExtra(source.readString());
			r.setResultCode(source.readInt());
			r.setReason(source.readString());
			return r;
		}
	};
	
	
	public final void setReason(String reason) {
		this.reason = reason;
	}

	
	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	
	public final int getResultCode() {
		return resultCode;
	}

	
	public final void setAction(String action) {
		this.action = action;
	}

	
	
	
	public final void setExtra(String extra) {
		this.extra = extra;
	}


	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the format that CREATOR.createFromParcel expects.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(action);
		dest.writeString(extra);
		dest.writeInt(resultCode);
		dest.writeString(reason);
	}
	
	public String toString(){
		return "ActionResult: [aciton="+action+", extra="+extra+", resultCode="+resultCode+", reason="+reason+"]";
	}
	
}

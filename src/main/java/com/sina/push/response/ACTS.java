package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.utils.SinaPushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 推送动作
 */

public class ACTS implements Parcelable {

	private List args = new ArrayList();

	private String funName;

	/**
	 * Returns the live list, so changes made through it show in this object.
	 */
	public final List getArgs() {
		return args;
	}

	public final void addArg(String paramString) {
		this.args.add(paramString);
	}

	public final void addArgs(List paramList) {
		this.args.addAll(paramList);
	}

	public final String getFunName() {
		return this.funName;
	}

	public final void setFunName(String paramString) {
		this.funName = paramString;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return "ACTS:[funName=" + this.funName + ",args="
				+ SinaPushUtil.listToString(this.args) + "]";
	}

	/**
	 * Writes funName, then args. createFromParcel must read them in the same order.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.funName);
		paramParcel.writeList(this.args);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel paramAnonymousParcel) {
			ACTS localACTS = new ACTS();
			localACTS.setFunName(paramAnonymousParcel.readString());
			// Reads back the list that writeList wrote. ArrayList's class loader is enough for
			// plain strings, and addArgs appends them to the new instance's empty list.
			localACTS.addArgs(paramAnonymousParcel.readArrayList(ArrayList.class
					.getClassLoader()));
			return localACTS;
		}

		public Object[] newArray(int size) {
			return new ACTS[size];
		}
	};

}

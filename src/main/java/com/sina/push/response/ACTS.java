/*
 * Parcelable holder for one push action: a function name and an ordered, untyped list of
 * arguments. writeToParcel writes the name and then the list. CREATOR reads them back in the same
 * order into a fresh instance, appending the list to its empty args.
 */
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

	/**
	 * addArg and addArgs append to this list, and getArgs returns the live list rather than a
	 * copy.
	 */
	private List args = new ArrayList();

	private String funName;

	public final List getArgs() {
		return args;
	}

	public final void addArg(String arg) {
		this.args.add(arg);
	}

	public final void addArgs(List args) {
		this.args.addAll(args);
	}

	public final String getFunName() {
		return this.funName;
	}

	public final void setFunName(String funName) {
		this.funName = funName;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return "ACTS:[funName=" + this.funName + ",args="
				+ SinaPushUtil.listToString(this.args) + "]";
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.funName);
		dest.writeList(this.args);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			ACTS act = new ACTS();
			act.setFunName(source.readString());
			act.addArgs(source.readArrayList(ArrayList.class
					.getClassLoader()));
			return act;
		}

		public Object[] newArray(int size) {
			return new ACTS[size];
		}
	};

}

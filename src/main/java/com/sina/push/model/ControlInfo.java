/*
 * Carries a pair of ints, a type and a value, across processes as a Parcelable. CREATOR rebuilds
 * it by reading the two ints back in the same order that writeToParcel wrote them.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server control command (action type above 100) passed on to the app with action 10004.
 */
public class ControlInfo implements Parcelable {

	private int type;
	private int value;

	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public Object[] newArray(int size) {
			return new ControlInfo[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			ControlInfo info = new ControlInfo();
			// Reads must follow writeToParcel's order, type first and then value; swapping them on
			// either side would exchange the two fields.
			info.setType(source.readInt());
			info.setValue(source.readInt());
			return info;
		}
	};

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(value);
	}

	public String toString() {
		return "ControlInfo: [type=" + type + ", value=" + value + "]";
	}
}

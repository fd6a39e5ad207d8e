package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  透传消息公共体实体类。
 */

public class ExtraData implements Parcelable {
	/**
	 * Only setters are exposed, so the values are read back only through toString and parceling.
	 */
	private String type;

	private String title;

	private String text;

	private String url;

	public final void setType(String paramString) {
		this.type = paramString;
	}

	public final void setTitle(String paramString) {
		this.title = paramString;
	}

	public final void setText(String paramString) {
		this.text = paramString;
	}

	public final void setUrl(String paramString) {
		this.url = paramString;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return "ExtraData:[type=" + this.type + ",title=" + this.title
				+ ",text=" + this.text + ",url=" + this.url + "]";
	}

	/**
	 * Writes type, title, text, url in that order. createFromParcel reads the same order, so any
	 * change must be made on both sides.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.type);
		paramParcel.writeString(this.title);
		paramParcel.writeString(this.text);
		paramParcel.writeString(this.url);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel paramAnonymousParcel) {
			ExtraData localExtraData = new ExtraData();
			localExtraData.setType(paramAnonymousParcel.readString());
			localExtraData.setTitle(paramAnonymousParcel.readString());
			localExtraData.setText(paramAnonymousParcel.readString());
			localExtraData.setUrl(paramAnonymousParcel.readString());
			return localExtraData;
		}

		public Object[] newArray(int size) {
			return new ExtraData[size];
		}
	};
}

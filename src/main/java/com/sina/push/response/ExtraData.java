/*
 * Parcelable with four strings: type, title, text and url. writeToParcel writes them in that
 * order, and CREATOR reads them back in the same order into a new instance. Any added field must
 * take the same position in both methods.
 */
package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  透传消息公共体实体类。
 */

public class ExtraData implements Parcelable {
	private String type;

	private String title;

	private String text;

	private String url;

	/**
	 * There are only setters, so after unparceling the values can be seen only through toString.
	 */
	public final void setType(String type) {
		this.type = type;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return "ExtraData:[type=" + this.type + ",title=" + this.title
				+ ",text=" + this.text + ",url=" + this.url + "]";
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.title);
		dest.writeString(this.text);
		dest.writeString(this.url);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			ExtraData data = new ExtraData();
			data.setType(source.readString());
			data.setTitle(source.readString());
			data.setText(source.readString());
			data.setUrl(source.readString());
			return data;
		}

		public Object[] newArray(int size) {
			return new ExtraData[size];
		}
	};
}

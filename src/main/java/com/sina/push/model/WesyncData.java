/*
 * Parcelable wrapper for a raw byte payload, written to the parcel as a length int followed by the
 * bytes.
 */
package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WesyncData  implements Parcelable{
	private byte[] payload;


	public final void setPayload(byte[] payload) {
		this.payload = payload;
	}


	public final byte[] getPayload() {
		return payload;
	}


	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){  

		public Object[] newArray(int size) {  
			return new WesyncData[size];  
		}  

		// Reads the length first to size the buffer, so readByteArray gets an array that matches
		// what writeToParcel wrote.
		public Object createFromParcel(Parcel in) {  
			WesyncData rt = new WesyncData();
			int size = in.readInt();
			byte[] b=new byte[size];
			in.readByteArray(b);
			rt.setPayload(b);
			return rt;  
		}  

	};  

	public int describeContents() {
		return 0;
	}


	/**
	 * Payload must be set before writing, because its length is read directly.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		int size = payload.length;
		dest.writeInt(size);
		dest.writeByteArray(payload);
	}  

}

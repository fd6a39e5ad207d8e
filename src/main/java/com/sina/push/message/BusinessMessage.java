/*
 * Wraps an opaque byte array that can cross Android process boundaries as a Parcelable and be sent
 * as command 31 on the major stream. writeToParcel writes the length and then the bytes. CREATOR
 * reads them back in that same order into a new instance through setData.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

import java.util.Arrays;

public class BusinessMessage implements Parcelable {
	
	private byte[] data;
	
	public static final Creator CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel parcel) {
			
			BusinessMessage businessMessage = new BusinessMessage();
			
			// The length is read first so the array can be sized before readByteArray fills it.
			// This order has to match writeToParcel.
			int dataLength = parcel.readInt();
			byte[] data = new byte[dataLength];
			parcel.readByteArray(data);
			businessMessage.setData(data);
			
			return businessMessage;
		}

		@Override
		public Object[] newArray(int i) {
			return new BusinessMessage[i];
		}
	};
	
	public BusinessMessage() {}
	
	public BusinessMessage(byte[] data) {
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
		// data must be set before parceling; a null array throws here on .length.
		parcel.writeInt(this.data.length);
		parcel.writeByteArray(this.data);
	}
	
	public final BinMessage toBinMessage() {
		// Each build uses up one serial number from the shared SocketManager counter.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 31,
				(byte) SocketManager.SERIAL_NO++);
		builder.writeBytes(data);
		return builder.build();
	}

	public final void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" when no data was set.
		return "BusinessMessage [data=" + Arrays.toString(data) + "]";
	}
	
}

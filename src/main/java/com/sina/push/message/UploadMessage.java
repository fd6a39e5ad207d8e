/*
 * Carries a byte block and a log id. It can be parceled across Android processes and sent as
 * command 25 on the major stream. writeToParcel writes the block length, the block bytes, then
 * logId. CREATOR reads them back in that order through the setters.
 */
package com.sina.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.net.socket.BinMessage;
import com.sina.push.net.socket.SocketManager;

import java.util.Arrays;

public class UploadMessage implements Parcelable {
	
	private byte[] block;
	private String logId;
	
	public UploadMessage() {}
	
	public UploadMessage(byte[] block, String logId) {
		this.block = block;
		this.logId = logId;
	}
	
	public static final Creator CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel parcel) {
			
			UploadMessage uploadMessage = new UploadMessage();
			
			// The length comes first so the array can be sized before readByteArray. Changing the
			// order on either side breaks reading.
			int dataLength = parcel.readInt();
			byte[] block = new byte[dataLength];
			parcel.readByteArray(block);
			uploadMessage.setBlock(block);
			// The string is read last because writeToParcel writes it after the block.
			uploadMessage.setLogId(parcel.readString());
			
			return uploadMessage;
		}

		@Override
		public Object[] newArray(int i) {
			return new UploadMessage[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
		// block must be set before parceling; a null block throws here on .length.
		parcel.writeInt(this.block.length);
		parcel.writeByteArray(this.block);
		parcel.writeString(logId);
	}

	public final BinMessage toBinMessage() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.MAJOR_STREAM_ID,
				(byte) 25, (byte) SocketManager.SERIAL_NO++);
		// The bytes are written before the logId string, and receivers parse them in that order.
		builder.writeBytes(block).writeString(logId);
		return builder.build();
	}

	public final void setLogId(String logId) {
		this.logId = logId;
	}

	public final void setBlock(byte[] block) {
		this.block = block;
	}

	@Override
	public String toString() {
		return "UploadMessage [ block=" + Arrays.toString(block) + ", logid="
				+ logId;
	}
	
}

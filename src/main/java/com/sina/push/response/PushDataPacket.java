package com.sina.push.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @describe 推送消息格式
 */

public class PushDataPacket implements Parcelable {

    private String srcJson;

    private String msgId;

    private int appId;

    private ArrayList acts = new ArrayList();

    private MPS mps;

    private Bundle extras = new Bundle();

    public final void setAppId(int paramInt) {
        this.appId = paramInt;
    }

    /**
     * Merges into the existing bundle, so keys already present are overwritten.
     */
    public final void addExtras(Bundle paramBundle) {
        this.extras.putAll(paramBundle);
    }

    /**
     * Accepts any Parcelable but casts it to MPS, so any other type throws ClassCastException. A
     * null leaves mps null.
     */
    public final void setMps(Parcelable paramParcelable) {
        this.mps = ((MPS) paramParcelable);
    }

    public final void addAct(ACTS paramACTS) {
        this.acts.add(paramACTS);
    }

    public final void setMsgId(String paramString) {
        this.msgId = paramString;
    }


    public final void putExtra(String paramString1, String paramString2) {
        this.extras.putString(paramString1, paramString2);
    }

    /**
     * Returns true only when "handle_by_app" is exactly the string "1". A missing key, "0" or
     * "true" all give false.
     */
    public final boolean isHandleByApp() {
        String str = this.extras.getString("handle_by_app");
        return (str != null) && (str.equals("1"));
    }

    public final String getMsgId() {
        return this.msgId;
    }

    public final void setSrcJson(String paramString) {
        this.srcJson = paramString;
    }

    public final int getAppId() {
        return this.appId;
    }

    public final MPS getMps() {
        return this.mps;
    }

    public int describeContents() {
        return 0;
    }

    public final ArrayList getActs() {
        return this.acts;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final String getSrcJson() {
        return this.srcJson;
    }

    /**
     * Writes srcJson, msgId, appId, acts, mps, extras in that order, and createFromParcel reads
     * the same order. writeParcelable also accepts a null mps.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.srcJson);
        paramParcel.writeString(this.msgId);
        paramParcel.writeInt(this.appId);
        paramParcel.writeTypedList(this.acts);
        paramParcel.writeParcelable(this.mps, 0);
        paramParcel.writeBundle(this.extras);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel paramAnonymousParcel) {
            PushDataPacket localPushMsgPacket = new PushDataPacket();
            localPushMsgPacket.setSrcJson(paramAnonymousParcel.readString());
            localPushMsgPacket.setMsgId(paramAnonymousParcel.readString());
            localPushMsgPacket.setAppId(paramAnonymousParcel.readInt());
            // Fills the acts list made by the field initializer, using ACTS.CREATOR to match
            // writeTypedList.
            paramAnonymousParcel.readTypedList(localPushMsgPacket.getActs(), ACTS.CREATOR);
            localPushMsgPacket.setMps((Parcelable) paramAnonymousParcel.readParcelable(MPS.class.getClassLoader()));
            localPushMsgPacket.addExtras(paramAnonymousParcel.readBundle());

            return localPushMsgPacket;
        }

        public Object[] newArray(int size) {
            return new PushDataPacket[size];
        }
    };

}

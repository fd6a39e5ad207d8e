/*
 * Parcelable form of one push message: its source JSON, message id, app id, a list of ACTS
 * actions, an optional MPS body and a Bundle of string extras. Instances are built with setters
 * and adders and then parcelled. CREATOR rebuilds an instance by filling the existing acts list
 * and merging the read Bundle into extras. isHandleByApp reports whether the handle_by_app extra
 * marks the message for the app to handle.
 */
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

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Merges with putAll, so keys already present are overwritten and all other keys are kept.
     */
    public final void addExtras(Bundle extras) {
        this.extras.putAll(extras);
    }

    /**
     * Takes a Parcelable so that readParcelable's result can be passed in directly. The cast fails
     * for any object that is not an MPS, while null is stored as null.
     */
    public final void setMps(Parcelable mps) {
        this.mps = ((MPS) mps);
    }

    public final void addAct(ACTS act) {
        this.acts.add(act);
    }

    public final void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public final void putExtra(String key, String value) {
        this.extras.putString(key, value);
    }

    public final boolean isHandleByApp() {
        String str = this.extras.getString("handle_by_app");
        // Only the exact string "1" counts; a missing key, "true" or "01" all give false.
        return (str != null) && (str.equals("1"));
    }

    public final String getMsgId() {
        return this.msgId;
    }

    public final void setSrcJson(String srcJson) {
        this.srcJson = srcJson;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.srcJson);
        dest.writeString(this.msgId);
        dest.writeInt(this.appId);
        dest.writeTypedList(this.acts);
        dest.writeParcelable(this.mps, 0);
        dest.writeBundle(this.extras);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel source) {
            PushDataPacket packet = new PushDataPacket();
            packet.setSrcJson(source.readString());
            packet.setMsgId(source.readString());
            packet.setAppId(source.readInt());
            // readTypedList fills the list returned by getActs in place, building each element
            // with ACTS.CREATOR.
            source.readTypedList(packet.getActs(), ACTS.CREATOR);
            packet.setMps(source.readParcelable(MPS.class.getClassLoader()));
            packet.addExtras(source.readBundle());

            return packet;
        }

        public Object[] newArray(int size) {
            return new PushDataPacket[size];
        }
    };

}

package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.push.utils.SinaPushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 透传消息实体类
 */

public class MPS implements Parcelable {

    private int type;

    private String content;

    private String title;

    /**
     * textList and contentList start empty and are never null. addText and addContent append to
     * them, and the getters return the live lists.
     */
    private List textList = new ArrayList();

    private List contentList = new ArrayList();

    private String desc;

    private String data;

    private String tts;

    private String badge;

    private String sound;

    private String icon;

    /**
     * vibrate and type are the only int fields. Both are parceled with writeInt/readInt at fixed
     * positions.
     */
    private int vibrate;

    private String launchImage;

    private String display;

    private String actButton;

    public final int getType() {
        return type;
    }

    public final void setType(int paramInt) {
        this.type = paramInt;
    }

    public final void addText(String paramString) {
        this.textList.add(paramString);
    }

    public final List getTextList() {
        return textList;
    }

    public final void setVibrate(int paramInt) {
        this.vibrate = paramInt;
    }

    public final void addContent(String paramString) {
        this.contentList.add(paramString);
    }

    public final List getContentList() {
        return contentList;
    }

    public final void setDesc(String paramString) {
        this.desc = paramString;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setData(String paramString) {
        this.data = paramString;
    }

    public final String getData() {
        return data;
    }

    public final void setTts(String paramString) {
        this.tts = paramString;
    }

    public final String getSound() {
        return sound;
    }

    public final void setBadge(String paramString) {
        this.badge = paramString;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setSound(String paramString) {
        this.sound = paramString;
    }

    public final int getVibrate() {
        return vibrate;
    }

    public final void setIcon(String paramString) {
        this.icon = paramString;
    }

    public final String getDisplay() {
        return display;
    }

    public final void setLaunchImage(String paramString) {
        this.launchImage = paramString;
    }

    public final String getActButton() {
        return actButton;
    }

    public final void setDisplay(String paramString) {
        this.display = paramString;
    }

    public final void setTitle(String paramString) {
        this.title = paramString;
    }

    public final void setContent(String paramString) {
        this.content = paramString;
    }

    public final void setActButton(String paramString) {
        this.actButton = paramString;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * textList and contentList appear without labels, the first after title and the second after
     * content. launchImage is labelled "lounchImage".
     */
    public String toString() {
        return "MPS:[type=" + this.type + ",title=" + this.title + ","
                + SinaPushUtil.listToString(this.textList) + ",content="
                + this.content + "," + SinaPushUtil.listToString(this.contentList)
                + ",desc=" + this.desc + ",data=" + this.data
                + ",tts=" + this.tts + ",badge=" + this.badge + ",sound=" + this.sound
                + ",icon=" + this.icon + ",vibrate=" + this.vibrate
                + ",lounchImage=" + this.launchImage + ",display=" + this.display
                + ",actButton=" + this.actButton + "]";
    }

    /**
     * The field order is a wire contract: type, content, title, desc, data, tts, badge, sound,
     * icon, vibrate, launchImage, display, actButton, then contentList and textList. If
     * createFromParcel does not read in exactly this order, every later value shifts.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.type);
        paramParcel.writeString(this.content);
        paramParcel.writeString(this.title);
        paramParcel.writeString(this.desc);
        paramParcel.writeString(this.data);
        paramParcel.writeString(this.tts);
        paramParcel.writeString(this.badge);
        paramParcel.writeString(this.sound);
        paramParcel.writeString(this.icon);
        paramParcel.writeInt(this.vibrate);
        paramParcel.writeString(this.launchImage);
        paramParcel.writeString(this.display);
        paramParcel.writeString(this.actButton);
        // contentList is written before textList. Changing the order on one side only would swap
        // the two lists on read.
        paramParcel.writeStringList(this.contentList);
        paramParcel.writeStringList(this.textList);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel paramAnonymousParcel) {
            MPS localMPS = new MPS();
            localMPS.setType(paramAnonymousParcel.readInt());
            localMPS.setContent(paramAnonymousParcel.readString());
            localMPS.setTitle(paramAnonymousParcel.readString());
            localMPS.setDesc(paramAnonymousParcel.readString());
            localMPS.setData(paramAnonymousParcel.readString());
            localMPS.setTts(paramAnonymousParcel.readString());
            localMPS.setBadge(paramAnonymousParcel.readString());
            localMPS.setSound(paramAnonymousParcel.readString());
            localMPS.setIcon(paramAnonymousParcel.readString());
            localMPS.setVibrate(paramAnonymousParcel.readInt());
            localMPS.setLaunchImage(paramAnonymousParcel.readString());
            localMPS.setDisplay(paramAnonymousParcel.readString());
            localMPS.setActButton(paramAnonymousParcel.readString());
            // readStringList fills the lists that the field initializers already created, so no
            // new list is assigned.
            paramAnonymousParcel.readStringList(localMPS.getContentList());
            paramAnonymousParcel.readStringList(localMPS.getTextList());
            return localMPS;
        }

        public Object[] newArray(int size) {
            return new MPS[size];
        }
    };
}

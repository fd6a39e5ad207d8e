/*
 * Parcelable body of a pushed notification. It has an integer type and vibrate, display strings
 * such as title, content, desc, data, sound and icon, and two string lists, textList and
 * contentList. The lists start empty and grow through addText, addContent or the live lists the
 * getters return. writeToParcel writes the scalars in field order and then contentList before
 * textList, and CREATOR reads them back in exactly that order into the new object's existing
 * lists. Several fields, including content, title, tts, badge and launchImage, have only setters
 * and appear only in toString.
 */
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
     * On unparcel, readStringList fills this list in place, so the list must already exist before
     * CREATOR reads into it.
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
     * Stored and parcelled as a plain int, with no range enforced.
     */
    private int vibrate;

    private String launchImage;

    private String display;

    private String actButton;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void addText(String text) {
        this.textList.add(text);
    }

    public final List getTextList() {
        return textList;
    }

    public final void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * Appends to contentList and leaves the single content string set by setContent untouched.
     */
    public final void addContent(String content) {
        this.contentList.add(content);
    }

    public final List getContentList() {
        return contentList;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final String getData() {
        return data;
    }

    public final void setTts(String tts) {
        this.tts = tts;
    }

    public final String getSound() {
        return sound;
    }

    public final void setBadge(String badge) {
        this.badge = badge;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final int getVibrate() {
        return vibrate;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getDisplay() {
        return display;
    }

    public final void setLaunchImage(String launchImage) {
        this.launchImage = launchImage;
    }

    public final String getActButton() {
        return actButton;
    }

    public final void setDisplay(String display) {
        this.display = display;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setActButton(String actButton) {
        this.actButton = actButton;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The two lists appear without labels, one after title and one after content, in whatever form
     * the utility's listToString produces.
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
     * The write order is the int type, then eleven strings from content to actButton, with vibrate
     * written as an int between icon and launchImage, then contentList and textList. Moving any
     * write without the matching read shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.data);
        dest.writeString(this.tts);
        dest.writeString(this.badge);
        dest.writeString(this.sound);
        dest.writeString(this.icon);
        dest.writeInt(this.vibrate);
        dest.writeString(this.launchImage);
        dest.writeString(this.display);
        dest.writeString(this.actButton);
        dest.writeStringList(this.contentList);
        dest.writeStringList(this.textList);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel source) {
            MPS mps = new MPS();
            mps.setType(source.readInt());
            mps.setContent(source.readString());
            mps.setTitle(source.readString());
            mps.setDesc(source.readString());
            mps.setData(source.readString());
            mps.setTts(source.readString());
            mps.setBadge(source.readString());
            mps.setSound(source.readString());
            mps.setIcon(source.readString());
            mps.setVibrate(source.readInt());
            mps.setLaunchImage(source.readString());
            mps.setDisplay(source.readString());
            mps.setActButton(source.readString());
            // contentList is read before textList to match the write order; swapping these two
            // lines would exchange the two lists.
            source.readStringList(mps.getContentList());
            source.readStringList(mps.getTextList());
            return mps;
        }

        public Object[] newArray(int size) {
            return new MPS[size];
        }
    };
}

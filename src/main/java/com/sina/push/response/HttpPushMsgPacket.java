package com.sina.push.response;

import java.util.ArrayList;

/**
 * @describe Http传输解析后返回的报文解析实体类
 */
@Deprecated
public class HttpPushMsgPacket {

    private int result;

    private String msg;

    private String dext;

    private int connectType;

    private String aid;

    private int code;

    private int reconnectWait;

    private int messageCount;

    /**
     * This is a raw list. getPushMsgs hands it out live for callers to fill, and toString expects
     * every element to be a PushMsgPacket.
     */
    private ArrayList pushMsgs = new ArrayList();

    public final ArrayList getPushMsgs() {
        return pushMsgs;
    }


    public final void setResult(int result) {
        this.result = result;
    }

    public final void setAid(String aid) {
        this.aid = aid;
    }

    public final int getResult() {
        return result;
    }

    public final void setReconnectWait(int paramInt) {
        this.reconnectWait = paramInt;
    }

    public final void setMsg(String paramString) {
        this.msg = paramString;
    }


    /**
     * messageCount is set on its own and is never checked against pushMsgs.size().
     */
    public final int getMessageCount() {
        return this.messageCount;
    }


    public final void setMessageCount(int paramInt) {
        this.messageCount = paramInt;
    }

    public final void setDext(String paramString) {
        this.dext = paramString;
    }

    public final void setConnectType(int paramInt) {
        this.connectType = paramInt;
    }

    public final void setCode(int paramInt) {
        this.code = paramInt;
    }

    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("HttpPushMsgPacket").append(" = ");
        localStringBuilder.append("result:").append(this.result);
        localStringBuilder.append(" code:").append(this.code);
        localStringBuilder.append(" msg:").append(this.msg);
        localStringBuilder.append(" dext:").append(this.dext);
        localStringBuilder.append(" reconnectWait:").append(this.reconnectWait);
        localStringBuilder.append(" aid:").append(this.aid);
        localStringBuilder.append(" connectType:").append(this.connectType);
        localStringBuilder.append(" messageCount:").append(this.messageCount);
        // Each element is cast to PushMsgPacket, so any other type throws ClassCastException. An
        // empty list adds nothing after messageCount.
        for (int i = 0; i < this.pushMsgs.size(); i++) {
            PushMsgPacket localPushMsgPacket = (PushMsgPacket) this.pushMsgs
                    .get(i);
            localStringBuilder.append(" msg:(msgid:").append(localPushMsgPacket
                    .getMsgId());
            localStringBuilder.append(" msgData:").append(localPushMsgPacket
                    .getMsgData());
            localStringBuilder.append(")");
        }
        return localStringBuilder.toString();
    }
}

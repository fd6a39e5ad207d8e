/*
 * Deprecated holder for a push reply received over HTTP. It keeps status fields such as result,
 * code, msg, aid and reconnectWait, plus a list of pushed messages. Callers fill pushMsgs through
 * the live list that getPushMsgs returns. toString prints the scalar fields and then each
 * message's id and data.
 */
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

    /**
     * messageCount is set on its own and is never checked against the size of pushMsgs.
     */
    private int messageCount;

    /**
     * This is a raw list, and toString casts each element to PushMsgPacket, so logging throws
     * ClassCastException if any element has another type.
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

    public final void setReconnectWait(int reconnectWait) {
        this.reconnectWait = reconnectWait;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }


    public final int getMessageCount() {
        return this.messageCount;
    }


    public final void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public final void setDext(String dext) {
        this.dext = dext;
    }

    public final void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpPushMsgPacket").append(" = ");
        sb.append("result:").append(this.result);
        sb.append(" code:").append(this.code);
        sb.append(" msg:").append(this.msg);
        sb.append(" dext:").append(this.dext);
        sb.append(" reconnectWait:").append(this.reconnectWait);
        sb.append(" aid:").append(this.aid);
        sb.append(" connectType:").append(this.connectType);
        sb.append(" messageCount:").append(this.messageCount);
        // With two messages, the tail reads msg:(msgid:a msgData:x) msg:(msgid:b msgData:y), with
        // each entry preceded by a space.
        for (int i = 0; i < this.pushMsgs.size(); i++) {
            PushMsgPacket pushMsg = (PushMsgPacket) this.pushMsgs
                    .get(i);
            sb.append(" msg:(msgid:").append(pushMsg
                    .getMsgId());
            sb.append(" msgData:").append(pushMsg
                    .getMsgData());
            sb.append(")");
        }
        return sb.toString();
    }
}

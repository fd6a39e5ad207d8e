/*
 * Packet holding one integer result for a registration reply, readable through getResult and
 * printed by toString.
 */
package com.sina.push.response;

/**
 * @describe 用户注册成功或者失败返回结果实体类
 */


public class LoginPacket extends Packet {

    private int result;


    public final int getResult() {
        return result;
    }

    public final void setResult(int stateCode) {
        this.result = stateCode;
    }

    public String toString() {
        return "LoginPacket [result=" + result + "]";
    }
}

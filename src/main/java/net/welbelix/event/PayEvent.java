/*
 * Holds an integer code and a message, set in the constructor and read through getters.
 */
package net.welbelix.event;

public class PayEvent {

    private String mMsg;

    private int code;

    public PayEvent(int code, String msg) {
        this.code = code;
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Immutable event value: both fields are set once in the constructor and only read afterwards, so
 * receivers can't change it.
 */
package cn.braletor.ott.eventBean;

/** Event about the detail page: a message type and its text. */
public class DetailEventBean {

    private int msgType;
    private String msg;

    public DetailEventBean(int msgType, String msg) {
        this.msgType = msgType;
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }
}

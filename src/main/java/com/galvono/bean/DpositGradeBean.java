package com.galvono.bean;

/**
 * Answer of the deposit refund calls: code and msg.
 */
public class DpositGradeBean {
    /**
     * Same code and msg as BaseBean, without its payload fields.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

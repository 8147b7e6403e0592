/*
 * Event carrying a single string flag.
 */
package com.galvono.bean;

public class TongzhiEvent {
    /**
     * The "0" initializer is always replaced by the constructor argument, including null.
     */
    private String flag = "0";

    public TongzhiEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}

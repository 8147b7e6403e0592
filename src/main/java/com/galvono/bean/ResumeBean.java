/*
 * Holds one boolean, set in the constructor and read back through getImg.
 */
package com.galvono.bean;

public class ResumeBean {
    private boolean img;

    public ResumeBean(boolean img) {
        this.img = img;
    }

    public boolean getImg() {
        return img;
    }
}

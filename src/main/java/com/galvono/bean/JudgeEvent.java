package com.galvono.bean;

/**
 * Event carrying one boolean, exposed through getImg.
 */
public class JudgeEvent {
    private boolean img;

    public JudgeEvent(boolean img) {
        this.img = img;
    }

    public boolean getImg() {
        return img;
    }
}

package com.galvono.bean;

/**
 * Event carrying one boolean, exposed through isAllowed.
 */
public class JudgeEvent {
    private boolean allowed;

    public JudgeEvent(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }
}

package com.galvono.bean;

import java.io.Serializable;

/**
 * The user kept in syh.db by the last login: its key identifies it to the act/op calls.
 */
public class User implements Serializable {
    private String userid;
    private String username;
    private String key;

    /**
     * All three values are set once here and have no setters. A different login therefore needs a
     * new User.
     */
    public User(String userid, String username, String key) {
        this.userid = userid;
        this.username = username;
        this.key = key;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getKey() {
        return key;
    }
}

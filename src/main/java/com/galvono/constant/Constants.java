package com.galvono.constant;

/**
 * Values shared with the shop's server.
 */
public class Constants {
    /** code of a successful /api answer */
    public static final int SUCCESSCODE = 200;
}

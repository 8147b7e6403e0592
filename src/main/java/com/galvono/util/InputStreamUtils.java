/*
 * Wraps response bytes as UTF-8 text or as an in-memory stream.
 */
package com.galvono.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns response bytes into text or a stream.
 */
public class InputStreamUtils {

    public static String byteTOString(byte[] bytes) {
        // Null bytes give an empty string, not null.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static InputStream byteTOInputStream(byte[] bytes) {
        // Null bytes give a null stream here.
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}

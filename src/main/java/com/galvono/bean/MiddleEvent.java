/*
 * Immutable event holding an image string and a name, both set once in the constructor.
 */
package com.galvono.bean;

public class MiddleEvent {
    private final String img;
    private final String name;

    public MiddleEvent(String img, String mame) {
        this.img = img;
        this.name = mame;

    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }



}

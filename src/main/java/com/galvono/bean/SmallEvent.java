/*
 * Immutable event with an image string and a name, neither of which changes after construction.
 */
package com.galvono.bean;

public class SmallEvent {
    private final String img;
    private final String name;

    public SmallEvent(String img, String mame) {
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

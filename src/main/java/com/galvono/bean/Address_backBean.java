/*
 * Holds a contact's name, phone, address and ID, each set once in the constructor and never
 * changed.
 */
package com.galvono.bean;

public class Address_backBean {
    private final String tel;
    private final String name;
    private final String address;
    private final String ID;
    /**
     * The first argument becomes the name and the second the phone number.
     */
    public Address_backBean(String mame, String tel, String address, String ID){
        this.tel=tel;
        this.name=mame;
        this.address=address;
        this.ID=ID;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getID() {
        return ID;
    }
}

/*
 * Read-only store record with id, name and phone, and no setters.
 */
package com.galvono.bean;

/**
 * 店铺信息
 */
public class StoreInfoBean {
    private String store_id;
    private String store_name;
    private String store_phone;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }
}

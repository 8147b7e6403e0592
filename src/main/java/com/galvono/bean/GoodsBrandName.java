/*
 * A read-only brand row: a picture, a name and an int shop id, with getters only.
 */
package com.galvono.bean;

/**
 * 品牌：图片、名称和所属店铺（店铺id是StoreActivity读的int）
 */
public class GoodsBrandName {
    private String brand_pic;
    private String brand_name;
    private int store_id;

    public String getBrand_pic() {
        return brand_pic;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public int getStore_id() {
        return store_id;
    }
}

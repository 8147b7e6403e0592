/*
 * Holds one row of a goods list, with id, name, price and image URL. StoreBean reuses exactly
 * these four fields by extending this class.
 */
package com.galvono.bean;

/**
 * 商品列表的一行（goods_list）
 */
public class SearchGoodsBean {
    private String goods_id;
    private String goods_name;
    /**
     * Kept as text, so any numeric use means parsing it.
     */
    private String goods_price;
    private String goods_image_url;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }
}

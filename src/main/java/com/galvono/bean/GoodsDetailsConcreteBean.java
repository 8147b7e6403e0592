/*
 * A read-only view of one goods detail, except for goods_id, which alone has a setter.
 */
package com.galvono.bean;

/**
 * 商品详情（good_by_id的data）
 */
public class GoodsDetailsConcreteBean {
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    /**
     * Prices, freight, sales and stock are all strings, so any arithmetic on them needs parsing
     * first; for example, "12.50" becomes 12.5.
     */
    private String goods_price;
    private String goods_marketprice;
    private String goods_freight;
    private String goods_salenum;
    private String goods_storage;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public String getGoods_freight() {
        return goods_freight;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public String getGoods_storage() {
        return goods_storage;
    }
}

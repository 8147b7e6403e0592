package com.galvono.bean;

/**
 * 店铺商品列表的一行（与商品列表同样的字段）
 */
public class StoreBean extends SearchGoodsBean {
}

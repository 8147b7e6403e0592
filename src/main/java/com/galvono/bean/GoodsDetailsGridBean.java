package com.galvono.bean;

/**
 * 推荐商品（与商品列表同样的字段）
 */
public class GoodsDetailsGridBean extends SearchGoodsBean {
}

/*
 * Groups three cart item types that share GoodsBean.DataBean's fields; only the small one adds
 * anything.
 */
package com.galvono.bean;

/**
 * 套餐购物车（cart_query 的 data），三种大小的绿植字段与 GoodsBean.DataBean 相同
 */
public class XuanZeLvZhiBean {

    public static class DataBean {

        public static class SmallGoodsBean extends GoodsBean.DataBean {
            /** 购物车里的数量，即 cart_num */
            public int getGoods_num() {
                // Only SmallGoodsBean exposes getGoods_num; for the middle and big sizes, callers
                // must use getCart_num directly.
                return getCart_num();
            }
        }

        public static class MiddleGoodsBean extends GoodsBean.DataBean {
        }

        public static class BigGoodsBean extends GoodsBean.DataBean {
        }
    }
}

/*
 * Only the nested DataBean carries data: one plant's id, name, lease count, cart count and image.
 * Each field has a getter and a setter, so a row can be edited in place.
 */
package com.galvono.bean;

/**
 * 套餐里可选的绿植（goods_by_category 的 data[]）
 */
public class GoodsBean {

    public static class DataBean {
        /**
         * goods_id is an int here, while BaseBean.Dada and GoodsDetailsConcreteBean keep goods_id
         * as a string.
         */
        private int goods_id;
        private String goods_name;
        private int lease_num;
        /** 当前用户在本套餐购物车里的数量 */
        private int cart_num;
        private String original_img;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getLease_num() {
            return lease_num;
        }

        public void setLease_num(int lease_num) {
            this.lease_num = lease_num;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }
    }
}

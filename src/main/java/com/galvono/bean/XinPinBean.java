package com.galvono.bean;

/**
 * New plants: the goods fields plus a short remark.
 */
public class XinPinBean {

    /**
     * Inherits every GoodsBean.DataBean field and accessor. Only goods_remark is added.
     */
    public static class DataBean extends GoodsBean.DataBean {
        private String goods_remark;

        public String getGoods_remark() {
            return goods_remark;
        }

        public void setGoods_remark(String goods_remark) {
            this.goods_remark = goods_remark;
        }
    }
}

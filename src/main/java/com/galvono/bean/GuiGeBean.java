package com.galvono.bean;

/**
 * 租赁套餐列表（get_package_list 的 data[]），字段与 ZuHeBean 相同
 */
public class GuiGeBean {

    /**
     * An empty subclass, so the list keeps its own type while sharing ZuHeBean's fields.
     */
    public static class DataBean extends ZuHeBean {
    }
}

package com.galvono.bean;

/**
 * An address as the act/op address list names it: true_name and mob_phone are the consignee and
 * mobile of the same record; area_info is its region in one line.
 */
public class UserAddress extends BaseBean.Addresslist {
    private String area_info;

    /**
     * true_name and mob_phone have no fields of their own. They read and write the inherited
     * consignee and mobile, so setting one also changes the other.
     */
    public String getTrue_name() {
        return consignee;
    }

    public void setTrue_name(String true_name) {
        consignee = true_name;
    }

    public String getMob_phone() {
        return mobile;
    }

    public void setMob_phone(String mob_phone) {
        mobile = mob_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }
}

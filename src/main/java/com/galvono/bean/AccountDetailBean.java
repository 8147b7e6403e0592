/*
 * Holds one balance-change record with member, admin, type, time, description and two amounts.
 * Only the time, the description and the available amount can be read back; the other fields have
 * setters alone.
 */
package com.galvono.bean;

/**
 * 余额明细的一条记录（lg_*）
 */
public class AccountDetailBean {
    private int lg_id;
    private int lg_member_id;
    private String lg_member_name;
    private String lg_admin_name;
    private String lg_type;
    private String lg_add_time;
    private String lg_desc;
    /**
     * The amounts are doubles, so adding several can show binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double lg_av_amount;
    private double lg_freeze_amount;

    public void setLg_id(int lg_id) {
        this.lg_id = lg_id;
    }

    public void setLg_member_id(int lg_member_id) {
        this.lg_member_id = lg_member_id;
    }

    public void setLg_member_name(String lg_member_name) {
        this.lg_member_name = lg_member_name;
    }

    public void setLg_admin_name(String lg_admin_name) {
        this.lg_admin_name = lg_admin_name;
    }

    public void setLg_type(String lg_type) {
        this.lg_type = lg_type;
    }

    public String getLg_add_time() {
        return lg_add_time;
    }

    public void setLg_add_time(String lg_add_time) {
        this.lg_add_time = lg_add_time;
    }

    public String getLg_desc() {
        return lg_desc;
    }

    public void setLg_desc(String lg_desc) {
        this.lg_desc = lg_desc;
    }

    public double getLg_av_amount() {
        return lg_av_amount;
    }

    public void setLg_av_amount(double lg_av_amount) {
        this.lg_av_amount = lg_av_amount;
    }

    public void setLg_freeze_amount(double lg_freeze_amount) {
        this.lg_freeze_amount = lg_freeze_amount;
    }
}

/*
 * Response model for a list of fanquan records: a numeric code and a datas object carrying the
 * record list and a page count. The nested static classes mirror that nesting, with DatasBean
 * inside FanjuanBean and FanquanListBean inside DatasBean. Every field is reached only through its
 * getter and setter. No method checks or converts values, so callers get back exactly what was
 * stored, including null.
 */
package com.galvono.bean;

import java.util.List;

public class FanjuanBean {

    /**
     * Primitive int, so it reads 0 when never set, unlike the String and object fields, which read
     * null.
     */
    private int code;
    /**
     * Null until setDatas is called, so callers chaining getDatas().getFanquan_list() must handle
     * that case.
     */
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Static nested class, so it can be created without a FanjuanBean instance.
     */
    public static class DatasBean {
        private List<FanquanListBean> fanquan_list;

        /**
         * The page count is kept as a String. Callers needing a number must parse it, and a null
         * or non-numeric value fails at that point, not here.
         */
        private String totalpage;
        public String getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(String totalpage) {
            this.totalpage = totalpage;
        }
        /**
         * Returns the stored list itself, so changes made through it are seen by this bean; it is
         * null if never set.
         */
        public List<FanquanListBean> getFanquan_list() {
            return fanquan_list;
        }

        public void setFanquan_list(List<FanquanListBean> fanquan_list) {
            this.fanquan_list = fanquan_list;
        }

        /**
         * One record. All its fields are Strings except sheng_yu and rent_time_day, which are
         * ints.
         */
        public static class FanquanListBean {

            private String id;
            private String common_id;
            private String member_id;
            private String fanquan_type;
            private String fanquan_date;
            /**
             * totle_cash and balance are Strings, so amounts are never checked as numbers, and
             * arithmetic on them needs parsing first.
             */
            private String totle_cash;
            private String fanquan_order_num;
            private String balance;
            /**
             * Freeze and overdue each come as a date plus an _alive String. Each pair is stored as
             * given, with no check that the two agree.
             */
            private String freeze_date;
            private String freeze_alive;
            private String overdue_date;
            private String overdue_alive;
            private String company;
            private String description;
            /**
             * Flag fields such as is_return, is_overdue and is_old are Strings. Tests on them are
             * text comparisons, and a null value must be handled by the caller.
             */
            private String is_return;
            private String is_overdue;
            private String add_time;
            private String is_old;
            /**
             * These two ints default to 0 when never set, so a stored 0 cannot be told apart from
             * a missing value.
             */
            private int sheng_yu;
            private int rent_time_day;
            /**
             * The three _wap fields sit beside freeze_date, fanquan_date and overdue_date. Each is
             * set separately, and nothing keeps a pair in step.
             */
            private String freeze_date_wap;
            private String fanquan_date_wap;
            private String overdue_date_wap;
            private String direct;


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCommon_id() {
                return common_id;
            }

            public void setCommon_id(String common_id) {
                this.common_id = common_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getFanquan_type() {
                return fanquan_type;
            }

            public void setFanquan_type(String fanquan_type) {
                this.fanquan_type = fanquan_type;
            }

            public String getFanquan_date() {
                return fanquan_date;
            }

            public void setFanquan_date(String fanquan_date) {
                this.fanquan_date = fanquan_date;
            }

            public String getTotle_cash() {
                return totle_cash;
            }

            public void setTotle_cash(String totle_cash) {
                this.totle_cash = totle_cash;
            }

            public String getFanquan_order_num() {
                return fanquan_order_num;
            }

            public void setFanquan_order_num(String fanquan_order_num) {
                this.fanquan_order_num = fanquan_order_num;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getFreeze_date() {
                return freeze_date;
            }

            public void setFreeze_date(String freeze_date) {
                this.freeze_date = freeze_date;
            }

            public String getFreeze_alive() {
                return freeze_alive;
            }

            public void setFreeze_alive(String freeze_alive) {
                this.freeze_alive = freeze_alive;
            }

            public String getOverdue_date() {
                return overdue_date;
            }

            public void setOverdue_date(String overdue_date) {
                this.overdue_date = overdue_date;
            }

            public String getOverdue_alive() {
                return overdue_alive;
            }

            public void setOverdue_alive(String overdue_alive) {
                this.overdue_alive = overdue_alive;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIs_return() {
                return is_return;
            }

            public void setIs_return(String is_return) {
                this.is_return = is_return;
            }

            public String getIs_overdue() {
                return is_overdue;
            }

            public void setIs_overdue(String is_overdue) {
                this.is_overdue = is_overdue;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getIs_old() {
                return is_old;
            }

            public void setIs_old(String is_old) {
                this.is_old = is_old;
            }

            /**
             * Returns the primitive directly, so callers need no null check here.
             */
            public int getSheng_yu() {
                return sheng_yu;
            }

            public void setSheng_yu(int sheng_yu) {
                this.sheng_yu = sheng_yu;
            }

            public int getRent_time_day() {
                return rent_time_day;
            }

            public void setRent_time_day(int rent_time_day) {
                this.rent_time_day = rent_time_day;
            }

            public String getFreeze_date_wap() {
                return freeze_date_wap;
            }

            public void setFreeze_date_wap(String freeze_date_wap) {
                this.freeze_date_wap = freeze_date_wap;
            }

            public String getFanquan_date_wap() {
                return fanquan_date_wap;
            }

            public void setFanquan_date_wap(String fanquan_date_wap) {
                this.fanquan_date_wap = fanquan_date_wap;
            }

            public String getOverdue_date_wap() {
                return overdue_date_wap;
            }

            public void setOverdue_date_wap(String overdue_date_wap) {
                this.overdue_date_wap = overdue_date_wap;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }
    }
}

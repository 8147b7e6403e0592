/*
 * Holds one answer as a numeric code, a message and optional parts: the logged-in user, an order
 * list, one order's detail, its goods and a sign. Which parts are non-null depends on which call
 * answered, so readers check the part they need. Result, OrderInfo and Goods are static nested
 * records, mostly read-only.
 */
package com.galvono.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the user and lease-order calls: code, msg and what each call returns.
 */
public class UserBean {
    /**
     * A primitive int, so an answer without a code reads as 0; Constants.SUCCESSCODE (200) is the
     * shown success value.
     */
    private int code;
    /**
     * Public as well as exposed through getMsg, so it can be read or overwritten directly.
     */
    public String msg;
    private Result result;
    /**
     * Null unless the answer carried an order list; it is a concrete ArrayList, not List.
     */
    private ArrayList<OrderInfo> orderList;
    private OrderInfo order_detail;
    private ArrayList<Goods> goods;
    private String sign;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public ArrayList<OrderInfo> getOrderList() {
        return orderList;
    }

    public OrderInfo getOrder_detail() {
        return order_detail;
    }

    public ArrayList<Goods> getGoods() {
        return goods;
    }

    public String getSign() {
        return sign;
    }

    /** the logged-in user */
    public static class Result implements Serializable {
        /**
         * Only nickname, sex and head_pic have setters, so only these can change on a held Result;
         * the id, mobile, username and key stay as filled.
         */
        private int user_id;
        private String nickname;
        private String mobile;
        /**
         * 0 when absent, which is also the value LiveSelectDialog returns for its last choice.
         */
        private int sex;
        private String head_pic;
        private String username;
        private String key;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getKey() {
            return key;
        }
    }

    /** a lease order */
    public static class OrderInfo {
        private int order_id;
        private String order_sn;
        private int order_status;
        private String status_str;
        /**
         * A long, unlike the other int fields; it is 0 when absent.
         */
        private long down_time;
        private int is_remind;
        private String area;
        /**
         * Its meaning is not fixed here; it is just a second string shown next to status_str.
         */
        private String str;
        private String price;
        private String consignee;
        private String mobile;
        private String address;
        private String addtime;
        private String user_note;
        /**
         * Both amounts are strings with no link enforced between them.
         */
        private String total_amount;
        private String order_amount;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public long getDown_time() {
            return down_time;
        }

        public int getIs_remind() {
            return is_remind;
        }

        public void setIs_remind(int is_remind) {
            this.is_remind = is_remind;
        }

        public String getArea() {
            return area;
        }

        public String getStr() {
            return str;
        }

        public String getPrice() {
            return price;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUser_note() {
            return user_note;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }

    /** a plant of a lease order */
    public static class Goods {
        private String goods_name;
        private String category_name;
        private String goods_num;

        public String getGoods_name() {
            return goods_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getGoods_num() {
            return goods_num;
        }
    }
}

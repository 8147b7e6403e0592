/*
 * Models a response in three levels: an int code, then a DatasBean holding a page count and a list
 * of DirectQuanBean entries, then each entry's many properties. Reaching an entry means calling
 * getDatas, then getDirect_quan, then indexing, and each step can yield null because nothing here
 * initializes these fields. All leaf values, including amounts, counts, dates and flags, are
 * Strings, so callers parse them themselves.
 */
package com.galvono.bean;

import java.util.List;

public class YouHuiJuanBean {


   /**
    * Primitive int, so an unset code reads as 0.
    */
   private int code;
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

   public static class DatasBean {
      /**
       * The page count is kept as text, so comparing it with a page number needs Integer.parseInt,
       * which throws NumberFormatException on empty or non-numeric text.
       */
      private String totalpage;
      /**
       * Null until set, not an empty list, so iterating it needs a null check.
       */
      private List<DirectQuanBean> direct_quan;

      public String getTotalpage() {
         return totalpage;
      }

      public void setTotalpage(String totalpage) {
         this.totalpage = totalpage;
      }

      public List<DirectQuanBean> getDirect_quan() {
         return direct_quan;
      }

      public void setDirect_quan(List<DirectQuanBean> direct_quan) {
         this.direct_quan = direct_quan;
      }

      /**
       * One entry whose fields are all Strings that start null and change only through their
       * setters.
       */
      public static class DirectQuanBean {
         private String id;
         private String member_id;
         private String fanquan_type;
         private String fanquan_date;
         /**
          * Amount fields such as totle_cash and balance are text, so arithmetic needs parsing; for
          * example, new BigDecimal("12.50") keeps both decimals exactly, where a double would not.
          */
         private String totle_cash;
         private String fanquan_order_num;
         private String balance;
         /**
          * freeze_date and freeze_alive are stored independently, and the bean checks no
          * consistency between them.
          */
         private String freeze_date;
         private String freeze_alive;
         /**
          * overdue_day, overdue_date, overdue_alive and is_overdue are separate fields that
          * nothing here keeps in agreement, so a caller updating one must set the others as well.
          */
         private String overdue_day;

         private String overdue_date;
         private String overdue_alive;

         private String common_id;
         private String company;
         private String description;
         /**
          * is_return, is_break and fanquan_flag are flag-like strings. Comparing them as
          * "literal".equals(field), with the literal first, avoids a NullPointerException when a
          * field is unset.
          */
         private String is_return;
         private String is_break;
         private String fanquan_flag;
         private String add_time;
         private String is_overdue;

         /**
          * The accessors follow a different order from the field declarations, so find them by
          * name rather than by position.
          */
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

         public String getIs_break() {
            return is_break;
         }

         public void setIs_break(String is_break) {
            this.is_break = is_break;
         }

         public String getFanquan_flag() {
            return fanquan_flag;
         }

         public void setFanquan_flag(String fanquan_flag) {
            this.fanquan_flag = fanquan_flag;
         }


         public String getOverdue_day() {
            return overdue_day;
         }

         public void setOverdue_day(String overdue_day) {
           this.overdue_day = overdue_day;
         }

      }
   }
}

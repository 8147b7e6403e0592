/*
 * DatasBean and FanquanDetailsBean are nested only as holders, and the outer two classes have no
 * fields. A detail row has a date, an amount and a description, all strings.
 */
package com.galvono.bean;

/**
 * 返券明细：datas.fanquan_details 的一条
 */
public class FanJuanMingxiBean {

    public static class DatasBean {

        public static class FanquanDetailsBean {
            private String change_date;
            private String change_cash;
            private String description;

            public String getChange_date() {
                return change_date;
            }

            public String getChange_cash() {
                return change_cash;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}

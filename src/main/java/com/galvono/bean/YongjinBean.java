/*
 * Commission records reuse AccountDetailBean unchanged.
 */
package com.galvono.bean;

/**
 * 佣金明细：datas.commissions_details，记录与余额明细同形（lg_*）
 */
public class YongjinBean {

    public static class DatasBean {

        public static class CommissionsDetailsBean extends AccountDetailBean {
        }
    }
}

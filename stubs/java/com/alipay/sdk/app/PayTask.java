// Stand-in for Alipay's PayTask (the real SDK can't pay here): no Alipay to pay with, so each payment ends unpaid (6001) unless a test, acting for Alipay, gives the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String next, last;

    public PayTask(Activity activity) {
    }

    /** The resultStatus (e.g. "9000") Alipay gives to the next payment. */
    public static synchronized void answer(String resultStatus) {
        next = resultStatus;
    }

    /** The order string of the last payment handed to Alipay (its out_trade_no is what Alipay reports paid). */
    public static synchronized String lastOrder() {
        return last;
    }

    /**
     * Returns at once and ignores showLoading; Alipay's pay blocks while the user pays.
     */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            last = orderInfo;
            String status = next == null ? "6001" : next;
            next = null;
            return "resultStatus={" + status + "};memo={};result={}";
        }
    }

    public String getVersion() {
        return "15.8.40";
    }
}

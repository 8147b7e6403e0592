/*
 * Splits an Alipay pay answer into key={value} parts and keeps the values of resultStatus and
 * result, leaving either one null when it is absent.
 */
package com.galvono.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's answer to PayTask.pay, "resultStatus={..};memo={..};result={..}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // The lazy value ends only at a } followed by ;key={ or by the end, so "result={a}b}"
        // keeps "a}b".
        Matcher m = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)").matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * The status of an Alipay result string of the form "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String alipayResult) {
        for (String part : alipayResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }
}

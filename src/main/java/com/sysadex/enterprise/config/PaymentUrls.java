/*
 * Holds the relative path of the payment notify endpoint under /fc/order/payment, which starts
 * with "/" like the ApiUrls paths, along with further string constants.
 */
package com.sysadex.enterprise.config;

public class PaymentUrls {
    public static final String alipayNotifyPath = "/fc/order/payment/alinotifym";
    public static final String blankConstA = "";
    public static final String blankConstB = "";
    public static final String blankConstC = "";
    public static final String blankConstD = "";
    public static final String blankConstE = "";
    public static final String blankConstF = "";
    public static final String blankConstG = "";
    public static final String blankConstH = "";
}

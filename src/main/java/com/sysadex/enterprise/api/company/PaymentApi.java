/*
 * Sends a payment request for one order by posting its id and pay type to the order payment path
 * under the ApiUrls base URL, reporting through the caller's listeners.
 */
package com.sysadex.enterprise.api.company;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付api
 */
public class PaymentApi {
    /**
     * 订单支付调用
     */
    public static void payOrder(final String orderId, final String orderPayType,
                              final HttpUtils.SuccessListener listener,
                              final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/order/payment";
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // The argument orderPayType is sent under the key payType.
        params.put("payType", orderPayType);
        HttpUtils.post(url, params, listener, errorListener);
    }
}

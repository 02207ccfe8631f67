/*
 * Requests the profit report for one service period with a GET to the report path under the
 * ApiUrls base URL; the result reaches only the caller's listeners.
 */
package com.sysadex.enterprise.api.company;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取利润表
 */
public class ProfitApi {
    /**
     * 获取利润表
     */
    public static void getProfitReport(String servicePeriodId,
                                    final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/report/profit";
        Map<String,String> params = new HashMap<>();
        // Unlike BillApi.getTaxReport, the period id is taken as a String and used unchanged.
        params.put("servicePeriodId",servicePeriodId);
        HttpUtils.get(url, params, listener, errorListener);
    }
}

/*
 * Static request builders for bills, order service info, order valuation and after-sale, feedback
 * and tax reports, all sent to paths under the base URL from ApiUrls. Each method assembles an
 * endpoint and puts its arguments into a query map, JSON object or multipart parts. It then passes
 * them with the caller's listeners to one HttpUtils helper, and since every method returns void,
 * results come back only through those callbacks. Nothing is stored between calls, so the methods
 * share no state and need no call order.
 */
package com.sysadex.enterprise.api.company;

import com.android.volley.Response;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.api.upload.MultipartRequest;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillApi {
    /**
     * 获取订单服务信息
     */
    public static void getOrderServiceInfo(final String compId, String serviceType, String period,
                                           final HttpUtils.SuccessListener listener,
                                           final HttpUtils.ErrorListener errorListener){
        // All three arguments go into the query map as given; compId, serviceType and period are
        // sent as strings with no checking here.
        String url = ApiUrls.getBaseUrl() + "/fc/order/service/info";
        final Map<String,String> params = new HashMap<>();
        params.put("compId",compId);
        params.put("serviceType",serviceType);
        params.put("period",period);
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     *上传商户发票(图片)
     */
    public static void addBill(List<ImagePart> filePart,
                               Map<String, String> params,
                               final Response.Listener<String> listener,
                               final Response.ErrorListener errorListener,
                               MultipartRequest.ResultCallback callback) {
        // The image parts and form params are handed to HttpUtils.upload with both Volley
        // listeners and the optional result callback, which this method passes on unchanged.
        String requestUrl = ApiUrls.getBaseUrl() + "/fc/bill/add";
        HttpUtils.upload(requestUrl, params, filePart, listener, errorListener, callback);
    }

    /**
     * 订单评价
     */
    public static void valuateOrder(Map<String, Object> map,
                                    final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/order/valuate";
        // The caller's map is copied into a JSONObject and posted as a JSON body, so its keys must
        // match the field names the endpoint expects.
        HttpUtils.postJson(url, new JSONObject(map), listener, errorListener);
    }

    /**
     * 订单售后申请
     */
    public static void createAfterSale(Map<String, Object> map,
                                       final HttpUtils.SuccessListener listener,
                                       final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/order/aftersale";
        HttpUtils.postJson(url, new JSONObject(map), listener, errorListener);
    }

    /**
     * 删除发票
     */
    public static void deleteBill(int billId,
                               final HttpUtils.SuccessListener listener,
                               final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/bill/{id}/delete";
        // The id is spliced into the path, so billId 42 gives /fc/bill/42/delete under the base
        // URL.
        url = url.replace("{id}", "" + billId);
        final Map<String,String> params = new HashMap<>();
        // The empty map means the delete carries only the id in the path.
        HttpUtils.delete(url, params, listener, errorListener);
    }

    /**
     * 添加反馈信息
     */
    public static void addFeedback(Map<String, String> map,
                               final HttpUtils.SuccessListener listener,
                               final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/feedback/add";
        HttpUtils.postJson(url, new JSONObject(map), listener, errorListener);
    }

    /**
     * 获取发票详细信息
     */
    public static void getBill(int billId,
                                  final HttpUtils.SuccessListener listener,
                                  final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/bill/{billId}";
        // Same substitution as deleteBill: billId 7 yields /fc/bill/7.
        url = url.replace("{billId}", String.valueOf(billId));
        final Map<String,String> params = new HashMap<>();
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 获取税务报表
     */
    public static void getTaxReport(int servicePeriodId,
                               final HttpUtils.SuccessListener listener,
                               final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/report/tax";
        final Map<String,String> params = new HashMap<>();
        // The int is turned into text for the query map, e.g. 15 becomes "15".
        params.put("servicePeriodId",String.valueOf(servicePeriodId));
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 获取订单信息
     */
    public static void getOrderInfo(final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/info";
        final Map<String,String> params = new HashMap<>();
        HttpUtils.get(url, params, listener, errorListener);
    }


    /**
     * 订单提醒上传发票
     */
    public static void uploadBill(String servicePeriodId,
                                    final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        // The id is both appended to the URL as a query string and put in the params map; "7"
        // gives /fc/order/billupload?servicePeriodId=7, and a null id becomes the text "null" in
        // the URL.
        String url = ApiUrls.getBaseUrl() + "/fc/order/billupload" + "?servicePeriodId=" + servicePeriodId;
        final Map<String,String> params = new HashMap<>();
        params.put("servicePeriodId",servicePeriodId);
        HttpUtils.put(url, params, listener, errorListener);
    }

    /**
     * 获取公司组发票
     */
    public static void getCompanyGroupBills(Map<String, String> map,
                                           final HttpUtils.SuccessListener listener,
                                           final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/bill/companygroupbills";
        // The caller's map is used directly as the query parameters, so the caller chooses every
        // key.
        HttpUtils.get(url, map, listener, errorListener);
    }

    /**
     * 批量删除发票
     */
    public static void deleteBills(Map<String, Object> map,
                                           final HttpUtils.SuccessListener listener,
                                           final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/bill/delete";
        // Unlike the JSON posts above, the map goes to HttpUtils.post, so values keep whatever
        // encoding that helper gives an Object map.
        HttpUtils.post(url, map, listener, errorListener);
    }

}

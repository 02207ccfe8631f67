/*
 * Static request builders for paged order lists, order rating, order status values, and fetching
 * or deleting a single order, all under the ApiUrls base URL. getOrderPage is the only method that
 * reshapes its input, packing the caller's filter map into one JSON string parameter. The other
 * methods append an id to a path or send a small map. Results come back only through the
 * listeners.
 */
package com.sysadex.enterprise.api.company;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单查询
 */
public class OrderQueryApi {
    /**
     * 分页获取订单列表
     */
    public static void getOrderPage(int page, int size, String orderBy,
                                    Map<String,String> filter,
                                    final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/page";
        final Map<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // A null orderBy is sent as an empty string rather than omitted, so the key is always
        // present.
        params.put("orderBy", orderBy == null ? "" : orderBy);
        // filter must not be null, since entrySet() is called on it directly; an empty map yields
        // the text {}.
        Iterator<Map.Entry<String, String>> iter = filter.entrySet().iterator();
        JSONObject jsonObj = new JSONObject();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            try {
                // JSONObject.put removes the mapping when the value is null, so filter keys with
                // null values vanish from the JSON.
                jsonObj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole filter travels as one query value; {status=2} becomes filter={"status":"2"}.
        params.put("filter",jsonObj.toString());
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 对订单进行评分
     */
    public static void getValuation(String orderId,float valuate,String valuateis,
                                    final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/valuate/";
        final Map<String,Object> params = new HashMap<>();
        params.put("valuate", valuate);
        params.put("valuateis", valuateis);
        // orderId is appended after the trailing slash, so "88" posts to /fc/order/valuate/88; the
        // float is boxed into the Object map as given.
        HttpUtils.post(url+orderId, params, listener, errorListener);
    }


    /**
     * 根据id删除一个订单
     */
    public static void deleteOrder(int orderId,
                                   final HttpUtils.SuccessListener listener,
                                   final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/";
        final HashMap<String,String> params = new HashMap<>();
        // Same path pattern as getOrder, but sent with HttpUtils.delete; int 5 targets
        // /fc/order/5.
        HttpUtils.delete(url+orderId, params, listener, errorListener);
    }

    /**
     * 获取订单状态值
     */
    public static void getOrderStatus(final HttpUtils.SuccessListener listener,
                             final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/status";
        final Map<String,String> params = new HashMap<>();
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 根据id获取一个订单
     */
    public static void getOrder(String orderId,
                             final HttpUtils.SuccessListener listener,
                             final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/";
        final Map<String, String> params = new HashMap<>();
        HttpUtils.get(url + orderId, params, listener, errorListener);
    }

}

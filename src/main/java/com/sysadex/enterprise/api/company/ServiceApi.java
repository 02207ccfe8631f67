/*
 * Static request builders for service listings, service SKU prices, service valuations, order
 * creation and invoice requests, all under the ApiUrls base URL. applyInvoice and createOrder copy
 * many getters from a model object into an Object map before posting it. The other methods put ids
 * into a path or a small query map. Every result comes back only through the caller's listeners,
 * and no state is kept here.
 */
package com.sysadex.enterprise.api.company;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.model.order.InvoiceApplication;
import com.sysadex.enterprise.model.order.InvoiceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取公司服务数据
 */
public class ServiceApi {

    //获取服务评价列表
    public static void getValuations(int serviceId, final int type,
                                     final int page, final int size,
                                     final HttpUtils.SuccessListener listener,
                                     final HttpUtils.ErrorListener errorListener){
        // GET on the same path that BillApi.valuateOrder posts to; here it lists valuations for a
        // service, with type, page and size all sent as text.
        String url = ApiUrls.getBaseUrl() + "/fc/order/valuate";
        Map<String,String> params = new HashMap<>();
        params.put("serviceId",String.valueOf(serviceId));
        params.put("type",String.valueOf(type));
        params.put("page",String.valueOf(page));
        params.put("size",String.valueOf(size));
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 申请发票
     */
    public static void applyInvoice(InvoiceRequest invoiceRequest,final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/fc/order/invoice";
        Map<String,Object> params = new HashMap<>();
        // Each field is copied from the InvoiceRequest getter as is, so a null getter value is put
        // into the map as null.
        params.put("orderId",invoiceRequest.getOrderId());
        params.put("invoiceType",invoiceRequest.getInvoiceType());
        params.put("title",invoiceRequest.getTitle());
        params.put("contactor",invoiceRequest.getContactor());
        params.put("contactPhone",invoiceRequest.getContactPhone());
        // The key is spelled postAdress, and the two address parts are joined with no separator:
        // "Area A" and "Room 5" give "Area ARoom 5", and a null part becomes the text "null".
        params.put("postAdress",invoiceRequest.getPostAdress()+invoiceRequest.getPostAddressDetail());
        params.put("taxNo",invoiceRequest.getTaxNo());
        params.put("compName",invoiceRequest.getCompName());
        params.put("compAddress",invoiceRequest.getCompAddress());
        params.put("compPhone",invoiceRequest.getCompPhone());
        params.put("openBank",invoiceRequest.getOpenBank());
        params.put("bankNo",invoiceRequest.getBankNo());
        HttpUtils.post(url, params, listener, errorListener);
    }

    /**
     * 生成订单
     */
    public static void createOrder(InvoiceApplication invoiceApplication,final HttpUtils.SuccessListener listener,
                                    final HttpUtils.ErrorListener errorListener){
        // Posts the same invoice fields as applyInvoice, plus company, service, service props,
        // invoice flag and region ids, to the collection path /fc/order.
        String url = ApiUrls.getBaseUrl() + "/fc/order";
        Map<String,Object> params = new HashMap<>();
        params.put("compId",invoiceApplication.getCompId());
        params.put("serviceId",invoiceApplication.getServiceId());
        params.put("serviceProps",invoiceApplication.getServiceProps());
        params.put("invoiceType",invoiceApplication.getInvoiceType());
        params.put("isInvoice",invoiceApplication.getIsInvoice());
        params.put("provinceId",invoiceApplication.getProvinceId());
        params.put("cityId",invoiceApplication.getCityId());
        params.put("districtId",invoiceApplication.getDistrictId());
        params.put("title",invoiceApplication.getTitle());
        params.put("contactor",invoiceApplication.getContactor());
        params.put("contactPhone",invoiceApplication.getContactPhone());
        // Same address joining and postAdress spelling as applyInvoice.
        params.put("postAdress",invoiceApplication.getPostAdress()+invoiceApplication.getPostAddressDetail());
        params.put("taxNo",invoiceApplication.getTaxNo());
        params.put("compName",invoiceApplication.getCompName());
        params.put("compAddress",invoiceApplication.getCompAddress());
        params.put("compPhone",invoiceApplication.getCompPhone());
        params.put("openBank",invoiceApplication.getOpenBank());
        params.put("bankNo",invoiceApplication.getBankNo());
        HttpUtils.post(url, params, listener, errorListener);
    }

    /**
     * 获取服务列表
     */
    public static void getServices(final HttpUtils.SuccessListener listener,
                                         final HttpUtils.ErrorListener errorListener) {
        // The listing uses the collection path with its trailing slash and no parameters.
        String url = ApiUrls.getBaseUrl() + "/bs/services/";
        HttpUtils.get(url, new HashMap<String, String>(), listener, errorListener);
    }
    /**
     * 获取服务
     */
    public static void getService(final String serviceId,
                                 final HttpUtils.SuccessListener listener,
                                 final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/services/{id}";
        // serviceId replaces {id}, so "12" gives /bs/services/12; a null id makes String.replace
        // throw NullPointerException before any request.
        url = url.replace("{id}",serviceId);
        HttpUtils.get(url, new HashMap<String, String>(), listener, errorListener);
    }
    /**
     * 获取服务价格
     */
    public static void getServiceSkuPrices(final String serviceId,
                                  final HttpUtils.SuccessListener listener,
                                  final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/services/{id}/skuprices";
        // Same substitution with a /skuprices suffix, so "12" gives /bs/services/12/skuprices.
        url = url.replace("{id}",serviceId);
        HttpUtils.get(url, new HashMap<String, String>(), listener, errorListener);
    }

    /**
     * 获取最近开票记录
     */
    public static void getRecentInvoices(final String compId,
                                               final HttpUtils.SuccessListener listener,
                                               final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/order/invoice/recent/{compId}";
        // compId fills the last path segment, e.g. "3" gives /fc/order/invoice/recent/3; it must
        // not be null.
        url = url.replace("{compId}",compId);
        HttpUtils.get(url, new HashMap<String, String>(), listener, errorListener);
    }
    /**
     * 获取订单开票信息
     */
    public static void getInvoice(final String orderId,
                                         final HttpUtils.SuccessListener listener,
                                         final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/fc/order/invoice/{orderId}";
        // orderId fills the last path segment the same way, e.g. "9" gives /fc/order/invoice/9.
        url = url.replace("{orderId}",orderId);
        HttpUtils.get(url, new HashMap<String, String>(), listener, errorListener);
    }


}

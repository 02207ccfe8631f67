/*
 * Static request builders for company records, system enums, company file uploads and company QR
 * requests, using paths under the ApiUrls base URL. Each method forms its endpoint, sometimes by
 * replacing a placeholder with an id. It then hands the URL, an empty or caller-supplied map or
 * JSON object, and the caller's listeners to an HttpUtils helper. Results arrive only through the
 * listeners, and no state is kept between calls.
 */
package com.sysadex.enterprise.api.company;

import com.android.volley.Response;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CompanyApi {
    /**
     * 获取单个公司
     */
    public static void getCompany(final int companyId,
                                  final HttpUtils.SuccessListener listener,
                                  final HttpUtils.ErrorListener errorListener){
        // The int id is appended straight to the path, so 12 gives /bs/company/12.
        String url = ApiUrls.getBaseUrl() + "/bs/company/" + companyId;
        final Map<String,String> params = new HashMap<>();
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 获取公司列表
     */
    public static void getCompanyList(final HttpUtils.SuccessListener listener,
                                      final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/bs/company/";
        final Map<String,String> params = new HashMap<>();
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     * 获取枚举类型数据
     */
    public static void getSysEnum(final String eNumId,
                                   final HttpUtils.SuccessListener listener,
                                   final HttpUtils.ErrorListener errorListener){
        // eNumId is appended as given, with no encoding, so it must already be a valid path
        // segment.
        String url = ApiUrls.getBaseUrl() + "/bs/sysenum/" + eNumId;
        final Map<String,String> params = new HashMap<>();
        HttpUtils.get(url, params, listener, errorListener);
    }

    /**
     *上传企业附件(图片)
     */
    public static void uploadCompanyFile(List<ImagePart> filePart,
                                         Map<String, String> params,
                                         final Response.Listener<String> listener,
                                         final Response.ErrorListener errorListener) {
        String requestUrl = ApiUrls.getBaseUrl() + "/bs/company/{companyId}/companyfile/{typeId}";
        // params must hold both companyId and typeId, because String.replace throws
        // NullPointerException when the replacement is null. Example: companyId "3" and typeId "1"
        // give /bs/company/3/companyfile/1.
        requestUrl = requestUrl.replace("{companyId}", params.get("companyId"));
        requestUrl = requestUrl.replace("{typeId}", params.get("typeId"));
        // The same params, path keys included, are also sent as form fields, and null is passed
        // for the upload result callback, so only the two Volley listeners report the outcome.
        HttpUtils.upload(requestUrl, params, filePart, listener, errorListener, null);
    }

    /**
     * 添加公司
     */
    public static void addCompany(final JSONObject companyJsonObj,
                                  final HttpUtils.SuccessListener listener,
                                  final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/company/add";
        // The caller's JSON object is posted as built; this method adds no fields.
        HttpUtils.postJson(url, companyJsonObj, listener, errorListener);
    }

    /**
     * 获取默认公司
     */
    public static void getDefaultCompany(final HttpUtils.SuccessListener listener,
                                         final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/company/default";
        HttpUtils.get(url, new HashMap<String, String>(), listener, errorListener);
    }

    /**
     * 设置默认公司
     */
    public static void setDefaultCompany(final String companyId,
                                         final HttpUtils.SuccessListener listener,
                                         final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/company/{id}/setDefault";
        // A null companyId makes String.replace throw NullPointerException before any request is
        // made.
        url = url.replace("{id}", companyId);
        HttpUtils.put(url, new HashMap<String, String>(), listener, errorListener);
    }

    /**
     * 更新公司
     */
    public static void updateCompany(final JSONObject companyJsonObj,
                                  final HttpUtils.SuccessListener listener,
                                  final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/company/update";
        // Update sends the whole JSON object with PUT rather than POST, to a fixed path with no id
        // in it.
        HttpUtils.putJson(url, companyJsonObj, listener, errorListener);
    }

    /**
     * 删除公司
     */
    public static void deleteCompany(final String companyId,
                                      final HttpUtils.SuccessListener listener,
                                      final HttpUtils.ErrorListener errorListener){
        String url = ApiUrls.getBaseUrl() + "/bs/company/{id}/delete";
        // As in setDefaultCompany, the id replaces {id} in the path and must not be null.
        url = url.replace("{id}", companyId);
        HttpUtils.delete(url,new HashMap<String, String>(), listener, errorListener);
    }

    /**
     * Posts the caller's JSON object unchanged to the company QR path and reports through the
     * given listeners.
     */
    public static void requestCompanyQr(JSONObject jsonObj,
                                       final HttpUtils.SuccessListener listener,
                                       final HttpUtils.ErrorListener errorListener) {
        String url = ApiUrls.getBaseUrl() + "/bs/company/QR";
        HttpUtils.postJson(url, jsonObj, listener, errorListener);
    }
}

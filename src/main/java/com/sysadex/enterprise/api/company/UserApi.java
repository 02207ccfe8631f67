/*
 * Static wrappers for the user, verification-code, profile and app-info endpoints. Each method
 * joins the host from ApiUrls.getBaseUrl() with a path constant and packs its arguments into a
 * parameter map or a JSON object. It then hands the request to HttpUtils with the caller's
 * listeners, so results come back only through those listeners. The methods share no state and can
 * be called in any order.
 */
package com.sysadex.enterprise.api.company;

import com.android.volley.Response;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.HttpUtils.ErrorListener;
import com.sysadex.enterprise.common.util.HttpUtils.SuccessListener;
import com.sysadex.enterprise.config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户接口
 * 
 */
public class UserApi {
    
    /**
     * The login form sends the account under the key "username", while the phone-based calls below
     * send the same kind of argument under "phone".
     */
    public static void login(String username, String password, SuccessListener success, ErrorListener error) {
        
        String url = ApiUrls.getBaseUrl() + ApiUrls.userAuthPath;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        
        // Credentials go through HttpUtils.get, so how they are placed in the request is decided
        // by HttpUtils.
        HttpUtils.get(url, params, success, error);
    }
    
    /**
     * Sends no parameters of its own; an empty map is passed rather than null.
     */
    public static void logout(SuccessListener success, ErrorListener error){

        String url = ApiUrls.getBaseUrl() + ApiUrls.userLogoutPath;

        Map<String, String> params = new HashMap<String, String>();

        HttpUtils.get(url, params, success, error);

    }
    
    /**
     * Builds the check parameters from separate arguments; the overload further down sends a
     * caller-built map to the same path.
     */
    public static void verifyVcode(String username, String vcode, String type, SuccessListener success,
            ErrorListener error) {
        
        String url = ApiUrls.getBaseUrl() + ApiUrls.userVcodeCheckPath;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        params.put("vcode", vcode);
        params.put("type", type);
        
        HttpUtils.get(url, params, success, error);
    }
    
    /**
     * The type argument is passed through unchanged, so sendVcode and verifyVcode can use the same
     * value within one flow.
     */
    public static void sendVcode(String username, String type, SuccessListener success, ErrorListener error) {
        
        String url = ApiUrls.getBaseUrl() + ApiUrls.userVcodePath;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        params.put("type", type);
        
        HttpUtils.get(url, params, success, error);
    }
    
    public static void resetPasswordByPhone(String username, String password, String vcode, SuccessListener success,
            ErrorListener error) {
        
        String url = ApiUrls.getBaseUrl() + ApiUrls.userPasswordPhonePath;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        params.put("password", password);
        params.put("vcode", vcode);
        
        // Password reset uses HttpUtils.put rather than get, with form-style parameters rather
        // than a JSON body.
        HttpUtils.put(url, params, success, error);
    }
    
    public static void bindPhone(String username, String vcode,SuccessListener success, ErrorListener error){
        String url = ApiUrls.getBaseUrl() + ApiUrls.userPhonePath;
        
        Map<String,String> params = new HashMap<String, String>();
        params.put("phone",username);
        params.put("vcode",vcode);
        
        HttpUtils.put(url,params,success,error);
    }
    
    /**
     * Unlike the calls above, the map is typed String to Object and sent with HttpUtils.post; a
     * null sourceEid is still put into the map as a key with a null value.
     */
    public static void register(String username, String password, String vcode, String sourceEid, SuccessListener success, ErrorListener error) {
        
        String url = ApiUrls.getBaseUrl() + ApiUrls.userRegPath;
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", username);
        params.put("password", password);
        params.put("vcode", vcode);
        params.put("sourceEid", sourceEid);
        
        HttpUtils.post(url, params, success, error);
    }
    
    /**
     * The caller's map becomes the JSON body as it is, so its key names must match what the server
     * expects; nothing is added or checked here.
     */
    public static void changePassword(Map<String,Object> params,final SuccessListener success,final ErrorListener error){
        HttpUtils.putJson(ApiUrls.getBaseUrl() + ApiUrls.userPasswordPath, new JSONObject(params), success, error);
    }
    
    public static void updateUserInfo(Map<String,Object> params,final SuccessListener success,final ErrorListener error){
        HttpUtils.putJson(ApiUrls.getBaseUrl() + ApiUrls.userInfoPath, new JSONObject(params), success, error);
    }
    
    public static void getUserInfo(final SuccessListener success,final ErrorListener error){
        HttpUtils.get(ApiUrls.getBaseUrl() + ApiUrls.userInfoPath, new HashMap<String,String>(), success, error);
    }
    
    /**
     * Same path as the four-argument verifyVcode, but the map is passed straight through, so the
     * caller chooses the keys.
     */
    public static void verifyVcode(Map<String,String> params,final SuccessListener success,final ErrorListener error){
        HttpUtils.get(ApiUrls.getBaseUrl() + ApiUrls.userVcodeCheckPath, params, success, error);
    }
    
    public static void getMcloudInfo(final SuccessListener success,final ErrorListener error){
        HttpUtils.get(ApiUrls.getBaseUrl() + ApiUrls.mcloudPath, new HashMap<String,String>(), success, error);
    }
    
    public static void checkAppVersion(final SuccessListener success,final ErrorListener error){
        HttpUtils.get(ApiUrls.getBaseUrl() + ApiUrls.appAndroidPath, new HashMap<String,String>(), success, error);
    }
    
    /**
     * The URL is used whole, with no base host prepended.
     */
    public static void getFromUrl(String url,final SuccessListener success,final ErrorListener error){
        HttpUtils.get(url, new HashMap<String,String>(), success, error);
    }
    
    public static void valuateOrder(String servicePeriodId,final SuccessListener success,final ErrorListener error){
        // The placeholder is filled with String.replace: id "42" turns
        // ".../fc/order/valuate/{servicePeriodId}" into ".../fc/order/valuate/42".
        HttpUtils.get((ApiUrls.getBaseUrl() + ApiUrls.orderValuateByPeriodPath).replace("{servicePeriodId}",servicePeriodId), new HashMap<String,String>(), success, error);
    }
    
    /**
     * Takes Volley's own listener types instead of the HttpUtils ones, and passes null for both
     * the extra form fields and the final callback.
     */
    public static void uploadAvatar(List<ImagePart> images, Response.Listener<String> success, Response.ErrorListener error) {
        
        String url = ApiUrls.getBaseUrl() + ApiUrls.userAvatarPath;
        
        HttpUtils.upload(url, null, images, success, error, null);
    }
    
    public static void redirectEmail(HashMap<String,String> params, SuccessListener success, ErrorListener error){
        HttpUtils.get(ApiUrls.getBaseUrl() + ApiUrls.emailRedirectPath, params, success, error);
    }
}

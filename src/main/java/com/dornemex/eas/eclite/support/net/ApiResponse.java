/*
 * Base class for a call's result. Setters hold the HTTP status, headers and fatal state,
 * handleResponse decodes the body's success, error and errorCode fields, and subclasses read their
 * own payload in parseBody. The type is copied from the request before sending and decides how
 * failures are classified as client or connection errors. Static opt helpers read optional JSON
 * fields with zero, false or null defaults.
 */
package com.dornemex.eas.eclite.support.net;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpStatus;

import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求返回封装基类
 */
public abstract class ApiResponse implements RequestType, NetResponse {

    public static final int STATUS_FATAL = -1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_OK = 1;
    
    /**
     * Copied from the request by the task before sending; TYPE_UNKNOWN marks a connection error.
     */
    private int type;
    protected final String TAG = getClass().getSimpleName();

    public boolean success;
    protected String error = "";
    protected int errorCode;
    protected JSONObject json = null;
    private Header[] headers;
    protected int httpStatus;
    protected boolean fatal;
    protected String errorDetail;
    private boolean isOpen = false;


    protected abstract void parseBody(JSONObject body) throws Exception;
    
    
    /**
     * Each helper returns its default when the key is missing or JSON null, but a present value
     * that cannot be converted still throws, e.g. optInt2 on "abc".
     */
    public static String optString2(JSONObject jsonObj, String name) throws Exception {
        return jsonObj.has(name) && !jsonObj.isNull(name)? jsonObj.getString(name): null;
    }
    
    public static long optLong(JSONObject jsonObj, String name) throws Exception {
        return jsonObj.has(name) && !jsonObj.isNull(name)? jsonObj.getLong(name): 0l;
    }
    
    public static int optInt2(JSONObject jsonObj, String name) throws Exception {
        return jsonObj.has(name) && !jsonObj.isNull(name)? jsonObj.getInt(name): 0;
    }
    public static double optDouble(JSONObject jsonObj, String name) throws Exception {
        return jsonObj.has(name) && !jsonObj.isNull(name)? jsonObj.getDouble(name): 0;
    }
    
    public static boolean optBoolean2(JSONObject jsonObj, String name) throws Exception {
        return jsonObj.has(name) && !jsonObj.isNull(name)? jsonObj.getBoolean(name): false;
    }
    
    public static JSONArray optJsonArray(JSONObject jsonObj, String name) throws Exception {
        return jsonObj.has(name) && !jsonObj.isNull(name)? jsonObj.getJSONArray(name): null;
    }
    
    /**
     * Same as optString2, optInt2 and optBoolean2.
     */
    public static String readString(JSONObject jsonObj, String name) throws Exception {
        return optString2(jsonObj, name);
    }

    public static int readInt(JSONObject jsonObj, String name) throws Exception {
        return optInt2(jsonObj, name);
    }

    public static boolean readBoolean(JSONObject jsonObj, String name) throws Exception {
        return optBoolean2(jsonObj, name);
    }

    public void setJson(JSONObject json) {
		this.json = json;
	}
    
    /**
     * 请求结果处理
     * @param resultStr json字符串
     * @throws Exception
     */
    public void handleResponse(byte[] resultStr) throws Exception {
        // A response already marked fatal stops here with its stored error text, and the body is
        // not read.
        if (isFatal()) {
            throw new RequestException("消息错误："+error);
        }
        JSONObject jsonObj = parseJson(resultStr);
        
        this.json = jsonObj;
        //返回的结果集为空时不再解析
        if (jsonObj.isNull("data") || jsonObj.getString("data").equals("")) {
            return;
        }
        // Subclasses receive the whole object, not only its data field.
        parseBody(jsonObj);
    }
    
    /**
     * 解析json
     * @param resultStr
     * @throws Exception
     */
    public JSONObject parseJson(byte[] resultStr) throws Exception{
        String jsonContent = null;
        JSONObject obj = null;
        try {
            jsonContent = new String(resultStr, "UTF-8");
            DebugLog.logInfoTagged("HttpRemoter", "返回消息("+this.getClass().getSimpleName()+"):"+jsonContent);
            obj = new JSONObject(jsonContent);
            // Absent fields default to false, "" and 0, so {"success":false} yields success false,
            // errorCode 0 and the fallback message below.
            success = obj.optBoolean("success");
            error = obj.optString("error");
            errorCode = obj.optInt("errorCode");
            if(!success){
            	if(StrUtils.isEmptyOrNullString(error)){
            		error = "服务器返回未知错误！";
            	}
            }
        } catch (Throwable t) {
            DebugLog.logInfoTagged("HttpRemoter", "返回消息("+this.getClass().getSimpleName()+"):"+t.getMessage());
        }
        return obj;
    }
    
    /**
     * @return 是否成功
     */
    public boolean isSuccessful() {
        // The fatal flag overrides success, so a body with success true still fails here after
        // setFatalError.
        return !fatal && success;
    }

    /**
     * Same as isSuccessful.
     */
    public boolean isOk() {
        return isSuccessful();
    }

    /**
     * @return 默认的操作结果
     */
    public OperationResult getDefaultResult() {
        return OperationResult.DEFAULT;
    }
    
    public boolean isConnectionError() {
        return getType() == TYPE_UNKNOWN;
    }
    
    public boolean isNotFound() {
        return httpStatus == HttpStatus.SC_NOT_FOUND;
    }
    
    public Header[] getHeaders() {
        return headers;
    }
    
    public boolean isClientError() {
        // TYPE_EMP and TYPE_OTHER count as client errors; RequestHelper.handleError uses this with
        // errorCode 2 to choose the login dialog.
        return getType() == TYPE_EMP 
                || getType() == TYPE_OTHER;
    }
    
    /**
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }
    
    /**
     * @return 错误码对应的错误信息
     */
    public String getError() {
        return error;
    }
    
    /**
     * @return 类型
     */
    public int getType() {
        return type;
    }
    
    /**
     * @return 是否成功
     */
    public boolean isSuccess() {
        return success;
    }
    
    /**
     * @return 错误详情
     */
    public String getErrorDetail() {
        return errorDetail;
    }
    
    /**
     * @return 返回的json
     */
    public JSONObject getJson() {
        return json;
    }

    public boolean isOpen() {
        return isOpen;
    }


    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

   public int getHttpStatus() {
        return httpStatus;
    }
   
    public void setSuccess(boolean success) {
        this.success = success;
    }

 
    public void setType(int type) {
        this.type = type;
    }


    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }
    
    /**
     * Same as setHttpStatus.
     */
    public void setStatusCode(int statusCode) {
        setHttpStatus(statusCode);
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }
    
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setError(String error) {
        this.error = error;
    }


    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
    
    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }
    
    /**
     * @return 身份是否过期
     */
    
    public boolean isSessionExpired() {
        // Code 2 counts as a session expiry only when the call also failed, so a successful body
        // carrying errorCode 2 is not counted.
        return !isSuccessful() && errorCode == 2;
    }
    
    public boolean isFatal() {
        return fatal;
    }
    
    /**
     * Marks the response fatal with errorCode -1, which RequestHelper.handleError turns into an
     * alert, and copies the text into both error and errorDetail.
     */
    public void setFatalError(String error) {
        errorCode = -1;
        this.error = error;
        this.fatal = true;
        errorDetail = error;
    }
}

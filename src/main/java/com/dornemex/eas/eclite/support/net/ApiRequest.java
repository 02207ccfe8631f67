/*
 * Base class that each request type extends to describe one call: the endpoint path, the server
 * type, the body mode (form pairs or a JSON body), the HTTP method, optional headers, and whether
 * failures should be shown to the user. Subclasses fill these in from init, which the constructor
 * calls. The request is then handed to HttpRemoter.send together with its response. toString gives
 * a one-line summary with the server label and either the parameters or the JSON body.
 */
package com.dornemex.eas.eclite.support.net;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 网络请求封装基类
 */
public abstract class ApiRequest implements RequestType {
	
	/**
	 * 请求方式
	 */
    public static final String METHOD_POST = "POST";
    
    /**
     * 请求方式
     */
    public static final String METHOD_GET = "GET";
    
    /**
     * Body modes. isJsonMode is true only for MODE_JSON, so MODE_FORM_V2 is treated like MODE_FORM
     * there and in toString.
     */
    public static final int MODE_FORM = 1;
    public static final int MODE_JSON = 2;
    public static final int MODE_FORM_V2 = 3;
    
    protected final String TAG = getClass().getSimpleName();
    
    /**
     * These defaults are assigned before the constructor body runs, so init can override any of
     * them: form mode, POST, and errors reported.
     */
    protected int mode = MODE_FORM;
    protected String actionPath;
    protected int type;
    protected boolean reportErrors = true;
    protected String httpMethod = METHOD_POST;

    /**
     * 初始化参数
     */
    public abstract void init();
    /**
     * 通过表单的方式组装参数，即name1=value1&name2=value2的形式，
     * 为本对象提供各参数。
     */
    public abstract NameValue[] getParams();
    
    public void setMethod(String method) {
        this.httpMethod = method;
    }
    
    public String getMethod() {
        return httpMethod;
    }
    
    /**
     * 使用json的方式组装参数。默认直接返回null。  
     * @return json格式的参数
     * @throws Exception 若组装json参数失败需抛出异常
     */
    public JSONObject getJsonBody() throws Exception {
        return null;
    }
    
    /**
     * 设置类型
     * @param type {@link RequestType}
     */
    protected void setType(int type) {
        this.type = type;
    }
    
    /**
     * 设置URL
     * @param actionPath 地址
     */
    protected void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }
    
    /**
     * 设置模式
     */
    protected void setMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * Equivalent to calling setType and then setActionPath.
     */
    protected void configure(int type, String actionPath) {
        this.type = type;
        this.actionPath = actionPath;
    }
    
    /**
     * Values are stored as text: createInt("page", 2) gives page:2, and createBool gives "true" or
     * "false".
     */
    public static NameValue createInt(String name, int value) {
        return create(name, String.valueOf(value));
    }
    
    public static NameValue create(String name, String value) {
        return new NameValue(name, value);
    }
    
    public static NameValue createBool(String name, boolean value) {
        return create(name, String.valueOf(value));
    }
    
    /**
     * 是否使用json格式的参数
     */
    public boolean isJsonMode() {
        return mode == MODE_JSON;
    }
    
    /**
     * 提供额外的headers
     */
    public NameValue[] getExtraHeaders() {
        return null;
    }
    
    /**
     * 是否提供表单域。
     */
    public HashMap<String, String> getFormFields() {
        return null;
    }
    
    /**
     * 是否需要签名。
     */
    public boolean needsSignature() {
        return false;
    }
    
    /**
     * 获取地址
     */
    public String getPath() {
        // The char concatenates as text, so actionPath "user/list" yields "/user/list", and a path
        // that already starts with '/' gets a second one.
        return '/' + actionPath;
    }
    
    public NameValue[] getDefaultParams() {
        return null;
    }
    
    public boolean isCacheable() {
        return false;
    }
    
    /**
     * 错误时是否需要提示UI层界面
     */
    public boolean isReportErrors() {
        return reportErrors;
    }
    
    protected void setReportErrors(boolean reportErrors) {
        this.reportErrors = reportErrors;
    }

    /**
     * 获取模式
     */
    public int getMode() {
        return mode;
    }
    
    /**
     * @return 类型
     */
    public int getType() {
        return type;
    }
    
    /**
     * init runs here, after this class's field initializers but before any subclass field
     * initializers, so a subclass field with its own initializer is reset once init returns.
     */
    public ApiRequest () {
        init();
    }
    
    @Override
    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	// TYPE_EMP and TYPE_OTHER get the first label and all others the second, matching
    	// ApiResponse.isClientError.
    	sb.append("type:"+((type==TYPE_EMP||type==TYPE_OTHER)?"EMPServer端":"mCloud端"));
    	sb.append(" actionPath");
    	sb.append(":" + actionPath);
    	try {
    		// MODE_FORM and MODE_FORM_V2 print params and any other mode prints the JSON body. An exception
    		// from either is printed, and the partial text is returned.
    		if(mode==MODE_FORM||mode==MODE_FORM_V2){
    			sb.append(" params:"+ (getParams()!=null?Arrays.asList(getParams()):""));
    		}else{
    			sb.append(getJsonBody()!=null?getJsonBody().toString():"");
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return sb.toString();
    }
    
    
}

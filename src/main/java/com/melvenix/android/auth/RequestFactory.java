/*
 * Static helpers that build preconfigured request objects. The two download requests are created
 * directly from their arguments. The paged, status-upload and forgot-password requests set their
 * path in mInterfaceUrl and fill urlParams directly. The private constructor means the class is
 * used only through these static methods.
 */
package com.melvenix.android.auth;

import com.melvenix.android.domain.PageParams;
import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.UriDownloadRequest;

public class RequestFactory {
    private RequestFactory(){
        
    }
    
    
    public static FileDownloadRequest createOAuthRequest(String mConsumerKey, String mConsumerSecret) {
        return new FileDownloadRequest(mConsumerKey,mConsumerSecret);
    }
    
    /**
     * 创建Mobile Request
     */
    public static UriDownloadRequest createMobileRequest(String urlPath,String savePath){
        return new UriDownloadRequest(urlPath,savePath);
    }
    
    /**
     * 创建 Paged Request
     */
    public static JsonRequest createPagedRequest(String request,
            PageParams pageParams) {
        JsonRequest jr=new JsonRequest();
        jr.mInterfaceUrl=request;
        // A null pageParams gives a request with the path only. Otherwise ids are skipped when
        // they are null or "", and page and count are skipped when they are -1. For example, page
        // 2 with count -1 adds only page=2.
        if (pageParams != null) {
            if (pageParams.getMaxId() != null
                    && !"".equals(pageParams.getMaxId())) {
                jr.urlParams.put("max_id",
                        String.valueOf(pageParams.getMaxId()));
            }

            if (pageParams.getSinceId() != null
                    && !"".equals(pageParams.getSinceId())) {
                jr.urlParams.put("since_id",
                        String.valueOf(pageParams.getSinceId()));
            }

            if (-1 != pageParams.getPage()) {
                jr.urlParams.put("page",
                        String.valueOf(pageParams.getPage()));
            }

            if (-1 != pageParams.getCount()) {
                jr.urlParams.put("count",
                        String.valueOf(pageParams.getCount()));
            }
        }
        return jr;
    }
    
    
    public static FormRequest createStatusUploadRequest(String content,double lat,double lng,String addrDesc,oauth.signpost.http.RequestParams.FileParameter file){
        FormRequest request=new FormRequest(false,true);
        request.urlParams.put("status", content);
        //Geo-Location Information
        if(lat!=0.0 && lng!=0.0){
            request.urlParams.put("lat", String.valueOf(lat));
            request.urlParams.put("long", String.valueOf(lng));
        }
        
        if(addrDesc!=null){
            request.urlParams.put("address", addrDesc);
        }
        //Add FileUpload
        if(file!=null){
            // The file is stored under its own key.
            request.urlParams.putFile(file.key, file);
        }
        //Set Request Address
        request.mInterfaceUrl="/statuses/upload.json";
        
        return request;
    }
    
    //找回密码
    public static FormRequest createForgotPasswordRequest(String emailOrPhone){
        // Uses the same path as EmailPasswordRequest, but built as a FormRequest. The value goes
        // under "email" whether it is an email address or a phone number.
        FormRequest request=new FormRequest(true);
        //Add Param Email
        request.urlParams.put("email", emailOrPhone);
        request.mInterfaceUrl="/public/email-find-passwd.json";
        
        return request;
        
    }
}

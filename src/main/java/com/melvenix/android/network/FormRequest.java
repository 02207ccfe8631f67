/*
 * POST request whose body is built from urlParams, either as a UTF-8 URL-encoded form or, when
 * multipart is set, as a multipart form that can carry files. Both entities report upload progress
 * to the given listener. postParamsEnabled decides whether getPostParams hands out urlParams or
 * returns null. The response is parsed into jsonArray when its text starts with "[" and into
 * jsonObject otherwise, so one response sets only one of the two.
 */
package com.melvenix.android.network;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.listener.ProgressFormPart;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oauth.signpost.http.RequestParams;
import oauth.signpost.http.RequestParams.FileParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormRequest extends PostRequest {
	
	/**
	 * Set only through the constructor; false selects the URL-encoded body.
	 */
	public boolean multipart=false;
	public String mInterfaceUrl="";
	public RequestParams urlParams = new RequestParams();
	
	public JSONObject jsonObject;
	public JSONArray jsonArray;
	public File mCacheFile;
	
	public boolean postParamsEnabled = true;
	
	public FormRequest(boolean postParamsEnabled) {
		this(postParamsEnabled, false);
	}
	
	public FormRequest(boolean postParamsEnabled, boolean mutipart) {
		this.postParamsEnabled = postParamsEnabled;
		this.multipart = mutipart;
	}
	
	@Override
	public RequestParams getPostParams() {
		// When disabled, the post parameters are null, but getPostEntity still builds its body
		// from urlParams.
		return postParamsEnabled ? urlParams : null;
	}

	@Override
	public RequestParams getUrlParams() {
		return this.urlParams;
	}

	@Override
	public HttpEntity getPostEntity(Context context ,RequestParams params, ProgressListener progressListener)
			throws UnsupportedEncodingException {
	    HttpEntity entity = null;
            // The params argument is not used; the body always comes from urlParams. When getFiles
            // is null, only the text parts are added.
            if (multipart) {
                // Text parts are added first, in key order of urlParams, then the file parts. Only
                // the first value of each key is sent, so a key with several values loses the
                // rest.
                ProgressFormPart multiEntity = new ProgressFormPart(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                        Charset.forName("utf-8"), progressListener);
                Hashtable<String, FileParameter> fileParams = urlParams.getFiles();
                for (String key : urlParams.keySet()) {
                    StringBody message = new StringBody(
                            urlParams.getFirst(key),Charset.forName("utf-8"));
                    multiEntity.addPart(key, message);
                }
                if (fileParams!=null) {
                    for (String key : fileParams.keySet()) {
                        FileParameter file = fileParams.get(key);
                        // The part is named file.key. The file name sent is file.name, or file.key
                        // when name is null.
                        FileBody fileBody = new FileBody(new File(file.path),
                                file.name == null ? file.key : file.name,
                                        file.fileType,"utf-8");
                        multiEntity.addPart(file.key,fileBody);
                    }
                }
                entity = multiEntity;
            } else {
                // As in the multipart branch, each key contributes one pair holding its first
                // value; keys a and b with values "1" and "x" give the two pairs a=1 and b=x.
                List<BasicNameValuePair> nvs = new ArrayList<BasicNameValuePair>();

                for (String key : urlParams.keySet()) {
                    BasicNameValuePair nv = new BasicNameValuePair(key, urlParams.getFirst(key));
                    nvs.add(nv);
                }

                ProgressUrlEncodedEntity urlEntity =
                        new ProgressUrlEncodedEntity(nvs, "utf-8",progressListener);
               
                urlEntity.setContentEncoding("utf-8");
                entity = urlEntity;
            }
        return entity;
	}
	
	@Override
	public File getCacheFile(){
		return mCacheFile;
	}
	
	@Override
	public String getBranchesInterface(){
		return mInterfaceUrl;
	}
	
	@Override
	public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,
			NetworkRequest netRequest, Object requestId) throws AbsException {
		try {
			String responseText = new String(byteBuffer.array(),responseEncoding);
			// Only a first character of "[" selects the array parser. Any other text, including an
			// array preceded by whitespace, goes to JSONObject, and a body that fails to parse
			// surfaces as AbsException.
			if (responseText.startsWith("[")) {
				jsonArray = new JSONArray(responseText);
			} else {
				jsonObject = new JSONObject(responseText);
			}
		} catch (UnsupportedEncodingException e) {
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}
	 }
}

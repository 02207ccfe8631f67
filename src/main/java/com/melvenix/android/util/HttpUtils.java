/*
 * Sends HTTP requests and returns the response body as text. The static GET and form-POST helpers
 * each build a fresh client with HTTP/1.1, UTF-8 and the two timeouts. They return the body only
 * for status 200, turn any other status or any exception into null, and shut the connection
 * manager down in finally. uploadFiles is an instance method that sends a multipart body, lets
 * exceptions from the request escape, and returns an empty string for other statuses.
 */
package com.melvenix.android.util;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.entity.UrlEncodedFormEntity;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;
import ch.boye.httpclientandroidlib.params.BasicHttpParams;
import ch.boye.httpclientandroidlib.params.HttpConnectionParams;
import ch.boye.httpclientandroidlib.params.HttpProtocolParams;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class HttpUtils {
	
	/**
	 * Milliseconds: 20 s to connect, 30 s of silence while waiting for data.
	 */
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int SOCKET_TIMEOUT = 30000;
	
	/**
	 * If setting any parameter throws, the fallback client is built without these parameters.
	 */
	private static HttpClient createHttpClient(){
		DefaultHttpClient httpClient = null;
		try{
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
			
			httpClient = new DefaultHttpClient(params);
		} catch(Exception e){
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}
	
	public static String httpGetWithParams(String url, Map<String, String> params){
		HttpClient httpClient = createHttpClient();
		try {
			String currentURL = buildUrl(url, params);
			
			final HttpGet httpGet = new HttpGet(currentURL);
			HttpResponse response = httpClient.execute(httpGet);
			
			int statusCode = response.getStatusLine().getStatusCode();
			
			if(statusCode == HttpStatus.SC_OK){
				StringBuilder builder = new StringBuilder();
				// readLine strips line breaks, so a multi-line body comes back joined into one
				// line; the reader decodes with the platform default charset.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line = bufferedReader.readLine();
				while(line!=null){
					builder.append(line);
					line = bufferedReader.readLine();
				}
				bufferedReader.close();
				return builder.toString();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Each call builds its own client, so this releases only that call's connections,
			// whether the call returned or failed.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	public static String httpPostForm(String url, Map<String, String> params){
		HttpClient httpClient = createHttpClient();
		try {
            HttpPost httpPost = new HttpPost(url);
            ArrayList<BasicNameValuePair> nameValuePairList = new ArrayList<BasicNameValuePair>();
            
            // With null or empty params no entity is set, so the POST goes out with no body; pairs
            // are URL-encoded as UTF-8 in map iteration order.
            if (params!=null && params.size()>0){
            	for (Map.Entry<String, String> entry : params.entrySet()) {
            		String key = entry.getKey();
            		String value = entry.getValue();
            		BasicNameValuePair nameValuePair= new BasicNameValuePair(key, value);
            		nameValuePairList.add(nameValuePair);
            	}
            	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairList, "UTF-8");
            	httpPost.setEntity(entity);
            }
            
            HttpResponse response = httpClient.execute(httpPost);
            
            int statusCode = response.getStatusLine().getStatusCode();
			
			if(statusCode == HttpStatus.SC_OK){
				// The entity is read whole, so unlike httpGetWithParams the line breaks are kept.
				return EntityUtils.toString(response.getEntity());
			} else {
				return null;
			}

        } catch (Exception e){
        	e.printStackTrace();
        	return null;
        } finally {
        	httpClient.getConnectionManager().shutdown();
        }
	}
	
	private static String buildUrl(String base, Map<String, String> params){
		if(base==null){
			return null;
		}
		StringBuilder url = new StringBuilder(base);
		if (params != null) {
			if(!base.endsWith("?")){
				if (base.contains("?")) {
					url.append('&');
				} else {
					url.append("?");
				}
			}
			for (Iterator<Map.Entry<String, String>> iter = params.entrySet()
							.iterator(); iter.hasNext();) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String value = entry.getValue();
				url.append(key).append('=').append(value);
				if (iter.hasNext()) {
					url.append('&');
				}
			}
		}
		return url.toString();
	}
	public static String get(String url){
		return httpGetWithParams(url, null);
	}
	
    /**
         * 上传文件
         * @param urlString 地址
         * @param params 参数：类型为string类型
         * @param files 文件：类型为string类型 key:为服务器中参数名字 ， value：本地路径
         * @return 字符串
         * @throws IOException
         */
    public String uploadFiles(String urlString, Map<String, String> params, Map<String, String> files)
    throws IOException{

    // Unlike the static helpers, this client is built with only the two timeouts. Each param
    // becomes a UTF-8 text part, and each files entry becomes a file part read from the local path
    // in its value. A non-200 status or a missing entity leaves the result empty.
    HttpPost httpPost = new HttpPost(urlString);

    BasicHttpParams httpParams = new BasicHttpParams();

    HttpConnectionParams.setConnectionTimeout(httpParams,CONNECT_TIMEOUT);
    HttpConnectionParams.setSoTimeout(httpParams,SOCKET_TIMEOUT);

    HttpClient httpClient = new DefaultHttpClient(httpParams);
    MultipartEntity multipartEntity = new MultipartEntity();

    if (params != null && !params.isEmpty()) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
        }
    }

    if (files != null && !files.isEmpty()) {
        for (Map.Entry<String, String> file : files.entrySet()) {
            String key = file.getKey();
            String value = file.getValue();
            multipartEntity.addPart(key, new FileBody(new File(value)));
        }
    }

    httpPost.setEntity(multipartEntity);
    StringBuffer result = new StringBuffer();
    try {
    HttpResponse response = httpClient.execute(httpPost);
    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            InputStream inputStream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
        }
    }
    } finally {
    // Runs whether or not the response was read, aborting the request and closing the connections
    // before any exception leaves the method.
    httpPost.abort();
    httpClient.getConnectionManager().shutdown();
    }
    return result.toString();
    }
}

/*
 * Posts URL-encoded forms to the server through the shared HttpClient from
 * HttpRemoter.getEmpRemoter(), and every request carries HttpRemoter.openToken as an "openToken"
 * header. postForm and postFormWithoutContext report only whether the call came back with HTTP
 * 200. hasShareSuccess and querySuccessFlag send the app version to the share.action endpoint and
 * read a boolean "success" field from the JSON reply. Errors are logged and turned into false
 * rather than thrown, and the network call blocks the calling thread.
 */
package com.dornemex.eas.eclite.ui.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.entity.UrlEncodedFormEntity;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.dornemex.eas.eclite.support.net.HttpRemoter;

public class ShareUtils {

	/**
	 * Same result as querySuccessFlag, so it must not run on a thread that cannot block on network
	 * I/O.
	 */
	public static boolean hasShareSuccess() {
		return querySuccessFlag(null);
	}

	/**
	 * Returns true only for a 200 status; any other status, a malformed URL or an I/O error yields
	 * false. A null or empty plist sends the POST with no body.
	 */
	public static boolean postForm(Context context, String url, List<NameValuePair> plist) {
		HttpClient mHttpClient = HttpRemoter.getEmpRemoter().getHttpClient();
		HttpPost httpRequest = null;
		boolean result = true;
		InputStream in = null;
		try {
			URI uri = new URI(url);
			httpRequest = new HttpPost(uri);
			httpRequest.addHeader("openToken", HttpRemoter.openToken);
			if (plist != null && plist.size() > 0) {
				UrlEncodedFormEntity mUrlEncodedFormEntity = new UrlEncodedFormEntity(plist, "UTF-8");
				httpRequest.setEntity(mUrlEncodedFormEntity);
			}
			HttpResponse response = mHttpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				result = false;
				// Aborting drops the connection without reading the error body.
				httpRequest.abort();
			} else {
				// The body is read to its end and discarded, which frees the connection in the
				// shared client for the next request.
				EntityUtils.consume(response.getEntity());
			}
		} catch (Exception e) {
			result = false;
			if (httpRequest != null) {
				httpRequest.abort();
			}
			DebugLog.logLevelMWithThrowable("ScanCaptureUtil", e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(in);
		}
		return result;
	}

	public static boolean querySuccessFlag(Context context) {
		boolean flag = false;
		HttpClient mHttpClient = HttpRemoter.getEmpRemoter().getHttpClient();
		HttpPost httpRequest = null;
		InputStream in = null;
		BufferedReader reader = null;
		try {
			String version = ToastUtils2.DeviceInfo.getVersionName();
			String[] tokens = version.split("[.]", 4);
			// 最后一段带"-"后缀时，去掉最后一段
			if (tokens[tokens.length - 1].indexOf("-") > 0) {
				version = version.substring(0, version.length() - tokens[tokens.length - 1].length() - 1);
			}
			URI uri = new URI(HttpRemoter.getEmpRemoter().getURL() + "/ecLite/share.action");
			httpRequest = new HttpPost(uri);
			httpRequest.addHeader("openToken", HttpRemoter.openToken);
			List<NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("version", version));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = mHttpClient.execute(httpRequest);
			// On any other status the request is aborted and in stays null, so the inner block
			// below ends in its catch and flag stays false.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				in = response.getEntity().getContent();
			} else {
				httpRequest.abort();
			}
			try {
				reader = new BufferedReader(new InputStreamReader(in));
				StringBuilder builder = new StringBuilder();
				String tmp = null;
				while ((tmp = reader.readLine()) != null) {
					builder.append(tmp);// 响应结果
				}
				// The whole body is parsed as one JSON object. A body that is not JSON, or a
				// "success" value that cannot be read as a boolean, is logged and leaves flag
				// false.
				JSONObject json = new JSONObject(builder.toString());
				// A reply without a "success" key returns false at once; the finally blocks still
				// run and close the reader and stream.
				if (!json.has("success")) {
					return false;
				}
				flag = json.getBoolean("success");
			} catch (Exception e) {
				DebugLog.logDebugWithThrowable("ScanCaptureUtil", "ScanCaptureUtil Error!", e);
			} finally {
				try {
					reader.close();
				} catch (Exception ignore) {
				}
			}
		} catch (Exception e) {
			DebugLog.logLevelMWithThrowable("ScanCaptureUtil", e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(in);
		}
		return flag;
	}

	/**
	 * Same checks and result as postForm.
	 */
	public static boolean postFormWithoutContext(String url, List<NameValuePair> plist) {
		return postForm(null, url, plist);
	}
}

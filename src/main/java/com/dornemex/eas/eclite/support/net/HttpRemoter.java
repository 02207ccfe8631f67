/*
 * Sends ApiRequest objects over HTTP and fills the paired ApiResponse. send picks one of four
 * lazily built remoters by request type. Each remoter owns its own pooled HttpClient and only
 * supplies a base URL. The shared static doRequest builds the GET or POST, adds openToken and
 * headers, executes, and hands the body to the response. The remoters also share static state: the
 * base URLs from setBaseUrl, the override hosts the DNS check may fill, and openToken. The open,
 * emp and cloud URLs are built from baseUrl, so setBaseUrl has to be called before those requests.
 */
package com.dornemex.eas.eclite.support.net;

import android.content.Intent;
import android.text.TextUtils;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.entity.UrlEncodedFormEntity;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.client.methods.HttpRequestBase;
import ch.boye.httpclientandroidlib.conn.ConnectionPoolTimeoutException;
import ch.boye.httpclientandroidlib.conn.scheme.PlainSocketFactory;
import ch.boye.httpclientandroidlib.conn.scheme.Scheme;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.impl.conn.tsccm.ThreadSafeClientConnManager;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;
import ch.boye.httpclientandroidlib.params.BasicHttpParams;
import ch.boye.httpclientandroidlib.params.HttpConnectionParams;
import ch.boye.httpclientandroidlib.params.HttpProtocolParams;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.melvenix.android.config.EnvironmentConfig;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.session.SessionHelper;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 任务: 网络请求分发者<br>
 */
public abstract class HttpRemoter {

	public static final String TAG = "HttpRemoter";

	/**
	 * Root URL from setBaseUrl. The open remoter uses it as is; the emp and cloud URLs append
	 * /xuntong and /3gol to it.
	 */
	private static String baseUrl;

	private static String xuntongBaseUrl;

	private static String cloudBaseUrl;

	/**
	 * The count starts at 1 and a retry is refused once it exceeds 2, so a request is sent at most
	 * three times in all.
	 */
	private static final int MAX_RETRY_COUNT = 2;

	/**
	 * Host name the open, emp and cloud remoters swap for their override host when one is set.
	 */
	private static final String DEFAULT_HOST = "api.host.example";

	/**
	 * Connect timeout and socket read timeout in milliseconds, 60 s each, applied in
	 * createHttpClient.
	 */
	public static final int connectTimeout = 60 * 1000;

	public static final int socketTimeout = 60 * 1000;

	public static final int maxConnections = 10;

	private static HttpRemoter reserveRemoter;

	private static HttpRemoter cloudRemoter;

	private static HttpRemoter empRemoter;

	private static HttpRemoter openRemoter;

	private static HttpRemoter normalRemoter;

	/**
	 * Override hosts: empty means no override, so getURL keeps DEFAULT_HOST. useFallbackHost fills
	 * all three.
	 */
	private static String cloudHost = "";

	private static String empHost = "";

	private static String openHost = "";

	/**
	 * Sent as an openToken header on every request when not null, and also in the body of
	 * TYPE_CLOUD and TYPE_OPEN_TOKEN requests. Set through setOpenToken.
	 */
	public static String openToken = "";

	/**
	 * Private, so only the nested remoters in this class can extend it.
	 */
	private HttpRemoter() {
	}

	public abstract void execute(ApiRequest request, ApiResponse response);

	public abstract HttpClient getHttpClient();

	public abstract String getURL();

	public abstract void reset();

	public abstract void shutdown();

	/**
	 * Runs one request synchronously on the caller's thread and reports every outcome through
	 * apiResponse rather than by throwing. A transport failure or a non-200 status sets a fatal
	 * error, and a 200 body goes to handleResponse. Error codes 1 or 2 in the parsed response
	 * trigger a silent relogin. It may re-enter itself through retryOnConnectionReset.
	 */
	protected static void doRequest(ApiRequest apiRequest, ApiResponse apiResponse, HttpRemoter remoter) {

		String path = apiRequest.getPath();
		String fullURL = remoter.getURL() + path;

		if (apiRequest.needsSignature() && fullURL != null && !fullURL.startsWith(("https:"))) {
			fullURL = fullURL.replaceFirst("http:", "https:");
		}

		DebugLog.i(TAG, "请求消息(" + apiRequest.getClass().getSimpleName() + ")：" + apiRequest.toString() + " 请求完整路径：" + fullURL);

		HttpRequestBase httpRequest;
		// Every method other than GET is sent as POST.
		if (HttpGet.METHOD_NAME.equals(apiRequest.getMethod())) {
			httpRequest = new HttpGet(fullURL);
		} else {
			httpRequest = new HttpPost(fullURL);
		}

		long httpRequestStartTime = 0;
		byte[] body;

		try {
			if (apiRequest.isJsonMode()) {
				httpRequest.setHeader("Content-Type", "application/json");
				JSONObject jsonBody = apiRequest.getJsonBody();
				// Only cloud and open-token requests carry openToken inside the JSON body; the
				// header added further down goes on all requests.
				if (apiRequest.getType() == RequestType.TYPE_CLOUD || apiRequest.getType() == RequestType.TYPE_OPEN_TOKEN) {
					jsonBody.put("openToken", openToken);
				}

				if (httpRequest instanceof HttpPost) {
					// Cacheable requests use the package's own entity classes instead of the
					// library ones, with the same UTF-8 text.
					if (apiRequest.isCacheable()) {
						StringBodyEntity2 stringEntity = new StringBodyEntity2(jsonBody.toString(), "UTF-8");
						((HttpPost) httpRequest).setEntity(stringEntity);
					} else {
						StringEntity stringEntity = new StringEntity(jsonBody.toString(), "UTF-8");
						((HttpPost) httpRequest).setEntity(stringEntity);
					}
				}

			} else if (apiRequest.getMode() == ApiRequest.MODE_FORM) {
				// URL encode
				List<NameValuePair> urlValues = new ArrayList<NameValuePair>();
				// Params with a null value are dropped rather than sent empty.
				for (NameValue nameValue : apiRequest.getParams()) {
					if (nameValue.value != null) {
						urlValues.add(new BasicNameValuePair(nameValue.name, nameValue.value));
					}
				}
				if (apiRequest.getType() == RequestType.TYPE_CLOUD || apiRequest.getType() == RequestType.TYPE_OPEN_TOKEN) {
					urlValues.add(new BasicNameValuePair("openToken", openToken));
				}

				// A POST sends the pairs as a form body; a GET moves them onto the query string
				// instead.
				if (httpRequest instanceof HttpPost) {
					if (apiRequest.isCacheable()) {
						FormUrlEncodedEntity formEntity = new FormUrlEncodedEntity(urlValues, "UTF-8");
						((HttpPost) httpRequest).setEntity(formEntity);
					} else {
						UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(urlValues, "UTF-8");
						((HttpPost) httpRequest).setEntity(formEntity);
					}
				} else if (HttpGet.METHOD_NAME.equals(apiRequest.getMethod())) {
					// GET puts the params on the query string, each value URL-encoded as UTF-8.
					String gerString = appendParams(fullURL, urlValues);
					// new URI throws on a malformed string, and the catch below then reports it as
					// a network failure.
					URI uri = new URI(gerString);
					httpRequest.setURI(uri);
				}

			} else if (apiRequest.getMode() == ApiRequest.MODE_FORM_V2) {
				// multipart form
				MultipartEntity multipart = new MultipartEntity();

				// Only MODE_FORM and MODE_FORM_V2 build form data; any other mode sends no body.
				for (NameValue nameValue : apiRequest.getParams()) {
					if (nameValue.value != null) {
						multipart.addPart(nameValue.name, new StringBody(nameValue.value, Charset.forName("UTF-8")));
					}
				}

				if (apiRequest.getType() == RequestType.TYPE_CLOUD || apiRequest.getType() == RequestType.TYPE_OPEN_TOKEN) {
					multipart.addPart("openToken", new StringBody(openToken));
				}

				// handle formFields
				HashMap<String, String> formFields = apiRequest.getFormFields();
				// formFields maps a part name to a local file path. Blank paths are skipped, and
				// each file becomes its own part.
				if (formFields != null && !formFields.isEmpty()) {
					for (String key : formFields.keySet()) {
						String filePath = formFields.get(key);
						if (!TextUtils.isEmpty(filePath)) {
							File file = new File(filePath);
							FileBody fileBody = new FileBody(file);
							multipart.addPart(key, fileBody);
						}
					}
				}

				// On a GET the multipart body is not attached.
				if (httpRequest instanceof HttpPost) {
					((HttpPost) httpRequest).setEntity(multipart);
				}

			}
			// 设置下统一的openToken
			if (openToken != null) {
				httpRequest.setHeader("openToken", openToken);
			}

			// Headers are added, not set, so a name already present gets a second value; null
			// values are skipped.
			NameValue[] extraHeaders = apiRequest.getExtraHeaders();
			if (extraHeaders != null) {
				for (NameValue header : extraHeaders) {
					if (header.value != null) {
						httpRequest.addHeader(header.name, header.value);
					}
				}
			}

			// add default params header

			if (apiRequest.isCacheable() && apiRequest.getDefaultParams() != null) {
				for (NameValue header : apiRequest.getDefaultParams()) {
					if (header.value != null) {
						httpRequest.addHeader(header.name, header.value);
					}
				}
			}

			// Timing starts here, so the duration logged after success covers execute and reading
			// the body.
			httpRequestStartTime = System.currentTimeMillis();
			HttpResponse response = remoter.getHttpClient().execute(httpRequest);

			int statusCode = response.getStatusLine().getStatusCode();
			apiResponse.setHeaders(response.getAllHeaders());
			// The whole body is buffered in memory before the status is checked.
			body = EntityUtils.toByteArray(response.getEntity());

			// Any status other than 200, including other 2xx codes, counts as failure: the body is
			// discarded, the status is recorded and no broadcast is sent.
			if (statusCode != HttpStatus.SC_OK) {
				httpRequest.abort();
				httpRequest.releaseConnection();
				apiResponse.setFatalError(ToastUtils2.getResString(R.string.request_server_error));
				DebugLog.e(TAG, "服务端正常返回，但是HTTP状态码异常：" + statusCode);
				apiResponse.setHttpStatus(statusCode);
				return;
			} else {
				DebugLog.i(TAG, "http请求耗时：" + (System.currentTimeMillis() - httpRequestStartTime));
			}

		} catch (Throwable ex) {
			DebugLog.i(TAG, "耗时：" + (System.currentTimeMillis() - httpRequestStartTime));
			ex.printStackTrace();
			httpRequest.abort();
			httpRequest.releaseConnection();
			// A reset connection is retried inside this call; when it returns true, apiResponse
			// already holds the retried outcome.
			if (retryOnConnectionReset(ex, apiRequest, apiResponse, remoter)) {
				return;
			}
			apiResponse.setFatalError(ToastUtils2.getAppContext().getString(R.string.request_no_network));
			DebugLog.e(TAG, "HTTP请求异常：" + ex);

			if (ex instanceof ConnectionPoolTimeoutException || !(ex instanceof UnknownHostException)) {
				return;
			}
			return;
		}
		// Sent after a 200 response and before parsing, so listeners hear of connectivity even if
		// the body then fails to parse.
		ToastUtils2.getAppContext().sendBroadcast(new Intent("com.dornemex.network.connect.success"));

		String apiMsgName = apiResponse.getClass().getSimpleName();
		// A response with no entity gives a null body, which skips parsing but still reaches the
		// error-code checks.
		if (body != null) {
			try {
				// A parse failure becomes a fatal error and skips the relogin checks below.
				apiResponse.handleResponse(body);
			} catch (Exception ex) {
				apiResponse.setFatalError("服务器端返回错误的消息格式");

				DebugLog.logLevelMWithThrowable(TAG, apiMsgName + "消息解析异常：" + ex, ex);
				return;
			}
		}

		DebugLog.i(TAG, "access token:" + (TextUtils.isEmpty(openToken) ? "empty" : "***"));

		// Codes 2 and 1 both trigger a silent relogin; the request itself is not resent here.
		if (apiResponse.getErrorCode() == 2) {
			DebugLog.i(TAG, apiResponse.getError());
			SessionHelper.reloginSilently();
		}
		if (apiResponse.getErrorCode() == 1) {
			DebugLog.i(TAG, apiResponse.getError());
			SessionHelper.reloginSilently();
		}
		DebugLog.i(TAG, apiMsgName + "消息已解析成功！");
	}

	/**
	 * Retry counters keyed by the request object, shared across threads and guarded by
	 * synchronizing on the map itself.
	 */
	static Map<ApiRequest, Integer> retryCounts = new HashMap<ApiRequest, Integer>();

	/**
	 * 当连接被对方重置的时候自动重试
	 */
	private static boolean retryOnConnectionReset(Throwable ex, ApiRequest apiRequest, ApiResponse apiResponse, HttpRemoter remoter) {
		// Only exceptions whose message contains the reset text qualify. Trace: the first reset
		// stores 1, bumps it to 2 and resends. A second reset sees 2, bumps it to 3 and resends. A
		// third sees 3 > 2, removes the entry and returns false, so that innermost call sets the
		// fatal error. The entry is removed after each resend returns, so a later send of the same
		// request starts again from 1.
		if (ex != null && ex.getMessage() != null && ex.getMessage().contains("Connection reset by peer")) {
			synchronized (retryCounts) {
				if (retryCounts.get(apiRequest) == null) {
					retryCounts.put(apiRequest, 1);
				}
				Integer retryCount = retryCounts.get(apiRequest);
				if (retryCount > MAX_RETRY_COUNT) {
					retryCounts.remove(apiRequest);
					return false;
				}
				retryCounts.put(apiRequest, retryCount + 1);
			}

			DebugLog.i(TAG, "请求消息(" + apiRequest.getClass().getSimpleName() + ")：失败，符合重试条件,正在重试...");
			// The resend is recursive and blocking, reusing the same remoter and writing into the
			// same apiResponse.
			doRequest(apiRequest, apiResponse, remoter);
			synchronized (retryCounts) {
				retryCounts.remove(apiRequest);
			}
			return true;
		}
		// Any other failure clears a leftover count for this request.
		synchronized (retryCounts) {
			retryCounts.remove(apiRequest);
		}
		return false;
	}

	/**
	 * Builds every missing remoter at once, each with its own connection pool. It is synchronized
	 * so concurrent first calls create only one of each. The getters below read the field
	 * unsynchronized and call this only when it is null.
	 */
	public static synchronized void initRemoters() {

		if (cloudRemoter == null) {
			DebugLog.i(TAG, "Creating CloudHttpRemoter...");
			cloudRemoter = new CloudHttpRemoter();
		}

		if (openRemoter == null) {
			DebugLog.i(TAG, "Creating OpenHttpRemoter...");
			openRemoter = new OpenHttpRemoter();
		}

		if (normalRemoter == null) {
			DebugLog.i(TAG, "Creating NormalHttpRemoter...");
			normalRemoter = new NormalHttpRemoter();
		}

		if (empRemoter == null) {
			DebugLog.i(TAG, "Creating EMPServerRemoter...");
			empRemoter = new EmpServerRemoter();
		}
	}

	/**
	 * Recomputes only the emp URL from the current baseUrl; cloudBaseUrl keeps the value
	 * setBaseUrl gave it.
	 */
	public static void refreshXuntongUrl() {
		xuntongBaseUrl = baseUrl + "/xuntong";
	}

	public static HttpRemoter getCloudRemoter() {
		if (cloudRemoter == null) {
			initRemoters();
		}
		return cloudRemoter;
	}

	public static HttpRemoter getEmpRemoter() {

		if (empRemoter == null) {
			initRemoters();
		}
		return empRemoter;
	}

	public static HttpRemoter getOpenRemoter() {

		if (openRemoter == null) {
			initRemoters();
		}
		return openRemoter;
	}

	/**
	 * The ecLite paths are served by the emp (xuntong) server.
	 */
	public static HttpRemoter getEcLiteRemoter() {
		return getEmpRemoter();
	}

	/**
	 * The document service (docrest paths) is on the normal remoter's host, like the docrest
	 * requests of type TYPE_NORMAL.
	 */
	public static HttpRemoter getDocRemoter() {
		return getNormalRemoter();
	}

	public static HttpRemoter getNormalRemoter() {

		if (normalRemoter == null) {
			initRemoters();
		}
		return normalRemoter;
	}

	/**
	 * Each call builds an independent client: HTTP/1.1, UTF-8 content, no Expect: 100-continue, 60
	 * s timeouts, a thread-safe pooled connection manager, a 5 s keep-alive and compression
	 * interceptors.
	 */
	private static DefaultHttpClient createHttpClient() {
		BasicHttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUserAgent(params, buildUserAgent());
		HttpProtocolParams.setUseExpectContinue(params, false);

		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// If the default SSL factory cannot be obtained, https stays unregistered and this client
		// can only run http requests.
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme("https", sf, 443));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
		httpClient.setKeepAliveStrategy(new FixedKeepAliveStrategy());
		// The request interceptor advertises compressed encodings and the response interceptor
		// decompresses bodies, so doRequest reads plain bytes.
		httpClient.addRequestInterceptor(new ch.boye.httpclientandroidlib.client.protocol.RequestAcceptEncoding());
		httpClient.addResponseInterceptor(new ch.boye.httpclientandroidlib.client.protocol.ResponseContentEncoding());
		return httpClient;
	}

	/**
	 * Takes its URL from EnvironmentConfig instead of baseUrl, so neither setBaseUrl nor the
	 * fallback hosts affect it.
	 */
	static class NormalHttpRemoter extends HttpRemoter {

		private HttpClient httpClient;

		public NormalHttpRemoter() {
			super();
			httpClient = createHttpClient();
		}

		@Override
		public HttpClient getHttpClient() {
			return httpClient;
		}

		@Override
		public void execute(ApiRequest apiRequest, ApiResponse apiResponse) {
			doRequest(apiRequest, apiResponse, this);
		}

		@Override
		public String getURL() {
			return (EnvironmentConfig.secureMode ? "https://" : "http://") + EnvironmentConfig.serverHost;
		}

		@Override
		public void reset() {
			// reset only closes expired pooled connections and keeps the client usable, whereas
			// shutdown closes the whole pool; the other remoters behave the same.
			httpClient.getConnectionManager().closeExpiredConnections();
		}

		@Override
		public void shutdown() {
			httpClient.getConnectionManager().shutdown();
		}
	}

	static class OpenHttpRemoter extends HttpRemoter {

		private HttpClient httpClient;

		public OpenHttpRemoter() {
			super();
			httpClient = createHttpClient();
		}

		@Override
		public HttpClient getHttpClient() {
			return httpClient;
		}

		@Override
		public void execute(ApiRequest apiRequest, ApiResponse apiResponse) {
			doRequest(apiRequest, apiResponse, this);
		}

		@Override
		public String getURL() {
			// With openHost blank the base URL is used as is. Otherwise the first match of
			// DEFAULT_HOST is replaced, e.g. by the fallback address after a failed DNS check.
			return StrUtils.isBlankString(openHost) ? baseUrl : baseUrl.replaceFirst(DEFAULT_HOST, openHost);
		}

		@Override
		public void reset() {
			httpClient.getConnectionManager().closeExpiredConnections();
		}

		@Override
		public void shutdown() {
			httpClient.getConnectionManager().shutdown();
		}
	}

	static class EmpServerRemoter extends HttpRemoter {

		private HttpClient httpClient;

		public EmpServerRemoter() {
			super();
			httpClient = createHttpClient();
		}

		@Override
		public HttpClient getHttpClient() {
			return httpClient;
		}

		@Override
		public void execute(ApiRequest apiRequest, ApiResponse apiResponse) {
			doRequest(apiRequest, apiResponse, this);
		}

		@Override
		public String getURL() {
			// Same substitution as the open remoter, applied to baseUrl plus /xuntong.
			return StrUtils.isBlankString(empHost) ? xuntongBaseUrl : xuntongBaseUrl.replaceFirst(DEFAULT_HOST, empHost);
		}

		@Override
		public void reset() {
			httpClient.getConnectionManager().closeExpiredConnections();
		}

		@Override
		public void shutdown() {
			httpClient.getConnectionManager().shutdown();
		}
	}

	static class CloudHttpRemoter extends HttpRemoter {

		private HttpClient httpClient;

		public CloudHttpRemoter() {
			super();
			httpClient = createHttpClient();
		}

		@Override
		public HttpClient getHttpClient() {
			return httpClient;
		}

		@Override
		public void execute(ApiRequest apiRequest, ApiResponse apiResponse) {
			doRequest(apiRequest, apiResponse, this);
		}

		@Override
		public String getURL() {
			// Same substitution, applied to baseUrl plus /3gol.
			return StrUtils.isBlankString(cloudHost) ? cloudBaseUrl : cloudBaseUrl.replaceFirst(DEFAULT_HOST, cloudHost);
		}

		@Override
		public void reset() {
			httpClient.getConnectionManager().closeExpiredConnections();
		}

		@Override
		public void shutdown() {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Example: 5.2.1.test first loses its five-character .test suffix. For 5.2.1-beta the last dot
	 * segment 1-beta has a dash after its first character, so that whole segment and its dot are
	 * dropped, giving 5.2. The result reads
	 * dirName/version;Android<release>;brand;model;102;width*height.
	 */
	public static String buildUserAgent() {
		String vername = ToastUtils2.DeviceInfo.getVersionName();

		int width = ToastUtils2.ScreenInfo.getDisplayMetrics().widthPixels;
		int height = ToastUtils2.ScreenInfo.getDisplayMetrics().heightPixels;

		// Lower-casing first makes the suffix match case-insensitive.
		if (vername.toLowerCase(Locale.US).endsWith(".test")) {
			vername = vername.substring(0, vername.length() - 5);
		}

		String[] strings = vername.split("[.]");
		String subString = strings[strings.length - 1];
		if (subString.indexOf("-") > 0) {
			vername = vername.substring(0, vername.length() - subString.length() - 1);
		}

		return AppConfig.getInstance().getAppDirName() + "/" + vername + ";Android" + android.os.Build.VERSION.RELEASE + ";"
				+ android.os.Build.BRAND + ";" + android.os.Build.MODEL + ";102;" + width + "*" + height;
	}

	/**
	 * True while a DnsCheckThread runs: the thread sets it at the start of run and clears it in
	 * finally.
	 */
	static AtomicBoolean dnsChecking = new AtomicBoolean(false);

	/**
	 * Starts a check only when none is flagged as running; the new thread sets the flag itself,
	 * not this method.
	 */
	public static void checkDnsAsync() {
		if (!dnsChecking.get()) {
			Thread dnsTestThread = new DnsCheckThread();
			dnsTestThread.start();
		}
	}

	/**
	 * Points the cloud, emp and open remoters at a fixed address by filling their override hosts;
	 * the normal remoter keeps its EnvironmentConfig host.
	 */
	static void useFallbackHost() {
		DebugLog.i(TAG, "set " + DEFAULT_HOST + " ip to 203.0.113.47");
		cloudHost = "203.0.113.47";
		empHost = "203.0.113.47";
		openHost = "203.0.113.47";
	}

	/**
	 * Builds an SSL socket factory that trusts the certificate from an app asset, stored as the
	 * single entry of an empty keystore of the platform default type. Any failure is logged and
	 * gives null, and the asset stream is closed in every case.
	 */
	private static SSLSocketFactory loadCertificateScheme() {
		SSLSocketFactory sf = null;
		InputStream in = null;
		try {
			in = ToastUtils2.getAppContext().getAssets().open("yzj.cer");
			CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
			Certificate cer = cerFactory.generateCertificate(in);

			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			keyStore.load(null, null);
			keyStore.setCertificateEntry("trust", cer);
			sf = new SSLSocketFactory(keyStore);

			return sf;
		} catch (Exception e) {
			DebugLog.d(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	/**
	 * Cloud requests go to the cloud remoter, open and open-token requests to the open remoter,
	 * and normal requests to the normal remoter. Emp and every other value, including TYPE_OTHER
	 * and TYPE_UNKNOWN, go to the emp remoter.
	 */
	public static void send(ApiRequest request, ApiResponse response) {

		switch (request.getType()) {
		case RequestType.TYPE_CLOUD:
			getCloudRemoter().execute(request, response);
			break;
		case RequestType.TYPE_OPEN:
			getOpenRemoter().execute(request, response);
			break;
		case RequestType.TYPE_OPEN_TOKEN:
			getOpenRemoter().execute(request, response);
			break;
		case RequestType.TYPE_EMP:
			getEmpRemoter().execute(request, response);
			break;
		case RequestType.TYPE_NORMAL:
			getNormalRemoter().execute(request, response);
			break;
		default:
			getEmpRemoter().execute(request, response);
			break;
		}

	}

	private static String appendParams(String url, List<NameValuePair> list) {
		if (list != null && !list.isEmpty()) {
			StringBuilder pureGetParams = new StringBuilder();
			if (!url.endsWith("?")) {
				if (url.contains("?")) {
					pureGetParams.append("&");
				} else {
					pureGetParams.append("?");
				}
			}
			for (NameValuePair nameValuePair : list) {
				pureGetParams.append(nameValuePair.getName());
				pureGetParams.append("=");
				pureGetParams.append(encodeValue(nameValuePair.getValue()));
				pureGetParams.append("&");
			}
			url += pureGetParams.toString();
		}
		return url;
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the unencoded fallback only
	 * satisfies the checked exception.
	 */
	private static String encodeValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Updates the in-memory token read by doRequest and persists it under the openToken key.
	 */
	public static void setOpenToken(String openToken) {
		HttpRemoter.openToken = openToken;
		ShellPreferences.getInstance().putString2("openToken", openToken);
	}

	public static void setBaseUrl(String baseurl) {
		HttpRemoter.baseUrl = baseurl;
		xuntongBaseUrl = HttpRemoter.baseUrl + "/xuntong";
		cloudBaseUrl = HttpRemoter.baseUrl + "/3gol";
	}
}

/*
 * Shows one service's detail page from a local HTML asset in a WebView and lets that page's
 * JavaScript call back into Android through AndroidInterface, registered as "android". The page
 * asks the app for location, the protocol screen, login, company setup, payment and server
 * requests. The app answers by loading "javascript:" URLs whose string arguments are escaped by
 * format(). Login and company screens are started for a result, and onActivityResult pushes the
 * new token or company back into the page. The location client and listener are shared objects
 * taken from the application. onCreate's order matters: views and those shared objects are looked
 * up before settings, listeners or the page load use them.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.common.net.location.LocationListener;
import com.sysadex.enterprise.common.net.location.LocationOptionFactory;
import com.sysadex.enterprise.common.net.location.LocationResult;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.company.AddCompanyActivity;
import com.sysadex.enterprise.ui.company.MyCompanyActivity;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.sysadex.enterprise.ui.global.ProtocolActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.wxapi.WXPayEntryActivity;
import com.belralio.mechatlibrary.MechatChat;
import com.belralio.mechatlibrary.MechatChatOptions;
import com.belralio.mechatlibrary.MechatVisitorInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailWebActivity extends BaseActivity{
	
	private TitleBar titleBar;
	WebView webView;
	/**
	 * Request codes that let onActivityResult tell a login result from a company-screen result.
	 */
	private static final int REQUEST_LOGIN=2;
	private static final int REQUEST_COMPANY=3;
	
	private String serviceId;
	private String serviceName;
	
	LocationClient locationClient;
	private LocationListener locationListener;
	/**
	 * Last known location; while it is null, location() starts a new fix and syncLocationToWeb
	 * sends zero coordinates with empty city and district.
	 */
	LocationResult locationInfo;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopNameStatus(View.VISIBLE);
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new WebBackClickListener(this));
		
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnText("在线咨询");
		titleBar.setRightBtnClickListener(new WebRightClickListener(this));
		
		// 启用webSetting中的javascript权限
		WebSettings ws = webView.getSettings();
		// The asset page and the "javascript:" replies below both need JavaScript turned on.
		ws.setJavaScriptEnabled(true);
		// Forces the page and its resources to load fresh each time instead of from the WebView
		// cache.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 自定义WebViewClient
		webView.setWebViewClient(new ServiceWebViewClient(this));
		
	}

	@Override
	protected void initData() {
		super.initData();
		
		Bundle bundle = getIntent().getExtras();
		// Requires the starting intent to carry extras with "serviceId" and "serviceName"; the
		// name also becomes the title.
		serviceId = bundle.getString("serviceId");
		serviceName = bundle.getString("serviceName");
		titleBar.setTopTitle(serviceName);
		
		// A missing token becomes "", so the query never carries the text "null"; for example, id
		// 42 and token abc give "...index.html?id=42&token=abc", with both values inserted as is.
		String access_token=LoginStorage.loadUser().getAccess_token()!=null?LoginStorage.loadUser().getAccess_token():"";
		webView.loadUrl(String.format("file:///android_asset/htdocs/html/services-detail/index.html?id=%s&token=%s", serviceId,access_token));
		// 加入Android对象.
		webView.addJavascriptInterface(new AndroidInterface(), "android");
		
		
	}
	
	/**
	 * 在线咨询
	 * */
	final void openOnlineConsult(){
		// Sends the stored user's nickname and phone, plus a source-page entry that names this
		// service, as visitor info to the chat library, then opens the chat.
		MechatChatOptions chatCallback =new MechatChatOptions();
		MechatVisitorInfo userInfoSetter =new MechatVisitorInfo() ;
		Map<String,String> userinfoMap =new HashMap<String,String>();
		userinfoMap.put("realName",LoginStorage.loadUser().getNickname());
		userinfoMap.put("tel",LoginStorage.loadUser().getPhone());
		Map<String,String> voderinfoMap =new HashMap<String,String>();
		voderinfoMap.put("来源页面","商品（"+this.serviceName+"）");
		userInfoSetter.setVisitorInfo(this, userinfoMap, voderinfoMap, null);
		MechatChat.getInstance().startChat(chatCallback);
	}
	
	
	

	@Override
	protected void setListeners() {
		super.setListeners();
		
		// The callback is set on the shared listener before the client starts, so the first fix
		// after this screen opens reaches LocationResultListener.
		locationListener.setCallback(new LocationResultListener(this));
		this.startLocation();
	}
	
	
	/**
	 * 更新公司信息
	 * */
	public void refreshCompanyInfo() {
		// Without a login nothing is requested; the result goes to the two listener objects passed
		// here.
		if(LoginStorage.isLoggedIn()){
			BillApi.getOrderInfo(new ServiceCategorySuccessListener(this), new ServiceCategoryErrorListener(this));
		}
		
	}

	
	
	
	
	
	/**
	 * 同步token到页面.
	 */
	private void syncTokenToWeb(){
		Logger.error("zhangsan", "setToken_Web");
		String access_token="";
		// An absent token is sent as an empty string, so the page's setToken always receives a
		// string.
		if(LoginStorage.loadUser().getAccess_token()!=null){
			access_token=LoginStorage.loadUser().getAccess_token();
		}
		if(webView != null){
			// The token is escaped because it sits inside a single-quoted JS literal; for example,
			// ab'c is sent as ab\'c.
			webView.loadUrl("javascript:Parameters.setToken('"+format(access_token)+"')");	
		}
	
	 }
	
	/**
	 * 同步地址到页面.
	 */
	final void syncLocationToWeb()
	{
		Logger.error("zhangsan", "setLocation_Web");
		if(webView != null)
		{
			if(locationInfo!=null){
				// Builds only the inside of the object, and the braces are added on the next call;
				// for example, 116.3, 39.9, city A and district B become {"longitude":116.3,
				// "latitude":39.9, "city":"A", "district":"B"}, and after format() the quotes
				// arrive as \" inside window.locate('...').
				String json = String.format("\"longitude\":%s, \"latitude\":%s, \"city\":\"%s\", \"district\":\"%s\"",
						locationInfo.getLongitude(), locationInfo.getLatitude(), locationInfo.getCity(), locationInfo.getDistrict());
				Logger.error("zhangsan set loc", json);
				webView.loadUrl("javascript:window.locate('{"+format(json)+"}')");
			}else{
				// Fallback sent when no location is known yet, so the page always gets a callback
				// in the same shape.
				webView.loadUrl("javascript:window.locate('{\"longitude\":0, \"latitude\":0, \"city\":\"\", \"district\":\"\"}')");
			}
			
		}
	}
	
	/**
	 * 定位当前城市.
	 */
	private void startLocation() {	
		// Takes its options from LocationOptionFactory and starts the shared client; results
		// arrive through whatever callback the shared listener holds at that moment.
		LocationClientOption locOption = LocationOptionFactory.createOption();
		locationClient.setLocOption(locOption);
		locationClient.start();
	}

	/**
	 * 同步公司信息.
	 * @param companyId
	 * @param name
	 * @param contactor
	 * @param contactPhone
	 */
	private void syncCompanyToWeb(int companyId,String name,String contactor,String contactPhone){
		Logger.error("zhangsan", "setCompany_Web");
		// companyId is printed through %s, so 7 becomes "7"; null strings become the text "null"
		// inside the JSON.
		String json=String.format("\"companyID\":\"%s\", \"name\":\"%s\", \"contactor\":\"%s\", \"contactPhone\":\"%s\"",companyId,name, contactor,contactPhone);
		if(webView != null)
		{
			webView.loadUrl("javascript:window.settingCompany('{"+format(json)+"}')");
		}
		
	}
	
	/**
	 * 返回
	 * */
	final void back(){
		// Back first walks the page's own history, and the activity closes only when there is no
		// earlier page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}else{
			ServiceDetailWebActivity.this.finish();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A company result must carry companyId, companyName, contactor and contactPhone; if it
		// has no extras bundle, nothing is sent to the page.
		if(requestCode==REQUEST_COMPANY&&resultCode==Activity.RESULT_OK){
			Bundle bundle=data.getExtras();
			if(null!=bundle){
				int companyId=bundle.getInt("companyId");
				String name=bundle.getString("companyName");
				String contactor=bundle.getString("contactor");
				String contactPhone=bundle.getString("contactPhone");
				//同步公司信息到WEB
				this.syncCompanyToWeb(companyId, name, contactor, contactPhone);
				
			}
		}
		
		// After a login the page gets the new token, and company info is requested again for the
		// logged-in user.
		if(requestCode==REQUEST_LOGIN && resultCode == Activity.RESULT_OK){
			syncTokenToWeb();
			this.refreshCompanyInfo();
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run first, because setupTitleBar, setListeners and initData all use the
		// views and shared location objects it looks up.
		setContentView(R.layout.activity_service_detail_web);
		findViews();
		setupTitleBar();
		setListeners();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and goes through back(), so it walks the web history
		// before closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			//重写返回事件.
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void findViews() {
		super.findViews();
		titleBar=(TitleBar)findViewById(R.id.titlebar);
		webView=(WebView)findViewById(R.id.wvServiceDetail);
		// Both objects belong to the application, so callbacks set here replace any that another
		// screen set earlier.
		locationClient = ((MelvenixApplication) getApplication()).locationClient;
		locationListener=((MelvenixApplication) getApplication()).locationListener;
	}

	public class AndroidInterface{
		final ServiceDetailWebActivity activity = ServiceDetailWebActivity.this;

		/**
		 * 定位
		 * @param data
		 */
		@JavascriptInterface
		 public void location(String data){
			Toast.makeText(ServiceDetailWebActivity.this,"location",Toast.LENGTH_SHORT);
			// Methods marked @JavascriptInterface run on a WebView background thread, not the UI
			// thread, so the WebView call is posted to the view's thread.
			if (locationInfo!=null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						syncLocationToWeb();
					}
				});
			} else {
				// With no fix yet, the shared listener's callback is swapped for
				// ServiceLocationCallback, which replaces the one set in setListeners, and
				// location is started again.
				locationListener.setCallback(new ServiceLocationCallback(this));
				startLocation();
			}
		 }
		
		/**
		 * 协议
		 * @param data
		 */
		@JavascriptInterface
		public void protocal(String data){
			Intent intent = new Intent(ServiceDetailWebActivity.this, ProtocolActivity.class);
			// Type 2 tells ProtocolActivity which protocol to show.
			intent.putExtra("type", 2);
			startActivity(intent);
		}
		
		/**
		 * 购买
		 * @param data
		 */
		@JavascriptInterface
		public void gotoBuy(String data){
			//进入登录界面.
			Intent intent = new Intent(ServiceDetailWebActivity.this, LoginActivity.class);
			// The "back" flag is passed to LoginActivity, and the result returns as REQUEST_LOGIN,
			// which pushes the token and refreshes company info.
			intent.putExtra("back", true);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		
		/**
		 * 公司
		 * @param data
		 */
		@JavascriptInterface
		public void company(String data){
			
			boolean isSettedCompany=false;
			try {
				JSONObject jsonObject=new JSONObject(data);
				String companyId=jsonObject.optString("companyID");
				// Only a companyID that parses to a positive int counts as set; for example, "12"
				// opens company management, while "0" or "-3" opens add-company.
				if(NumberUtils.toInt(companyId, 0)>0){
					isSettedCompany=true;
				}
				
				//如果公司未设置
				if(!isSettedCompany){
					//进入公司设置界面.
					Intent intent = new Intent(ServiceDetailWebActivity.this, AddCompanyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("comefrom", "confirmOrder");
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_COMPANY);
				}else {
					//进入公司管理页面.
					Intent intent = new Intent(ServiceDetailWebActivity.this, MyCompanyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("comefrom", "confirmOrder");
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_COMPANY);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 正式支付
		 * @param data
		 */
		@JavascriptInterface
		public void purchase(String data){
			try {
				
				// The page's keys are renamed for the payment screen: "serviceProps" becomes
				// "servicePropsName" and "price" becomes "totalAmount", and orderStatus is always
				// "1".
				JSONObject jsonObject=new JSONObject(data);
				String orderId =jsonObject.optString("orderId");
				String orderNo =jsonObject.optString("orderNo");
				String serviceName =jsonObject.optString("serviceName");
				String serviceProperty=jsonObject.optString("serviceProps");
				String totalAmount = jsonObject.optString("price");
				//进入确认订单页面.
				Intent intent = new Intent(ServiceDetailWebActivity.this, WXPayEntryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("comefrom", "confirmOrder");
				bundle.putString("orderId", orderId);
				bundle.putString("orderNo", orderNo);
				bundle.putString("serviceName", serviceName);
				bundle.putString("servicePropsName", serviceProperty);
				bundle.putString("totalAmount", totalAmount);
				bundle.putString("orderStatus", "1");
				intent.putExtras(bundle);
				startActivity(intent);
				// This screen closes once payment opens, so going back from payment does not
				// return to it.
				ServiceDetailWebActivity.this.finish();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		/**
		 * 请求服务器
		 * @param data
		 */
		@JavascriptInterface
		public void request(String data)
		{
			try {
				JSONObject jsonObject=new JSONObject(data);
				String urlPart=jsonObject.optString("url");
				// Relative paths are joined to the API base; for example, "order/list" becomes
				// base + "/order/list".
				String url=ApiUrls.getBaseUrl()+"/"+urlPart;
				String method=jsonObject.optString("method");
				
				// These are names of page-side JS functions, and the response is later delivered
				// by calling one of them by name.
				String successCallback=jsonObject.optString("success");
				String failCallback=jsonObject.optString("fail");
				String errorCallback=jsonObject.optString("error");

				// Every value in "data" is turned into a string, and both maps get the same
				// entries; GET takes the String map, while POST and DELETE take the Object map.
				JSONObject jsonData=jsonObject.optJSONObject("data");
				
				Map<String, String> paramMap =new HashMap<String, String>();
				//传输方法的参数列表是Map<String, Object>，这里必须转成对象.
				Map<String, Object> paramMapForPost=new HashMap<String, Object>();
				if(null!=jsonData){
					Iterator<String> keys=jsonData.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						String value=jsonData.getString(key);
						paramMap.put(key,value);
						paramMapForPost.put(key, value);
					}
				}
				
				// The method is matched case-insensitively; any other value, including a missing
				// one (""), sends no request and calls no callback.
				if(method.toLowerCase().equals("get")){
					HttpUtils.get(url, paramMap, new ServiceDetailDataCallback(this,successCallback,failCallback,errorCallback), 
							new ServiceDetailErrorCallback(this,errorCallback));
				}
				else if(method.toLowerCase().equals("post")){
					HttpUtils.post(url, paramMapForPost,  new ServiceDetailResultCallback(this,successCallback,failCallback,errorCallback), 
							new ServiceDetailNetErrorCallback(this,errorCallback));
				}
				else if(method.toLowerCase().equals("delete")){
					HttpUtils.delete(url, paramMapForPost, new ServiceDetailInfoCallback(this,successCallback, failCallback, errorCallback), 
							new ServiceDetailFailCallback(this,errorCallback));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	

	/**
	 * <li>@param dataBack
	 * <li>@param successCallback
	 * <li>@param failCallback
	 * <li>@param errorCallback
	 * <li>返回类型：void
	 * <li>说明：处理返回的数据
	 */
	final void replyToJs(JSONObject dataBack,String successCallback,String failCallback,String errorCallback){
		// For a null response this only shows a toast and the page gets no callback. Code "200"
		// passes the "data" field as text to successCallback. Any other code passes {"code","msg"}
		// JSON to failCallback, and an exception passes its message to errorCallback.
		try {
			//数据为空时提示
			if(null==dataBack){
				ToastUtils.showShortToastAppContext("服务返回数据为空");
				return ;
			}
			String serviceCode=dataBack.optString("code");
			//Code为空时提示
			if(null==serviceCode){
				ToastUtils.showShortToastAppContext("服务返回Code为空");
				return ;
			}
			//请求成功，200为请求成功
			if(serviceCode.equals("200")){
				//请求成功的回调
				String data=dataBack.optString("data");
				if(null==data){
					data="";
				}
				if(null!=webView){
					webView.loadUrl("javascript:"+successCallback+"('"+format(data)+"')");
				}
			}else {
				//请求失败的回调
				String msg=dataBack.optString("msg");
				// For example, code 500 with msg "busy" gives {"code":"500", "msg":"busy"}, which
				// is then escaped for the single-quoted argument.
				String json=String.format("{\"code\":\"%s\", \"msg\":\"%s\"}",serviceCode,msg);
				if(null!=webView){
					webView.loadUrl("javascript:"+failCallback+"('"+format(json)+"')");
				}
			}
			
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null", so format()
			// never gets null here.
			if(null!=webView){
				//抛出异常失败回调
				webView.loadUrl("javascript:"+errorCallback+"('"+format(String.valueOf(e.getMessage()))+"')");
			}
		}
	}
	
	
	/**
	 * 替换反斜杠、单引号跟双引号为escape字符
	 * @param input
	 * @return String
	 */
	private String format(String input){
		// Backslashes are doubled first so the backslashes added for the quotes are not doubled
		// again; for example, a'b\c becomes a\'b\\c. The input must not be null.
		return input.replace("\\", "\\\\").replace("'", "\\\'").replace("\"", "\\\"");
	}
		
		
		 
}

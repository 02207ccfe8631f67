/*
 * Serves the light-app bridge calls, each getting a request and a result, along one of three
 * paths. Most methods pass both straight to the request's activity on the calling thread. Others,
 * such as the title, menu, pop-up, location and share calls, wrap them in a small Runnable task
 * and run it through the activity's runOnUiThread; the task calls the activity later. Four methods
 * (person info, network type, app info, company info) build a JSONObject here and store it in the
 * result before returning. The class keeps no fields of its own, so each call depends on its
 * request, its result and the global user and preference state it reads.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;
import com.dornemex.xuntong.lightapp.runtime.LightAppBridgeApi;
import com.melvenix.android.config2.UserPrefs;

import org.json.JSONObject;

public class AppWebApi implements LightAppBridgeApi {

	/**
	 * Runs on the caller's thread with no hop to the UI thread; the activity receives the same
	 * result object this method was given.
	 */
	@Override
	public void closeWebView(BridgeRequest context, BridgeResult result) {
		context.getActivity().closeWebView(context, result);
	}

	/**
	 * The request and result are handed to GetLocationTask through runOnUiThread, so the
	 * activity's getLocation sees them unchanged when the task runs.
	 */
	@Override
	public void getLocation(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new GetLocationTask(this, context, result));
	}
	
	@Override
	public void selectLocation(BridgeRequest context, BridgeResult result){
		context.getActivity().selectLocation(context, result);
	}

	@Override
	public void close(BridgeRequest context, BridgeResult result) {

		context.getActivity().close(context, result);
	}

	@Override
	public void disableUseWideViewPort(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new DisableWideViewPortTask(this, context, result));
	}

	@Override
	public void hideOptionMenu(BridgeRequest context, BridgeResult result) {

		context.getActivity().runOnUiThread(new HideOptionMenuTask(this, context, result));
	}

	@Override
	public void showOptionMenu(BridgeRequest context, BridgeResult result) {

		context.getActivity().runOnUiThread(new ShowOptionMenuTask(this, context, result));
	}

	/**
	 * Marks success before reading any field, then adds each user value only when it is non-empty,
	 * so a missing key means the value was empty. Example: with open_eid "" and oId "u1", the data
	 * holds email and openId but no eid.
	 */
	@Override
	public void getPersonInfo(BridgeRequest context, BridgeResult result)
			throws Exception {

		result.setSuccess(true);
		JSONObject obj = new JSONObject();
		// The email is written with no check; org.json's put removes the key for a null value, so
		// a null email is left out rather than failing.
		obj.put("email", CurrentUser.get().email);
		// length() needs a non-null string: a null open_* field or oId throws NullPointerException
		// out of this method, and the throws clause passes it to the caller.
		if (CurrentUser.get().open_eid.length() > 0) {
			obj.put("eid", CurrentUser.get().open_eid);
		}
		if (CurrentUser.get().open_bizId.length() > 0) {
			obj.put("bizId", CurrentUser.get().open_bizId);
		}

		if (CurrentUser.get().open_name.length() > 0) {
			obj.put("name", CurrentUser.get().open_name);
		}
		if (CurrentUser.get().open_photoUrl.length() > 0) {
			obj.put("photoUrl", CurrentUser.get().open_photoUrl);
		}
		if (CurrentUser.get().open_gender.length() > 0) {
			obj.put("gender", CurrentUser.get().open_gender);
		}
		if (CurrentUser.get().oId.length() > 0) {
			obj.put("openId", CurrentUser.get().oId);
		}
		
		// TextUtils.isEmpty treats null as empty, so unlike the fields above, unset preference
		// values are skipped instead of throwing.
		if(!TextUtils.isEmpty(UserPrefs.getNetworkId())){
			obj.put("wbnetworkid", UserPrefs.getNetworkId());
		}
		
		if(!TextUtils.isEmpty(UserPrefs.getWbUserId())){
			obj.put("wbuserid", UserPrefs.getWbUserId());
		}
		

		// The company name uses the same null-tolerant check as the preference values.
		if (!TextUtils.isEmpty(CurrentUser.get().getCurrentCompanyName())) {
			obj.put("companyName", CurrentUser.get().getCurrentCompanyName());
		}

		// The object is attached only after every key is in place, so an exception above leaves
		// the result's data unset.
		result.setData(obj);
	}

	/**
	 * SetTitleTask gets only the request, so the title change happens later on the UI thread and
	 * this method never writes to result.
	 */
	@Override
	public void setWebViewTitle(BridgeRequest context, BridgeResult result) throws Exception {

		context.getActivity().runOnUiThread(new SetTitleTask(this, context));
	}

	/**
	 * The title text is cleared rather than hidden: ClearTitleTask sets it to an empty string and
	 * leaves the bar's visibility alone.
	 */
	@Override
	public void hideWebViewTitle(final BridgeRequest context,
			BridgeResult result) {

		context.getActivity().runOnUiThread(new ClearTitleTask(this, context));
	}

	@Override
	public void getNetworkType(BridgeRequest context, BridgeResult result)
			throws Exception {
		result.setSuccess(true);
		JSONObject obj = new JSONObject();
		// Success is set before the lookup; the value comes from AppUtils.getNetworkType for the
		// request's activity and is stored under "network_type".
		obj.put("network_type", AppUtils.getNetworkType(context.getActivity()));
		result.setData(obj);
	}

	/**
	 * ShowTitleBarTask and HideTitleBarTask switch the activity's title bar between VISIBLE and
	 * GONE; neither task is given the result.
	 */
	@Override
	public void showTitleBar(BridgeRequest context, BridgeResult result) {

		context.getActivity().runOnUiThread(new ShowTitleBarTask(this, context));
	}

	@Override
	public void hideTitleBar(BridgeRequest context, BridgeResult result) {

		context.getActivity().runOnUiThread(new HideTitleBarTask(this, context));
	}

	@Override
	public void gotoApp(BridgeRequest context, BridgeResult result) {
		context.getActivity().gotoApp(context, result);
	}
	
	@Override
	public void share(BridgeRequest context, BridgeResult result) {
		context.getActivity().share(context, result);
	}
	
	@Override
	public void phoneCall(BridgeRequest context, BridgeResult result) {
		context.getActivity().phoneCall(context, result);
	}
	
	@Override
	public void gotoChat(BridgeRequest context, BridgeResult result) {
		context.getActivity().gotoChat(context, result);
	}
	
	@Override
	public void switchCompany(BridgeRequest context, BridgeResult result) {
		context.getActivity().switchCompany(context, result);
	}

	@Override
	public void personInfo(final BridgeRequest context, final BridgeResult result) {
		context.getActivity().personInfo(context, result);
	}

	@Override
	public void chat(BridgeRequest context, BridgeResult result) {
		context.getActivity().chat(context, result);
	}
	
	@Override
	public void selectPerson(BridgeRequest context, BridgeResult result) {
		context.getActivity().selectPerson(context, result);
	}
	
	@Override
	public void fetchAvatar(BridgeRequest context, BridgeResult result) {
		context.getActivity().fetchAvatar(context, result);
	}
	
	@Override
	public void joinBandCallback(BridgeRequest context, BridgeResult result) {
		context.getActivity().joinBandCallback(context, result);
	}
	
	/**
	 * Like the menu and title calls, this goes through runOnUiThread, while most other activity
	 * calls in this class run directly on the caller's thread.
	 */
	@Override
	public void quitCompany(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new QuitCompanyTask(this, context, result));
	}
	
	@Override
	public void localFunction(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new LocalFunctionTask(this, context, result));
	}
	
	@Override
	public void selectFile(BridgeRequest context, BridgeResult result) {
		context.getActivity().selectFile(context, result);
	}
	
	@Override
	public void showFile(BridgeRequest context, BridgeResult result) {
		context.getActivity().showFile(context, result);
	}
	
	@Override
	public void scanQRCode(BridgeRequest context, BridgeResult result) {
		context.getActivity().scanQRCode(context, result);

	}
	
	@Override
	public void selectOrg(BridgeRequest context, BridgeResult result) {
		context.getActivity().selectOrg(context, result);
	}
	
	@Override
	public void selectDepts(BridgeRequest context, BridgeResult result) {
		context.getActivity().selectDepts(context, result);
	}
	
	@Override
	public void selectPersons(BridgeRequest context, BridgeResult result) {
		context.getActivity().selectPersons(context, result);
	}
	
	@Override
	public void selectPic(BridgeRequest context, BridgeResult result) {
		context.getActivity().selectPic(context, result);
	}
	
	@Override
	public void socialShare(BridgeRequest context, BridgeResult result){
		context.getActivity().runOnUiThread(new SocialShareTask(this, context, result));
	}
	
	@Override
	public void gotoMyFile(BridgeRequest context, BridgeResult result) {
		context.getActivity().gotoMyFile(context, result);
	}
	
	/**
	 * Opening and closing a pop-up both go through UI-thread tasks, which pass the request and
	 * result on to the activity.
	 */
	@Override
	public void createPop(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new CreatePopTask(this, context, result));
	}
	
	@Override
	public void closePop(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new ClosePopTask(this, context, result));
	}
	
	
	@Override
	public void getPersonDepartment(BridgeRequest context, BridgeResult result) {
		context.getActivity().getPersonDepartment(context, result);
	}
	
	@Override
	public void getAdminOpenId(BridgeRequest context, BridgeResult result) {
		context.getActivity().getAdminOpenId(context, result);
	}
	
	@Override
	public void setWebViewTitleBar(BridgeRequest context, BridgeResult result) {
		context.getActivity().runOnUiThread(new SetWebViewTitleBarTask(this, context, result));
	}
	


	/**
	 * Unlike getPersonInfo, this method never calls setSuccess; it either sets data or calls fail
	 * with the exception's message.
	 */
	@Override
	public void getAppInfo(BridgeRequest context, BridgeResult result) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("clientId", com.dornemex.config.prefs.AppConfig.getInstance().getClientId());
			// getPackageInfo on the app's own package with flags 0 supplies versionName; a
			// NameNotFoundException or JSON error jumps to the catch, so setData is skipped.
			obj.put("version", context.getActivity().getPackageManager()
					.getPackageInfo(context.getActivity().getPackageName(), 0).versionName);
			result.setData(obj);
		} catch (Exception e) {
			result.fail(e.getMessage());
		}
	}

	@Override
	public void getCompanyInfo(BridgeRequest context, BridgeResult result) {
		JSONObject obj = new JSONObject();
		try {
			// The eid is the raw open_eid with no emptiness check; a null company name drops the
			// "name" key, because org.json's put removes keys for null values.
			obj.put("eid", CurrentUser.get().open_eid);
			obj.put("name", CurrentUser.get().getCurrentCompanyName());
			result.setData(obj);
		} catch (Exception e) {
			result.fail(e.getMessage());
		}
	}
}

/*
 * Receives WeChat SDK callbacks for this app: on creation and on each new intent it hands the
 * intent to the SDK, which calls back onReq or onResp. onResp picks a toast message from the error
 * code and command type. After a successful share it reports an invite event, and after a sign-in
 * it passes the response to WeChatAuth. It then clears the three invite-source flags and finishes
 * the activity.
 */
package com.melvenix.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.WeChatAuth;
import com.sysadex.enterprise.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

	private void sendInviteEvent(String source) {
		HashMap<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("邀请成功类型", source);
		EventReporter.reportEventWithMap(this, "invite_send", eventMap);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API is built once per instance. Later intents arrive through onNewIntent, which
		// reuses it.
		if (wxApi == null) {
		    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
	        wxApi.registerApp("YOUR_WECHAT_APP_ID");
	        wxApi.handleIntent(getIntent(), this);
		}
	}
	
	@Override  
	protected void onNewIntent(Intent intent) {  
	    super.onNewIntent(intent);  
	    // Replacing the stored intent makes later getIntent calls return this one rather than the
	    // launch intent.
	    setIntent(intent);  
	    if (wxApi != null)
	    	wxApi.handleIntent(intent, this);  
	}
	

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Zero means no message, so no toast is shown. A successful response of any other command,
		// or a cancel or deny on a sign-in, leaves it at zero.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				result = R.string.errcode_success;
				// Only the first set flag reports an event. For example, with both the colleagues
				// and link flags set, only the colleagues invite is reported.
				if (AppSettings.isColleaguesWx()) {
					sendInviteEvent("微信邀请");
				}  else if (AppSettings.isLinkInvitesWx()) {
					sendInviteEvent("链接邀请->微信分享");
				} else if (AppSettings.isFaceInvitesWx()) {
					sendInviteEvent("面对面邀请->微信分享");
				}
			} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				result = R.string.errcode_success_login;
				WeChatAuth.getInstance().setAuthResponse(resp);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				result = R.string.errcode_cancel;
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				result = R.string.errcode_deny;
			}
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		// The flags are cleared after every response, failed or not, so the next share does not
		// report a stale source.
		AppSettings.setColleaguesWx(false);
		AppSettings.setLinkInvitesWx(false);
		AppSettings.setFaceInvitesWx(false);
		if (result != 0) {
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}

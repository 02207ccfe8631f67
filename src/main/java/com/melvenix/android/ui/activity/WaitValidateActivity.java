/*
 * Shows the waiting-for-approval screen for a request to join a company network, using the
 * Network2 passed in the launching intent, and lets the user re-send or withdraw that request.
 * onCreate reads the contact first and only then fills the header and binds the retry button and
 * the linkified cancel text. Both server calls depend on companyContact being set and do nothing
 * while it is null.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.DataStringResponse;
import com.dornemex.app.api.EmptyResponse2;
import com.dornemex.app.api.JoinCompanyApplyRequest2;
import com.dornemex.app.api.RemoveJoinCompanyApplyRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;

/**
 * 等待验证
 */
public class WaitValidateActivity extends SwipeBackActivity {

    private TextView headerText;
    // 接收已选择的企业信息
    private Network2 companyContact = null;

    private View.OnClickListener resetApplyListener = new WaitValidateClickListener(this);

    private void bindListeners() {
        findViewById(R.id.btn_reset_apply).setOnClickListener(resetApplyListener);
        TextView textView = (TextView) findViewById(R.id.wait_validate_cancel_apply);
		AppUtils.linkifyText(textView, getString(R.string.wait_validate_btn_cacel_apply), new WaitValidateInputListener(this));
    }

    /**
     * 重新申请
     */
    final void rejoinNetwork(){
        // Package-private, so other classes in this package can call it. It re-sends the join
        // application for the logged-in user and the chosen network, and the response is read as a
        // DataStringResponse.
        if (companyContact != null) {
        	EventReporter.reportEvent(this, "band_find_rejoin");
            JoinCompanyApplyRequest2 request = new JoinCompanyApplyRequest2();

            String loginUserId = CurrentUser.get().getUserId();

            request.userid = loginUserId;
            request.networkid = companyContact.networkId;
            request.sendmsguserids = companyContact.sendmsguserids;
            // The sendmsguserids field wins; getSendMsgUserIds() is only used when that field is
            // null.
            if (request.sendmsguserids == null) {
                request.sendmsguserids = companyContact.getSendMsgUserIds();
            }
            RequestHelper.execute4(this, request, new DataStringResponse(), new WaitValidateSendCallback(this));
        }
    }

    /**
     * 取消该次申请
     */
    final void cancelNetworkBinding(){
        // Withdraws the pending application by sending the current user id and network id; the
        // callback gets an EmptyResponse2, so no response data is read here.
        if (companyContact != null) {
        	EventReporter.reportEvent(this, "band_find_cancel");

            RemoveJoinCompanyApplyRequest request = new RemoveJoinCompanyApplyRequest();

            String loginUserId = CurrentUser.get().getUserId();
            request.userid = loginUserId;
            request.networkid = companyContact.networkId;
            RequestHelper.execute4(this, request, new EmptyResponse2(),
                    new WaitValidateFinishCallback(this));
        }
    }

    private void readIntentContact(Intent intent) {
        // A null intent leaves companyContact null without calling finish(), so onCreate still
        // returns early but the activity stays open showing only the bare layout.
        if (intent != null) {
            companyContact = (Network2) intent.getSerializableExtra("choosedCompanyContact");
            if (companyContact == null) {
            	finish();
            }
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wait_validate);
        initTitleBar(this);

        readIntentContact(getIntent());
        // finish() does not stop onCreate, so this return is what keeps the header and listeners
        // from using a null contact.
        if (companyContact == null) {
            return;
        }
        headerText = (TextView) findViewById(R.id.wait_validate_header);
        headerText.setText(getString(R.string.wait_validate_tips_header,
                companyContact.networkName));
        bindListeners();

    }
    
    @Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle(R.string.wait_validate_title);//等待验证
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

}

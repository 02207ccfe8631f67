/*
 * First screen of the binding flow. The user types a phone number, and the next button is enabled
 * only while the field holds text. A tap validates the number and calls sendBindRequest with the
 * current user's openId. When onNextStep runs, a third-party login moves on to
 * ECVerificationCodeActivity. A normal bind instead opens MobileBindVCodeActivity for result, so
 * that success there also closes this screen. Send failures and request errors turn the button
 * back on so the user can try again.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.login.ECVerificationCodeActivity;

public class MobileBindInputActivity extends MobileBindFrameActivity {

    EditText phoneEdit;
    Button nextButton;//next step
    
    private TextView thirdBindTips;
    
    @Override
    protected void findViews() {
        super.findViews();

        phoneEdit = (EditText) findViewById(R.id.mobile_bind_edit_number);
        nextButton = (Button) findViewById(R.id.mobile_bind_btn_next);
        // Starts disabled because the field is empty; the watcher below switches it as the text
        // changes.
        nextButton.setEnabled(false);
        thirdBindTips = (TextView) findViewById(R.id.tv_third_bind_tips);
        if ("activity_login_third".equals(activityFrom)) {
        	thirdBindTips.setVisibility(View.VISIBLE);
        } else {
        	thirdBindTips.setVisibility(View.GONE);
        }

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here verifyCode holds the phone field's text. Any non-empty value, even an
                // invalid one, enables the button; validation happens on click.
                String verifyCode = s.toString();

                if (StringUtils2.isEmpty(verifyCode)) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.mobile_bind_btn_next:
                        String phoneNumber = phoneEdit.getText().toString();
                        //验证手机号码
                        if (validatePhoneNumber(phoneNumber)) {
                            // Disabled before sending so repeated taps cannot fire more requests.
                            // The normal onNextStep path, onSendFailed and onRequestError enable
                            // it again.
                            nextButton.setEnabled(false);
                            //请求验证码
                            sendBindRequest(CurrentUser.get().openId, phoneNumber);
                        }
                }
            }
        };

        nextButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onNextStep() {
        if ("activity_login_third".equals(activityFrom)) {
            Bundle bundle = new Bundle();
            bundle.putString("mPhone", phoneNumber);
            bundle.putString("extra_activity_from", activityFrom);
            // This is a plain launch, not for result, so on this path the inherited
            // onActivityResult does not close this screen.
            ActivityNavigator.launchActivity(activity, ECVerificationCodeActivity.class, bundle);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {/* 正常绑定手机号 */
            super.onNextStep();
            nextButton.setEnabled(true);
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_FROM_WHERE, fromWhere);
            bundle.putString("extra_activity_from", activityFrom);
            bundle.putString(EXTRA_PHONE_NUMBER, phoneNumber);
            // REQUEST_CODE_MOBILE_BIND lets the inherited onActivityResult pass a RESULT_OK back
            // up and finish this screen.
            ActivityNavigator.startActivityForResult(activity, MobileBindVCodeActivity.class, bundle,REQUEST_CODE_MOBILE_BIND);
        }
    }

    @Override
    protected void onSendFailed() {
        super.onSendFailed();
        nextButton.setEnabled(true);
    }

    @Override
    protected void onRequestError(String message) {
        super.onRequestError(message);
        nextButton.setEnabled(true);
        ToastUtil.showToast(activity, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must run before bindListeners,
        // which uses nextButton.
        setContentView(R.layout.fag_mobile_bind);
        initTitleBar(this);
        
        findViews();
        bindListeners();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        // The third-party path gets the binding title; every other entry gets the fill-in title.
        if ("activity_login_third".equals(activityFrom)) {
        	titleBar.setTopTitle("绑定手机号码");
        } else {
        	titleBar.setTopTitle("填写手机号码");
        }
    }

}

/*
 * Lets the user enter an email address to bind and shows the currently stored address when there
 * is one. The commit button's listener is built with this activity. submitEmail checks the input
 * and sends it through UserApi.redirectEmail, with response and error listeners bound to this
 * activity, only when it is non-empty and passes NumberUtils.isValidEmail.
 */
package com.sysadex.enterprise.ui.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;

/**
 * @名称：BindEmailActivity
 * @描述：绑定邮箱页面
 */
public class BindEmailActivity extends BaseActivity {

    private Button commitButton;
    private TitleBar titleBar;
    private TextView emailTipText;
    /**
     * Package-private, unlike the other views, so code in the same package can read it directly.
     */
    EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        findViews();
        setupTitleBar();
        initListeners();
    }

    /**
     * @名称： findViews
     * @描述：初始化界面控件，变量
     */
    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        commitButton = (Button) findViewById(R.id.commit);
        emailInput = (EditText) findViewById(R.id.email);
        emailTipText = (TextView) findViewById(R.id.bind_email_tip);
    }

    /**
     * @名称： setupTitleBar
     * @描述：设置标题栏事件
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("绑定邮箱");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new BindEmailBackListener(this));
        // The tip keeps its layout text when the stored email equals the empty string; otherwise
        // it shows the stored address.
        if (!"".equals(LoginStorage.loadUser().getEmail())) {
            emailTipText.setText("您目前绑定的邮箱是" + LoginStorage.loadUser().getEmail());
        }
    }

    /**
     * @名称： initListeners
     * @描述：给界面控件绑定事件
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        commitButton.setOnClickListener(new BindEmailVerifyListener(this));
    }

    /**
     * @名称： submitEmail
     * @描述：提交邮箱
     */
    final void submitEmail() {
        // Hides the keyboard on every submit, whether or not validation passes.
        AppUtils.hideKeyboard(BindEmailActivity.this);
        // Checks run in order and stop at the first failure: empty input first, then format. For
        // example, "" gets the empty message and never reaches isValidEmail.
        if ("".equals(emailInput.getText().toString())) {
            ToastUtils.showToastWithDuration(BindEmailActivity.this, "邮箱不能为空！",
                    Toast.LENGTH_SHORT);
        } else if (!NumberUtils.isValidEmail(emailInput.getText().toString())) {
            ToastUtils.showToastWithDuration(BindEmailActivity.this, "请输入正确的邮箱！",
                    Toast.LENGTH_SHORT);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("email", emailInput.getText().toString());
            // The type code is sent as the string "3", unchanged.
            params.put("type", "3");
            UserApi.redirectEmail(params, new EmailCheckResponseListener(
                    BindEmailActivity.this), new EmailCheckErrorListener(
                    BindEmailActivity.this));
        }

    }

}

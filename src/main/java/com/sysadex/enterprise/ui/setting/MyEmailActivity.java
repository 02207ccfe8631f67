/*
 * Shows the email binding status and lets the user resend the activation request. An "email"
 * intent extra marks a pending address. With no extra and a non-empty stored email, the bound
 * address is shown and the button text changes to modify; otherwise the pending address is shown
 * along with a toast. commit posts the extra's address through UserApi.redirectEmail.
 */
package com.sysadex.enterprise.ui.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;

/**
 * @名称：MyEmailActivity
 * @描述：我的邮箱页面
 */
public class MyEmailActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView tipText;
    private Button commitButton;

    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_email);
        findViews();
        setupTitleBar();
        initListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Read during findViews so setupTitleBar can branch on it; null when the launching intent
        // has no such extra.
        email = getIntent().getStringExtra("email");
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        commitButton = (Button) findViewById(R.id.commit);
        tipText = (TextView) findViewById(R.id.tip);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Both conditions are needed for the bound message, so whenever the extra is present the
        // else branch runs, even if an email is stored.
        if (email == null && !"".equals(LoginStorage.loadUser().getEmail())) {
            tipText.setText("亲，您已绑定邮箱" + LoginStorage.loadUser().getEmail());
            commitButton.setText("修改邮箱");
        } else {
            tipText.setText("亲，您绑定的" + email + "还没成功激活，请及时到邮箱激活哦");
            ToastUtils.showToastWithDuration(this, "验证请求已发送，请到邮箱收取验证邮件完成验证.", Toast.LENGTH_SHORT);
        }
        titleBar.setTopTitle("我的邮箱");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new MyEmailCloseListener(this));

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        commitButton.setOnClickListener(new MyEmailSubmitClickListener(this));
    }

    /**
     * @名称： commit
     * @描述：提交邮箱
     */
    final void commit() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the intent extra, not the stored address; HashMap accepts the value even when it
        // is null.
        params.put("email", email);
        UserApi.redirectEmail(params, new MyEmailSuccessListener(this), new MyEmailErrorListener(
                this));
    }
}

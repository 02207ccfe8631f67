/*
 * Collects a phone number to bind and confirms it in a dialog before an SMS code is requested. The
 * next-step button's listener is attached in setupTitleBar. confirmCellPhone checks the number
 * with NumberUtils.isValidPhone and shows a confirmation dialog whose cancel and confirm listeners
 * receive both this activity and the dialog. bindCellPhone sends the typed number with type "3"
 * through UserApi.sendVcode.
 */
package com.sysadex.enterprise.ui.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * @名称：SetCellPhoneActivity
 * @描述：修改/注册手机页面
 */
public class SetCellPhoneActivity extends BaseActivity {

    /**
     * Package-private, so other classes in this package can read the typed number.
     */
    EditText cellPhoneInput;
    private Button nextStepButton;
    private TitleBar titleBar;

    /**
     * @名称： confirmCellPhone
     * @描述：确认手机号码
     */
    final void confirmCellPhone() {
        // There is no separate empty check; the field's text goes straight to isValidPhone.
        if (!NumberUtils.isValidPhone(cellPhoneInput.getText().toString())) {
            ToastUtils.showToastWithDuration(SetCellPhoneActivity.this,
                    "请输入正确的手机号码！", Toast.LENGTH_SHORT);
        } else {
            com.ui.dialog.widget.ConfirmDialog dlg = DialogFactory.buildLoadingDialog(
                    SetCellPhoneActivity.this, "确定手机号码", "我们将发送验证码短信到下面这个号码："
                            + cellPhoneInput.getText().toString(),
                    getString(R.string.cancel), getString(R.string.confirm));
            dlg.show();
            // Listeners are attached after show(), and each receives dlg, the same instance shown
            // here.
            dlg.setCancelListener(new SetCellPhoneDialogCancelListener(
                    this, dlg));
            dlg.setConfirmListener(new SetCellPhoneDialogConfirmListener(
                    this, dlg));
        }

    }

    /**
     * @名称： bindCellPhone
     * @描述：绑定手机号码
     */
    final void bindCellPhone() {
        // Uses the field's current text, not a copy taken when the dialog was built.
        UserApi.sendVcode(cellPhoneInput.getText().toString(), "3",
                new SetCellPhoneSuccessListener(SetCellPhoneActivity.this),
                new SetCellPhoneErrorListener(SetCellPhoneActivity.this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cell_phone);
        findViews();
        setupTitleBar();
    }

    @Override
    protected void findViews() {
        super.findViews();

        cellPhoneInput = (EditText) findViewById(R.id.cellphone);
        nextStepButton = (Button) findViewById(R.id.next_step);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Overwrites the layout lookup from findViews with the base class's title bar before
        // configuring it.
        titleBar = getTitleBar();
        titleBar.setTopTitle("填写手机号码");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new SetCellPhoneCloseListener(this));
        nextStepButton.setOnClickListener(new SetCellPhoneNextClickListener(this));
    }

}

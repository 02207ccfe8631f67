/*
 * Shows the logged-in user's stored phone number and hands taps on the title bar's back button and
 * the change button to listeners built with this activity. onCreate sets the layout, finds views,
 * sets up the title bar and then adds listeners, and each step reads views that findViews found.
 */
package com.sysadex.enterprise.ui.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * @名称：BindCellPhoneActivity
 * @描述：绑定手机页面
 */
public class BindCellPhoneActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView cellPhoneText;
    private Button changeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or findViewById returns null for every id.
        setContentView(R.layout.activity_bind_cell_phone);
        findViews();
        setupTitleBar();
        initListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        changeButton = (Button) findViewById(R.id.change_cellphone);
        cellPhoneText = (TextView) findViewById(R.id.cellphone);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Replaces the view found in findViews with the base class's title bar, so the settings
        // below apply to that one.
        titleBar = getTitleBar();
        titleBar.setTopTitle("绑定手机");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new BindPhoneBackListener(this));
        // Reads the user from LoginStorage on each call and adds the stored number after the label
        // unchanged.
        cellPhoneText.setText("您的手机号码是：" + LoginStorage.loadUser().getPhone());

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        changeButton.setOnClickListener(new BindPhoneNextListener(this));
    }

}

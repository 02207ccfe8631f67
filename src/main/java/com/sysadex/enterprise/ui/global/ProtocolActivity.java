package com.sysadex.enterprise.ui.global;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * @名称：ProtocolActivity
 * @描述：协议页面。extra "type"：1 为用户注册协议，2 为服务购买协议
 */
public class ProtocolActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_SERVICE = 2;

    private TitleBar titleBar;
    private TextView contentText;
    private int type = TYPE_REGISTER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REGISTER);
        findViews();
        setupTitleBar();
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        contentText = (TextView) findViewById(R.id.tvProtocolContent);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle(getString(type == TYPE_SERVICE ? R.string.protocol_service_title : R.string.protocol_register_title));
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ProtocolCloseListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        contentText.setText(type == TYPE_SERVICE ? R.string.protocol_service_content : R.string.protocol_register_content);
    }
}

/*
 * Shows a page that explains wifi auto sign-in, with one tappable text that opens
 * WifiAutoSignSettingActivity. onCreate sets the layout and the title bar, then initViews finds
 * the text before bindListeners attaches this activity as its click listener, so that order must
 * be kept.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

public class MoBileWifiSignRecommandActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView wifiSettingText;

    private void bindListeners() {
        wifiSettingText.setOnClickListener(this);
    }

    private void initViews() {
        wifiSettingText = (TextView) findViewById(R.id.tv_wifisetting);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_wifisetting:
                ActivityNavigator.startActivity2(MoBileWifiSignRecommandActivity.this,WifiAutoSignSettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wifisign_recommand);
        initTitleBar(this);
        initViews();
        bindListeners();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        this.titleBar.setTopTitle("什么是wifi自动签到");
        // The right title-bar button is hidden, because this page has no action besides the
        // settings link.
        this.titleBar.setRightBtnStatus(View.INVISIBLE);
    }
}

/*
 * Shows the payment-complete screen and routes the user onward based on the "comefrom" extra. When
 * the user came from the order list, the screen returns to the caller. When the user came from
 * order confirmation, it can open the order list screen. onCreate looks up views, builds the title
 * bar, attaches listeners and then reads the extras; that last step still runs before any click
 * can arrive.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvenix.android.config2.AppSettings;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.order.MyOrderActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class CheckoutFinishActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Both strings are replaced in initData and become null when the matching extra is absent. The
     * equals checks in onClick are written constant-first, so a null value simply matches no case.
     */
    private String orderId = "";
    private String comeFrom = "";
    private Button continueBuyButton;
    private Button viewOrderButton;

    class CheckoutFinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("支付完成");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new CheckoutFinishClickListener());
        // The service-data-changed flag is set each time this screen builds its title bar, which
        // happens once per creation.
        AppSettings.setServiceDataChanged(true);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        comeFrom = intent.getStringExtra("comefrom");
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        viewOrderButton.setOnClickListener(this);
        continueBuyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinueBuy:
                // Both known origins simply close this screen; any other origin makes the tap do
                // nothing.
                if ("orderlist".equals(comeFrom)) {
                    finish();
                } else if ("confirmOrder".equals(comeFrom)) {
                    finish();
                }
                break;
            case R.id.btnViewOrder:
                if ("confirmOrder".equals(comeFrom)) {
                    // Coming from order confirmation, the order list screen is opened and this
                    // screen is finished, so pressing back does not return here.
                    Intent myOrderItent = new Intent(this, MyOrderActivity.class);
                    startActivity(myOrderItent);
                    finish();
                } else if ("orderlist".equals(comeFrom)) {
                    // Coming from the order list, RESULT_OK is handed back to the calling screen
                    // before closing.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_finish);
        findViews();
        setupTitleBar();
        setListeners();
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        continueBuyButton = (Button) findViewById(R.id.btnContinueBuy);
        viewOrderButton = (Button) findViewById(R.id.btnViewOrder);
    }
}

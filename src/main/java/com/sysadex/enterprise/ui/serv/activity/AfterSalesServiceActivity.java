/*
 * Lets the user file an after-sales request for one order. The order id comes from the launching
 * intent's extras. The user picks a request type by tapping one of two text views and types a
 * description. The commit button then sends orderId, asType and content through
 * BillApi.createAfterSale while a progress dialog is shown. onCreate wires everything in a fixed
 * order, because the title bar and listener setup both use views that findViews looks up first.
 * The chosen type and the text box are the state shared between the click handlers and the submit
 * step.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class AfterSalesServiceActivity extends BaseActivity {
    TextView refundView;
    TextView complaintView;
    /**
     * An empty string means no type has been chosen yet, and submitAfterSales refuses to send
     * while it stays empty.
     */
    String type = "";//1退款；2投诉
    private TitleBar titleBar;
    /**
     * Stays null when the activity is started without extras, and is then sent as a null orderId.
     */
    private String orderId;
    private EditText contentInput;
    private Button commitButton;
    /**
     * A new dialog is created on each submission, replacing the previous instance in this field.
     */
    ProgressDialog progressDialog;

    class AfterSalesResponseListener implements Response.Listener<Map<String, Object>> {

        @Override
        public void onResponse(Map<String, Object> response) {
            progressDialog.dismiss();
            boolean isSuccess = false;
            try {
                isSuccess = (Boolean) response.get("status");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isSuccess) {
                ToastUtils.showToastWithDuration(AfterSalesServiceActivity.this, "售后服务申请已提交", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToastWithDuration(AfterSalesServiceActivity.this, "提交失败,好像有些问题...", Toast.LENGTH_SHORT);
            }
        }

    }

    class AfterSalesErrorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            ToastUtils.showToastWithDuration(AfterSalesServiceActivity.this, "提交失败,请重试...", Toast.LENGTH_SHORT);
        }

    }

    class AfterSalesSubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            submitAfterSales();
        }
    }

    class AfterSalesFinishListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    class AfterSalesTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            type = "2";
            refundView.setBackgroundColor(0xfff1f1f1);
            complaintView.setBackgroundColor(0xfffffbe5);
        }

    }

    class ServiceTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            type = "1";
            refundView.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
            refundView.setBackgroundColor(0xfffffbe5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_service);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }
        // findViews must run first: setupTitleBar and setListeners dereference the views it looks
        // up and would throw NullPointerException otherwise.
        findViews();
        setupTitleBar();
        setListeners();
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        refundView = (TextView) findViewById(R.id.refund);
        complaintView = (TextView) findViewById(R.id.complaint);
        commitButton = (Button) findViewById(R.id.commit);
        contentInput = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle(getResources().getString(R.string.after_sales_title));
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        // The back arrow closes this screen without submitting anything.
        titleBar.setTopLeftClickListener(new AfterSalesFinishListener());
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Each type view gets a listener constructed with this activity. The commit button gets
        // the inner submit listener, which only calls submitAfterSales.
        refundView.setOnClickListener(new com.sysadex.enterprise.ui.serv.activity.ServiceTypeClickListener(this));
        complaintView.setOnClickListener(new com.sysadex.enterprise.ui.serv.activity.AfterSalesTypeClickListener(this));
        commitButton.setOnClickListener(new AfterSalesSubmitClickListener());
    }

    /**
     * Validates in a fixed order: a missing type is reported before empty content, and each
     * failure shows a toast and returns before any network call. The emptiness test compares with
     * the empty string only, so text made only of spaces passes. Example: type "1" and content
     * "damaged" give the map {orderId, asType="1", content="damaged"}.
     */
    final void submitAfterSales() {
        if ("".equals(type)) {
            ToastUtils.showToastWithDuration(AfterSalesServiceActivity.this, getResources().getString(R.string.please_choose_after_sales_type), Toast.LENGTH_SHORT);
            return;
        }
        if ("".equals(contentInput.getText().toString())) {
            ToastUtils.showToastWithDuration(AfterSalesServiceActivity.this, getResources().getString(R.string.content_can_not_empty), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, Object> asParams = new HashMap<String, Object>();
        asParams.put("orderId", orderId);
        asParams.put("asType", type);
        asParams.put("content", contentInput.getText().toString());
        // The dialog is shown before the request is queued. Both the response listener and the
        // error listener are constructed with this activity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.is_commiting_data));
        progressDialog.show();
        BillApi.createAfterSale(asParams, new com.sysadex.enterprise.ui.serv.activity.AfterSalesResponseListener(this),
                new com.sysadex.enterprise.ui.serv.activity.AfterSalesErrorListener(this));
    }
}

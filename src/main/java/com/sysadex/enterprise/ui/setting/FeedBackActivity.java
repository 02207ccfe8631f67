/*
 * Collects product feedback text and a contact field and posts them with BillApi.addFeedback. The
 * submit text view's listener is attached in setupTitleBar, so initListeners adds nothing beyond
 * the base class. submitFeedback shows a progress dialog and passes it, along with this activity,
 * to both the response and error listeners.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * @名称：FeedBackActivity
 * @描述：意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {


    private TitleBar titleBar;
    private TextView submitText;
    private EditText adviceInput;
    private EditText contactInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        findViews();
        setupTitleBar();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        adviceInput = (EditText) findViewById(R.id.advice);
        // The contact field is found by the cellphone id, and its text is sent as "contact".
        contactInput = (EditText) findViewById(R.id.cellphone);
        submitText = (TextView) findViewById(R.id.tvSubmit);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("意见反馈");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new FeedBackBackListener(this));
        // Attached here rather than in initListeners, which onCreate does not call.
        submitText.setOnClickListener(new FeedBackSubmitListener(this));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }


    /**
     * @名称： submitFeedback
     * @描述：提交意见反馈信息
     */
    final void submitFeedback() {
        // Only empty advice is rejected; whitespace such as "  " has length 2 and is submitted.
        if ("".equals(adviceInput.getText().toString()) && adviceInput.getText().length() <= 0) {
            ToastUtils.showToastWithDuration(FeedBackActivity.this, "意见不能为空！",
                    Toast.LENGTH_SHORT);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("productAdvice", adviceInput.getText().toString());
            // The contact is not validated, so an empty field is sent as "".
            params.put("contact", contactInput.getText().toString());
            // The same dialog goes to both listeners, so whichever of them runs has it.
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("正在提交数据...");
            progress.show();
            BillApi.addFeedback(params, new FeedBackResponseListener(this, progress), new FeedBackErrorListener(FeedBackActivity.this, progress));
        }

    }

}

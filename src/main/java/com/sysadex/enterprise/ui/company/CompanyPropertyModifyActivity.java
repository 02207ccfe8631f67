/*
 * Edits a single company property. The title, key and starting value come from the intent, and the
 * company is read from the application holder that CompanyInfoActivity fills. Saving runs
 * validateValue on the text. If that passes, it sends a JSON object with just that key and
 * companyID through CompanyApi.updateCompany, with a progress dialog that both listeners receive.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.ClearEditText;
import com.sysadex.enterprise.ui.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyPropertyModifyActivity extends BaseActivity {
    MelvenixApplication app;
    CompanyInfo company;

    private TitleBar titleBar;
    ClearEditText contentEdit;

    private String title;
    String key;
    private String value;

    /**
     * Checks by slot: name and contactor must be non-empty, and contactPhone must be non-empty and
     * pass NumberUtils.isValidPhone. Any other key, such as "address", accepts any text, including
     * an empty one. For example, contactPhone with "" shows the empty-phone toast and returns
     * false before the format check.
     */
    private boolean validateValue(String slot, String value) {
        if ("name".equals(slot) && "".equals(value)) {
            ToastUtils.showShortToastAppContext("公司名称不能为空！");
            return false;
        }
        if ("contactor".equals(slot) && "".equals(value)) {
            ToastUtils.showShortToastAppContext("联系人不能为空！");
            return false;
        }
        if ("contactPhone".equals(slot)) {
            if ("".equals(value)) {
                ToastUtils.showShortToastAppContext("联系电话不能为空！");
                return false;
            }
            if (!NumberUtils.isValidPhone(value)) {
                ToastUtils.showShortToastAppContext("请输入正确的联系方式！");
                return false;
            }
        }
        return true;
    }

    final void commit() {
        // The progress dialog and request happen only after validation passes; a failure leaves
        // just the toast.
        if (validateValue(key, contentEdit.getText().toString())) {
            JSONObject jo = new JSONObject();
            try {
                jo.put(key, contentEdit.getText().toString());
                // company comes from the application holder, so it must have been set before this
                // screen opened, or getCompanyID fails.
                jo.put("companyID", company.getCompanyID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage(getResources().getString(R.string.is_commiting_data));
            pd.show();

            CompanyApi.updateCompany(jo, new CompanyPropertyModifySuccessListener(this, pd)
                    , new CompanyPropertyModifyErrorListener(this, pd));
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(title);
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new CancelClickListener(this));
        titleBar.setPopUpBtnStatus(View.VISIBLE);
        titleBar.setPopUpBtnText("保存");
        titleBar.setTopPopClickListener(new CommitClickListener(this));

        // Pre-fills the editor with the value passed in the intent.
        contentEdit.setText(value);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_property_modify);
        title = getIntent().getStringExtra("title");
        key = getIntent().getStringExtra("key");
        value = getIntent().getStringExtra("value");
        app = (MelvenixApplication)getApplication();
        // Reads the shared holder set by CompanyInfoActivity; it is null if that screen has
        // already cleared it.
        company = app.getChatHelper();
        findViews();
        setupTitleBar();
        setupListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        contentEdit = (ClearEditText) findViewById(R.id.content);
    }
}

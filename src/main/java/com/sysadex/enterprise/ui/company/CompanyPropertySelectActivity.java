/*
 * Lets the user pick one value for a single company property (nature, industry, size, tax nature
 * or submission method) and saves it. onCreate reads the property type, field key and field name
 * from the intent. setupTitleBar then maps the type to a title and an enum catalog code and starts
 * loading that catalog through CompanyApi.getSysEnum, while loadingLayout shows progress; a retry
 * tap there calls refresh to reload the same catalog. commit sends the key and value fields
 * together with the company ID through CompanyApi.updateCompany, and listener objects holding this
 * activity handle each reply.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.model.company.PropertyItem;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择性质、规模、行业等
 */
public class CompanyPropertySelectActivity extends BaseActivity implements DynamicLayout.OnRetryListener
{

    private TitleBar titleBar;
    ListView listView;
    /** 纳税性质 */
    public static final int TYPE_TAX_NATURE = 4;
    /** 属性类型: 1 公司性质, 2 公司行业, 3 公司规模, 4 纳税性质, 5 交单方式 */
    private int type = 0;

    /** 要加载的枚举类别编码 */
    private String selectedCode;

    DynamicLayout loadingLayout;

    MelvenixApplication app;

    /** 企业信息 */
    CompanyInfo companyInfo;

    List<PropertyItem> items;
    String keyLabel;
    /** 值:要修改的属性值 */
    String value;
    /** 键:要修改的属性名 */
    String key;
    String keyName;
    List<String> data;

    @Override
    protected void findViews()
    {
        super.findViews();
        listView = (ListView) findViewById(R.id.listview);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
    }

    /**
     * 提交修改
     */
    final void commit()
    {
        // The body holds two entries: the field named by key, set to value, and companyID taken
        // from the company info loaded in onCreate.
        JSONObject params = new JSONObject();
        try
        {
            params.put(key, value);
            params.put("companyID", companyInfo.getCompanyID());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The same progress dialog is handed to both the success and the error listener; commit
        // itself never dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.is_commiting_data));
        dialog.show();
        CompanyApi.updateCompany(params, new CompanyPropertySelectSaveSuccessListener(this, dialog), new CompanyPropertySelectSaveErrorListener(this, dialog));
    }

    /**
     * Requests the enum entries for one catalog code; replies go to listener objects that keep a
     * reference to this activity.
     */
    private void loadData(String catalog)
    {
        CompanyApi.getSysEnum(catalog, new CompanyPropertySelectLoadSuccessListener(this),
            new CompanyPropertySelectLoadErrorListener(this));
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new CompanyPropertySelectBackClickListener(this));

        // 根据type显示不同的title

        switch (type)
        {
            // Each type maps to a fixed catalog code, for example type 4 (TYPE_TAX_NATURE) gives
            // code "12". Any other type, including the default 0 when the intent has no
            // PropertyType, leaves selectedCode null.
            case 1:
                titleBar.setTopTitle("公司性质");
                selectedCode = "11";
                break;
            case 2:
                titleBar.setTopTitle("公司行业");
                selectedCode = "13";
                break;
            case 3:
                titleBar.setTopTitle("公司规模");
                selectedCode = "27";
                break;
            case TYPE_TAX_NATURE:
                titleBar.setTopTitle("纳税性质");
                selectedCode = "12";
                break;
            case 5:
                titleBar.setTopTitle("交单方式");
                selectedCode = "28";
                break;
            default:
                break;
        }
        // Only a known type starts a load, so with an unknown type nothing is requested here.
        if (selectedCode != null)
        {
            loadData(selectedCode);
        }

    }

    @Override
    protected void initData()
    {
        super.initData();
        listView.setOnItemClickListener(new CompanyPropertySelectItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_property_select);
        // type must be read before setupTitleBar, because its switch picks the catalog code from
        // it.
        type = getIntent().getIntExtra("PropertyType", 0);
        key = getIntent().getStringExtra("key");
        keyName = getIntent().getStringExtra("keyname");

        // The loading layout is ready and showing progress before setupTitleBar starts the first
        // request, and retry taps come back through refresh.
        loadingLayout = (DynamicLayout) findViewById(R.id.progress_layout);
        loadingLayout.init();
        loadingLayout.showProgress(true);
        loadingLayout.setFailureListener(this);
        app = (MelvenixApplication) getApplication();
        // companyInfo supplies the companyID that commit sends.
        companyInfo = app.getChatHelper();
        findViews();
        setupTitleBar();
        initData();
    }

    @Override
    public void refresh()
    {
        // Shows progress again and reloads the catalog code chosen in setupTitleBar.
        loadingLayout.showProgress(true);
        loadData(selectedCode);
    }

}

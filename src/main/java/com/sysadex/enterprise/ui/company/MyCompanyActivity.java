/*
 * Shows the list of the user's companies, with a "新增" title-bar button that opens a two-item pop
 * menu. requestData shows progress in loadingLayout and fetches the list through
 * CompanyApi.getCompanyList. It runs from onCreate, again from every onResume, and from refresh
 * when the loading layout's retry is tapped. Replies, menu picks and item taps go to listener
 * objects that hold this activity.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的企业列表
 */
public class MyCompanyActivity extends BaseActivity implements DynamicLayout.OnRetryListener
{
    /** 列表 */
    ListView listView;
    TitleBar titleBar;
    /** 企业列表信息 */
    List<CompanyInfo> companies;

    DynamicLayout loadingLayout;

    /** 是否带有 extras 启动 */
    boolean hasExtras = false;

    boolean flag;

    /** pop menu点击响应 */
    private View.OnClickListener moreClickListener = new MyCompanyMoreClickListener(this);

    private void showPopMenu(Context ctx)
    {
        // LinkedHashMap keeps insertion order, so the menu lists id 1 (扫一扫) before id 2 (手动添加);
        // the integer keys identify the items.
        LinkedHashMap<Integer, String> cmenu = new LinkedHashMap<Integer, String>();
        cmenu.put(1, "扫一扫");
        cmenu.put(2, "手动添加");

        titleBar.getPopUpWindow().setItemsWithTitles(ctx, cmenu, new MyCompanyMenuListener(this));
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("我的企业");
        titleBar.setPopUpBtnText("新增");
        titleBar.setPopUpBtnStatus(View.VISIBLE);
        titleBar.setTopPopClickListener(moreClickListener);

        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new MyCompanyBackClickListener(this));

    }

    @Override
    protected void requestData()
    {
        super.requestData();
        loadingLayout.showProgress(true);
        CompanyApi.getCompanyList(new MyCompanyLoadSuccessListener(this), new MyCompanyLoadErrorListener(this));
    }

    @Override
    protected void initData()
    {
        super.initData();
        listView.setOnItemClickListener(new MyCompanyItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_mycompany);
        // hasExtras becomes true whenever the intent carries any extras bundle, whatever its keys.
        if (getIntent().getExtras() != null)
        {
            hasExtras = true;
        }
        // findViews must run before setupTitleBar and requestData, because they use titleBar and
        // loadingLayout.
        findViews();
        setupTitleBar();
        requestData();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume also follows onCreate, so the list is fetched on first open and again each time
        // the screen returns to the foreground.
        requestData();
    }

    @Override
    public void refresh()
    {
        requestData();
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        // titleBar comes from the base class here and must be set before showPopMenu uses its
        // pop-up window.
        titleBar = getTitleBar();
        listView = (ListView) findViewById(R.id.lv_company_list);
        loadingLayout = (DynamicLayout) findViewById(R.id.progress_layout);
        loadingLayout.init();
        loadingLayout.setFailureListener(this);

        showPopMenu(this);

        /* 为listview添加头部间距 */
        listView.setFocusableInTouchMode(true);
        // The empty header adds an 8 dp gap above the first row. As a ListView header it takes
        // position 0, so the positions that item click listeners see are shifted by one.
        LinearLayout header = new LinearLayout(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(8));
        header.setLayoutParams(lp);
        listView.addHeaderView(header);
    }

}

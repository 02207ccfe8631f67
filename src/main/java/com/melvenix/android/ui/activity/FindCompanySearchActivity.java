/*
 * Runs a company search screen: a keyword typed in the header box is sent as a TaskRunner request,
 * and the results fill a list with a loading footer below it. doSearch handles both a fresh search
 * and loading another page; a fresh search empties the shared results list first, while an
 * appending call keeps what is already shown. The id of each request is kept so that the next
 * search, and onDestroy, can cancel the request still in flight. Views are looked up in initViews
 * before bindListeners attaches the listener objects, each built around this activity.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.SearchCompanyAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索公司页
 */
public class FindCompanySearchActivity extends SwipeBackActivity {

    //----------------------------------------ui空间
    // 搜索输入栏控件
    EditText searchEdit;
    private TextView searchButton;
    ImageView clearButton;

    // 搜索内容为空
    View nullView;
    TextView nullTipsView;
    private TextView nullCreateTipsView;

    // 搜索结果列表
    ListView resultListView;
    LoadingFooter footerView;
    List<Network2> results;
    SearchCompanyAdapter resultAdapter;

    // 分页载入参数
    int pageSize = 20;

    String fromWhere = null;

    //----------------------------------------对数据相关
    // 搜索请求id，发出新的查询前取消之前未完成的请求
    private int searchRequestId = -1;
    /**
     * Starts at -1 like searchRequestId; onDestroy cancels it together with searchRequestId.
     */
    private int pendingRequestId = -1;

    // 搜索关键字
    String keyword = null;
    int selectedIndex = 0;

    //----------------------------------------callback实现

    // 取消按钮及创建提示的点击事件
    private View.OnClickListener clickListener = new FindCompanySearchClickListener(this);

    //----------------------------------------Activity生命周期及相关函数
    private void initViews() {
        // 搜索输入栏
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.find_company_search_hint);

        searchButton = (TextView) findViewById(R.id.searchBtn);
        // The header's search button is reused as a cancel button here, and clickListener handles
        // its taps.
        searchButton.setText(R.string.btn_cancel);
        searchButton.setVisibility(View.VISIBLE);

        clearButton = (ImageView) findViewById(R.id.search_header_clear);

        // 公司搜索无结果界面
        nullView = findViewById(R.id.find_company_search_null);
        nullTipsView = (TextView) findViewById(R.id.find_company_search_tips_null);
        nullCreateTipsView = (TextView) findViewById(R.id.find_company_search_tips_null_create);

        // 公司搜索结果列表
        resultListView = (ListView) findViewById(R.id.find_company_search_listview);
        // The footer is added before setAdapter, the order ListView has required on older Android
        // versions for footers to appear. The adapter wraps this same results list, so later
        // changes to results show after notifyDataSetChanged.
        footerView = new LoadingFooter(this);
        resultListView.addFooterView(footerView.getView());
        results = new ArrayList<Network2>();
        resultAdapter = new SearchCompanyAdapter(this, results);
        resultListView.setAdapter(resultAdapter);
    }

    // 绑定事件监听器
    private void bindListeners() {
        nullCreateTipsView.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        resultListView.setOnItemClickListener(new FindCompanySearchItemClickListener(this));

        // 监听列表滚动事件，按需加载分页
        resultListView.setOnScrollListener(new FindCompanySearchScrollListener(this));

        // 监听键盘编辑动作
        searchEdit.setOnEditorActionListener(new FindCompanySearchEditorActionListener(this));

        // 用户输入搜索内容时，才显示出编辑框中的清除按钮
        searchEdit.addTextChangedListener(new FindCompanySearchTextWatcher(this));

        // 清除按钮点击事件
        clearButton.setOnClickListener(new FindCompanySearchClearListener(this));
    }

    /**
     * appending is false for a fresh search and true when another page is wanted. The flag is
     * passed on to FindCompanySearchResultCallback along with this activity.
     */
    final void doSearch(String keyword, boolean appending) {
        // 搜索输入的关键词为空则不处理
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // 如果不是加载分页，即重新搜索，则清空列表
        if (!appending) {
            results.clear();
            resultAdapter.notifyDataSetChanged();
        }
        // The no-result view is hidden on every accepted call, page loads included.
        nullView.setVisibility(View.GONE);

        // 取消之前未完成的查询请求
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(searchRequestId, true);
        this.keyword = keyword;
        resultAdapter.setKeyword(this.keyword);

        // 收起键盘
        AppUtils.hideKeyboard(this);
        footerView.setState(LoadingFooter.FooterState.Loading);

        // 发出请求
        searchRequestId = TaskRunner.sendForResult(null, new FindCompanySearchResultCallback(this, appending));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_company_search);

        initTitleBar(this);

        // getStringExtra gives null when the caller did not set this extra.
        fromWhere = getIntent().getStringExtra("BUNDLE_COMPANY_DETAILS_FROMWHERE");

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both ids are cancelled as the screen goes away, so requests started here do not outlive
        // it.
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(searchRequestId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(pendingRequestId, true);
    }
}

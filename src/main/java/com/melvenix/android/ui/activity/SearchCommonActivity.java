/*
 * Hosts one search fragment and passes it the options the launching Intent carries. onCreate reads
 * the extras through parseIntent, shows or hides the title bar, and picks a web or common
 * fragment. It hands that fragment every option and places it in the group_timeline container. The
 * three public getters then read result lists back from the fragment. The screen closes from the
 * title bar's right button, or when request 1001 comes back with RESULT_OK.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.SearchBaseFragment;
import com.melvenix.android.ui.fragment.SearchCommonFragment;
import com.melvenix.android.ui.fragment.SearchFromWebFragment;
import com.sysadex.enterprise.R;

import java.util.List;

public class SearchCommonActivity extends SwipeBackActivity {

    /**
     * Stays null until onCreate builds the fragment, so the result getters return null before
     * that.
     */
    private SearchBaseFragment searchFragment = null;
    private boolean searchAll = true;
    private boolean searchContact = false;
    private boolean searchGroup = false;
    private boolean searchPublicAccount = false;
    private boolean searchMyFile = false;
    private int limitCount = 0;
    private String keyWord = null;
    private int searchType = -1;
    private boolean webNotNeedChange = false;
    private List<SearchParams> results = null;

    private boolean fromWeb = false;
    private boolean showTitleBar = false;
    private String title = "";
    private boolean hideSearchBox = false;

    /**
     * When data is null, every field keeps its declared default: searchAll is true but the four
     * per-category flags stay false, keyWord and results stay null, limitCount is 0, searchType is
     * -1 and title is "".
     */
    private void parseIntent(Intent data) {
        if (data != null) {
            searchAll = data.getBooleanExtra("BUNDLE_SEARCH_ALL", true);
            // With searchAll set, the four per-category extras are not read at all and every
            // category is switched on.
            if (searchAll) {
                searchContact = true;
                searchGroup = true;
                searchPublicAccount = true;
                searchMyFile = true;
            } else {
                searchContact = data
                        .getBooleanExtra("BUNDLE_SEARCH_CONTACT", false);
                searchGroup = data.getBooleanExtra("BUNDLE_SEARCH_GROUP",
                        false);
                searchPublicAccount = data.getBooleanExtra(
                        "BUNDLE_SEARCH_PUBLICACCOUNT", false);
                searchMyFile = data.getBooleanExtra("BUNDLE_SEARCH_MYFILE",
                        false);
            }
            // Extras that are absent fall back to the defaults given here: a null keyword, a limit
            // of 0 and a type of -1.
            keyWord = data.getStringExtra("BUNDLE_SEARCH_KEYWORD");
            limitCount = data.getIntExtra("BUNDLE_SEARCH_LIMITCOUNT", 0);
            searchType = data.getIntExtra("BUNDLE_SEARCH_WEB_TYPE", -1);
            webNotNeedChange = data.getBooleanExtra(
                    "BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", false);
            // The cast is to a raw List, so the element types are not checked here, and results
            // stays null when the extra is absent.
            results = (List<SearchParams>) data
                    .getSerializableExtra("BUNDLE_SEARCH_WEB_RESULTS");
            // A missing title extra makes title null rather than "", which is why onCreate tests
            // it with TextUtils.isEmpty.
            fromWeb = data.getBooleanExtra("BUNDLE_SEARCH_IF_FROM_WEB", false);
            // 显示搜索框标题栏标记
            showTitleBar = data.getBooleanExtra(
                    "BUNDLE_SEARCH_IF_SHOW_TITLEBAR", false);
            // 搜索框标题
            title = data.getStringExtra("BUNDLE_SEARCH_TITLE");
            // 隐藏搜索框标记
            hideSearchBox = data.getBooleanExtra(
                    "BUNDLE_SEARCH_IF_HIDE_SEARCHBOX", false);
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // This fixed title is replaced in onCreate when the Intent supplies a non-empty title.
        titleBar.setTopTitle(R.string.search_common_title);
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setRightBtnText("关闭");
        // The right button is labelled as a close button, and its listener gets this activity to
        // act on.
        titleBar.setTopRightClickListener(new SearchCommonClickListener(this));
    }



    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 coming back with RESULT_OK finishes this screen; any other result
        // is ignored.
        if (RESULT_OK == resultCode) {
            if (1001 == requestCode) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_timeline);
        initTitleBar(this);

        parseIntent(getIntent());

        // The title bar stays hidden unless the Intent asks for it, even though setupTitleBar
        // filled it in.
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTopTitle(title);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // fromWeb alone decides the fragment class; both classes share the SearchBaseFragment
        // setters below.
        if (fromWeb) {
            searchFragment = new SearchFromWebFragment();
        } else {
            searchFragment = new SearchCommonFragment();
        }

        // The setters run before the transaction commits, so the fragment holds its options before
        // it is attached. The contact, group, public-account and file flags go in that order to
        // setAllowCreate, setAllowSelect, setAllowMulti and setAllowEmpty.
        searchFragment.setSearchBoxHidden(hideSearchBox);
        searchFragment.setSearchEnabled(searchAll);
        searchFragment.setAllowCreate(searchContact);
        searchFragment.setAllowSelect(searchGroup);
        searchFragment.setAllowMulti(searchPublicAccount);
        searchFragment.setAllowEmpty(searchMyFile);
        searchFragment.setSearchKeyword(keyWord);
        searchFragment.setResultLimit(limitCount);
        searchFragment.setCurrentSearchType(searchType);
        searchFragment.setSelectMode(webNotNeedChange);
        searchFragment.setCachedResults(results);

        ft.replace(R.id.group_timeline, searchFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of losing this transaction if the activity is restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Each of the three getters hands back one of the fragment's result lists, or null while no
     * fragment exists.
     */
    public List<SearchParams> getSearchResults() {
        return searchFragment != null ? searchFragment.getType4Results() : null;
    }

    public List<SearchParams> getSearchResultsPage() {
        return searchFragment != null ? searchFragment.getType5Results() : null;
    }

    public List<SearchParams> getSearchResultsMore() {
        return searchFragment != null ? searchFragment.getType6Results() : null;
    }

}

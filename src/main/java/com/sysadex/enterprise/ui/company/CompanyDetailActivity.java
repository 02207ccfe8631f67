/*
 * Shows a three-tab pager of company fragments that edit one CompanyInfo held in static fields,
 * then checks the fragments and sends that object to CompanyApi. onCreate reads the intent extras,
 * then calls findViews, setupTitleBar and setupListeners; setupTitleBar also builds the fragments
 * and the pager adapter. Each fragment is also added to validatables. Both submit methods call
 * validate on each one in order, then serialize the static company with Gson. The static company,
 * isNew and map are shared with the fragments, and picture paths gathered in map are uploaded one
 * request per entry.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.pagerindicator.TabPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailActivity  extends BaseActivity {
    TitleBar titleBar;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    /**
     * TabAdapter.getPageTitle indexes this by page position modulo its length, so position 1 gets
     * the second title; the three titles line up with the three fragments added in setupTitleBar.
     */
    private String[] tabTitles = {"基本资料","税务资料","联系方式"};

    private int companyId;
    private String companyName;
    public static boolean isNew = false;
    /**
     * Shared with the fragments, which read it in fillFields and write it in validate; it must be
     * non-null while any fragment view exists.
     */
    public static CompanyInfo company;
    /**
     * Maps a fragment's pendingKey to a local image path; uploadPictures sends one file per entry,
     * so a repeated key keeps only the last path.
     */
    public static Map<String, String> map = new HashMap<String, String>();

    static boolean initialized = false;

    /**
     * Holds the same fragment instances as fragments, in the same order;
     * TabAdapter.instantiateItem swaps entries so that validation reaches the instances actually
     * attached to the pager.
     */
    List<Validatable> validatables = new ArrayList<Validatable>();

    /**
     * validate copies a fragment's inputs into company and returns false to stop a submit; reset
     * re-enables that fragment's inputs.
     */
    public interface Validatable {
        public boolean validate();

        public void reset();
    }

    /**
     * Sends one upload request per map entry, each with a single ImagePart under the form name
     * "newfile" and the companyId of the static company. An empty map sends nothing, and a null
     * company fails on getCompanyID.
     */
    final void uploadPictures() {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            List<ImagePart> files = new ArrayList<ImagePart>();
            ImagePart part = new ImagePart();
            File file = new File(entry.getValue().toString());
            part.setFromBitmap(false);
            part.setFormName("newfile");
            part.setFile(file);
            files.add(part);
            Map<String, String> textMap = new HashMap<String, String>();
            textMap.put("companyId", String.valueOf(company.getCompanyID()));
            CompanyApi.uploadCompanyFile(files, textMap, new CompanyDetailUploadResponseListener(this), new CompanyDetailUploadErrorListener(this));
        }
    }

    /**
     * The loop returns at the first fragment whose validate gives false, before the progress
     * dialog is created, so a rejected submit shows nothing.
     */
    final void submitCreate() {
        for (Validatable validatable : validatables) {
            if (!validatable.validate()) {
                return;
            }
        }

        Gson gson = new Gson();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在提交...");
        pd.show();

        try {
            JSONObject jo = new JSONObject(gson.toJson(company));
            // isConOrder is dropped only from this payload; submitUpdate sends every field that
            // Gson writes.
            jo.remove("isConOrder");
            Log.d("TT", jo.toString());
            // The dialog is handed to both listeners so that whichever one runs can close it.
            CompanyApi.updateCompany(jo, new CompanyDetailSaveSuccessListener(this, pd), new CompanyDetailSaveErrorListener(this, pd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same validation gate as submitCreate, then sends the full Gson JSON of company
     * through CompanyApi.addCompany.
     */
    final void submitUpdate() {
        for (Validatable validatable : validatables) {
            if (!validatable.validate()) {
                return;
            }
        }

        Gson gson = new Gson();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在提交...");
        pd.show();

        try {
            JSONObject jo = new JSONObject(gson.toJson(company));
            Log.d("TT", jo.toString());
            CompanyApi.addCompany(jo, new CompanyDetailAddSuccessListener(this, pd), new CompanyDetailAddErrorListener(this, pd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initData() {
    }

    @Override
	protected void setupTitleBar() {
		super.setupTitleBar();
        // For a new company, any company read from the extras is replaced by an empty CompanyInfo,
        // so the tabs start blank and the save button goes to CompanyDetailEditClickListener.
        // Otherwise the title comes from the name extra, and the button goes to the toggle-edit
        // listener.
        if (isNew) {
            company = new CompanyInfo();
            titleBar.setTopNameStatus(View.VISIBLE);
            titleBar.setTopTitle("新增企业");
            titleBar.setPopUpBtnStatus(View.VISIBLE);
            titleBar.setPopUpBtnText("保存");
            titleBar.setTopPopClickListener(new CompanyDetailEditClickListener(this));
        }
        else {
            titleBar.setTopTitle(companyName);
            titleBar.setPopUpBtnText("编辑");
            titleBar.setPopUpBtnStatus(View.VISIBLE);
            titleBar.setTopPopClickListener(new CompanyDetailToggleEditClickListener(this));
        }
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new CompanyDetailFinishClickListener(this));

        // The fragments are built here, so their order sets the tab positions: base info at 0, tax
        // data at 1 and contact info at 2.
        fragments = new ArrayList<BaseFragment>();

        CompanyBaseInfoFragment baseInfoFragment = new CompanyBaseInfoFragment();
        validatables.add(baseInfoFragment);
        fragments.add(baseInfoFragment);

        CompanyInitialDataFragment initialDataFragment = new CompanyInitialDataFragment();
        validatables.add(initialDataFragment);
        fragments.add(initialDataFragment);

        CompanyContactInfoFragment contactInfoFragment = new CompanyContactInfoFragment();
        validatables.add(contactInfoFragment);
        fragments.add(contactInfoFragment);

        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every page's fragment and view alive. A validate
        // that reads views then works on tabs that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            companyId = bundle.getInt("companyID");
            companyName = bundle.getString("name");
            // isNew is static and is overwritten from the extras each time this screen is created.
            isNew = bundle.getBoolean("isNew");
            company = (CompanyInfo)bundle.getSerializable("company");
        }
		// findViews must run first, because setupTitleBar uses titleBar, viewPager and
		// tabIndicator.
		findViews();
		setupTitleBar();
		setupListeners();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        initialized = false;
        // Clearing the shared company means any fragment code that reads it after this point would
        // dereference null.
        company = null;
    }

    @Override
	protected void findViews() {
		super.findViews();
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		tabIndicator = (TabPageIndicator)findViewById(R.id.tpi_service_company_indicator);
        viewPager = (ViewPager)findViewById(R.id.vp_service_company_content);
	}

    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            BaseFragment old = fragments.get(position);
            if (item != old) {
                fragments.set(position, (BaseFragment) item);
                int index = validatables.indexOf(old);
                if (index >= 0) {
                    validatables.set(index, (Validatable) item);
                }
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
        }
    }
}

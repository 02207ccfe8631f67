/*
 * Shows a company's fields as clickable rows and sends each edit to another screen. The
 * CompanyInfo from the extras is stored in the application through setChatHelper. refreshInfo
 * reads it back from there on setup and on every onResume, so changes that
 * CompanyPropertyModifyActivity makes to that same object appear after returning. The text rows
 * open CompanyPropertyModifyActivity with a title, a key and the current value. The region row
 * opens SelectDistrictActivity for a result, and the chosen ids are posted through
 * CompanyApi.updateCompany. onDestroy clears the application's holder.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.region.RegionData;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.activity.SelectDistrictActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the district picker, matched in onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 104;
    private TitleBar titleBar;
    private RelativeLayout companyNameRow;
    private RelativeLayout contactPersonRow;
    private RelativeLayout contactPhoneRow;
    private RelativeLayout addressRow;
    private RelativeLayout detailAddressRow;
    private RelativeLayout registerInfoRow;
    private RelativeLayout taxInfoRow;

    private TextView nameText;
    private TextView contactPersonText;
    private TextView contactPhoneText;
    TextView addressText;
    private TextView streetText;

    MelvenixApplication app;
    CompanyInfo company;

    private int companyId;
    private String companyName;

    /**
     * key becomes the JSON property name that CompanyPropertyModifyActivity submits, and the slot
     * its validateValue checks. value pre-fills the edit box there.
     */
    private void openPropertyModify(String title, String key, String value) {
        Intent intent = new Intent(this, CompanyPropertyModifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    /**
     * Reads from the application holder rather than the company field, so edits written into that
     * holder elsewhere show up here. If the holder is null, the views are left as they are.
     */
    private void refreshInfo() {
        CompanyInfo current = app.getChatHelper();
        if (current != null) {
            titleBar.setTopTitle(current.getName());

            nameText.setText(current.getName());
            contactPersonText.setText(current.getContactor());
            contactPhoneText.setText(current.getContactPhone());
            streetText.setText(current.getAddress());

            String fullAddress = "";
            // The region line is rebuilt from the district id alone through RegionData; the street
            // text comes from the separate address field.
            fullAddress = RegionData.getFullName(current.getDistrictId());
            addressText.setText(fullAddress);
        }
    }

    /**
     * Only companyID and the three region ids are sent; addressFullName is not part of the
     * request. The ids and the full name go to the success listener, so it can apply them after
     * the server replies.
     */
    private void submitAddress(final String provinceId, final String cityId, final String districtId, final String addressFullName) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("companyID", companyId);
            jo.put("provinceId", provinceId);
            jo.put("cityId", cityId);
            jo.put("districtId", districtId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is passed to both listeners so either can close it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.is_commiting_data));
        pd.show();

        CompanyApi.updateCompany(jo, new CompanyInfoSaveSuccessListener(this, pd, provinceId, cityId, districtId, addressFullName)
                , new CompanyInfoSaveErrorListener(this, pd));
    }

    @Override
	protected void setupTitleBar() {
		super.setupTitleBar();
        titleBar.setTopTitle(companyName);
        // Caps the title at 11 ems and puts the ellipsis in the middle, so a long name keeps its
        // start and end visible.
        titleBar.getTopTitleView().setMaxEms(11);
        titleBar.getTopTitleView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new CompanyInfoBackClickListener(this));
        // This needs app and the views already set, which onCreate does before calling
        // setupTitleBar; onResume then refreshes again.
        refreshInfo();
	}

    @Override
    protected void setupListeners() {
        super.setupListeners();
        companyNameRow.setOnClickListener(this);
        contactPersonRow.setOnClickListener(this);
        contactPhoneRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        detailAddressRow.setOnClickListener(this);
        registerInfoRow.setOnClickListener(this);
        taxInfoRow.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker returns OK with data; the ids are read from the provinceID,
        // cityID and districtID extras.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            String addressFullName = data.getStringExtra("addressFullName");
            submitAddress(data.getStringExtra("provinceID"), data.getStringExtra("cityID"),
                    data.getStringExtra("districtID"), addressFullName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_name_rel:
                // Each field row passes the current value from the holder, not from the field, so
                // the editor opens with the latest saved text.
                openPropertyModify("公司名称", "name", app.getChatHelper().getName());
                break;
            case R.id.company_person_rel:
                openPropertyModify("联系人", "contactor", app.getChatHelper().getContactor());
                break;
            case R.id.contact_phone_rel:
                openPropertyModify("联系电话", "contactPhone", app.getChatHelper().getContactPhone());
                break;
            case R.id.address_rel:
                // Region changes go through the picker and are saved here, unlike the free-text
                // rows, which are saved by the modify screen.
                Intent intent = new Intent(this, SelectDistrictActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            // The street line is edited as free text under the key "address", separate from the
            // picked region.
            case R.id.detailaddress_rel:
                openPropertyModify("详细地址", "address", app.getChatHelper().getAddress());
                break;
            case R.id.register_info_rel:
                startActivity(new Intent(this, RegisterInfoActivity.class));
                break;
            case R.id.tax_info_rel:
                startActivity(new Intent(this, TaxInfoActivity.class));
                break;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            companyId = bundle.getInt("companyID");
            companyName = bundle.getString("name");
            company = (CompanyInfo)bundle.getSerializable("company");
            // app is assigned only when an intent is present, and refreshInfo and onDestroy both
            // dereference it.
            app = (MelvenixApplication)getApplicationContext();
            app.setChatHelper(company);
        }
		findViews();
		setupTitleBar();
		setupListeners();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared holder so later screens do not see this company.
        app.setChatHelper(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from the modify screen, so the rows show values updated in the
        // holder.
        refreshInfo();
    }

    @Override
	protected void findViews() {
		super.findViews();
		titleBar = (TitleBar) findViewById(R.id.titlebar);
        companyNameRow = (RelativeLayout) findViewById(R.id.company_name_rel);
        contactPersonRow = (RelativeLayout) findViewById(R.id.company_person_rel);
        contactPhoneRow = (RelativeLayout) findViewById(R.id.contact_phone_rel);
        addressRow = (RelativeLayout) findViewById(R.id.address_rel);
        detailAddressRow = (RelativeLayout) findViewById(R.id.detailaddress_rel);
        registerInfoRow = (RelativeLayout) findViewById(R.id.register_info_rel);
        taxInfoRow = (RelativeLayout) findViewById(R.id.tax_info_rel);

        nameText = (TextView) findViewById(R.id.name);
        contactPersonText = (TextView) findViewById(R.id.contact_person);
        contactPhoneText = (TextView) findViewById(R.id.contact_phone);
        addressText = (TextView) findViewById(R.id.address);

        streetText = (TextView) findViewById(R.id.street);
	}
}

/*
 * Basic company details page of the detail screen. The data lives in static fields of
 * CompanyDetailActivity (company, isNew, map), not in the fragment. onCreateView inflates the
 * layout, and findViews binds the widgets. For a new company it enables them; otherwise it fills
 * them from company and disables them. setListeners then wires the picker texts. Picker results
 * come back through onActivityResult by request code; validate copies the edit texts into company
 * and runs on every onPause, and reset re-enables the fields.
 */
package com.sysadex.enterprise.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

import java.io.File;

public class CompanyBaseInfoFragment extends BaseFragment implements
		CompanyDetailActivity.Validatable {
	/**
	 * onActivityResult dispatches on these codes, so each must differ from the others, including
	 * the camera and gallery codes below.
	 */
	public static final int REQUEST_ENT_NATURE = 1;
	public static final int REQUEST_TRADE = 2;
	public static final int REQUEST_SCALE = 3;
	public static final int REQUEST_FORM_MODE = 5;

	/**
	 * Fixed file name in external storage where the camera result is read from.
	 */
	private static final String TMP_PHOTO_NAME = "tmp_head_photo.jpg";
	private static final int REQUEST_CAMERA = 100, REQUEST_GALLERY = 101;

	private EditText companyNameEdit, companyNickEdit, legalPersonEdit,
			organizationCodeEdit, establishDateEdit, registerCapitalEdit,
			bankNameEdit, unusedEdit, licenceNoEdit, contactPersonEdit,
			contactPhoneEdit;
	private TextView companyNatureText, companyBusinessText, companyScaleText,
			licencePicText, formModeText;

	private Bitmap headPhoto = null;
	private File tmpPhotoFile;

	/**
	 * Every value is read from the shared company. Nature, trade and form mode fall back to a
	 * prompt text when their name is null; scale is set as it is.
	 */
	private void fillFromDetail() {
		contactPersonEdit.setText(CompanyDetailActivity.company.getContactor());
		contactPhoneEdit.setText(CompanyDetailActivity.company
				.getContactPhone());
		companyNameEdit.setText(CompanyDetailActivity.company.getName());
		companyNickEdit.setText(CompanyDetailActivity.company.getJcName());
		companyNatureText
				.setText(CompanyDetailActivity.company.getEntNatureName() == null ? "请选择企业性质"
						: CompanyDetailActivity.company.getEntNatureName());
		companyBusinessText
				.setText(CompanyDetailActivity.company.getTradeName() == null ? "请选择企业行业"
						: CompanyDetailActivity.company.getTradeName());
		legalPersonEdit.setText(CompanyDetailActivity.company
				.getCorpRepresent());
		organizationCodeEdit.setText(CompanyDetailActivity.company.getOrgCode());
		establishDateEdit.setText(CompanyDetailActivity.company.getFoundDate());
		registerCapitalEdit.setText(CompanyDetailActivity.company
				.getRegCapital());
		bankNameEdit.setText(CompanyDetailActivity.company.getBankName());
		licenceNoEdit.setText(CompanyDetailActivity.company.getBusLicenceNo());
		formModeText
				.setText(CompanyDetailActivity.company.getFormModeName() == null ? "请选择交单方式"
						: CompanyDetailActivity.company.getFormModeName());
		companyScaleText.setText(CompanyDetailActivity.company.getScaleName());
	}

	@Override
	protected void findViews(View parentView) {
		super.findViews(parentView);
		contactPersonEdit = (EditText) parentView
				.findViewById(R.id.contact_person);
		contactPhoneEdit = (EditText) parentView
				.findViewById(R.id.contact_phone);
		companyNameEdit = (EditText) parentView.findViewById(R.id.company_name);
		companyNickEdit = (EditText) parentView.findViewById(R.id.company_nick);
		companyNatureText = (TextView) parentView
				.findViewById(R.id.company_nature);
		companyBusinessText = (TextView) parentView
				.findViewById(R.id.company_business);
		companyScaleText = (TextView) parentView.findViewById(R.id.company_scale);
		legalPersonEdit = (EditText) parentView
				.findViewById(R.id.company_legal);
		organizationCodeEdit = (EditText) parentView
				.findViewById(R.id.company_organization);
		establishDateEdit = (EditText) parentView.findViewById(R.id.company_establish);
		registerCapitalEdit = (EditText) parentView
				.findViewById(R.id.company_register_money);
		bankNameEdit = (EditText) parentView.findViewById(R.id.company_bank);
		licenceNoEdit = (EditText) parentView
				.findViewById(R.id.company_lisence_id);
		licencePicText = (TextView) parentView
				.findViewById(R.id.company_lisence_pic);
		formModeText = (TextView) parentView.findViewById(R.id.formMode);

		// isNew is read only here, so the enabled state matches the mode at view creation until
		// reset enables the fields again.
		if (CompanyDetailActivity.isNew) {
			// 新增页面，使能所有编辑框
			this.enableFields();
		} else {
			// 详情页面，禁用所有编辑框
			this.fillFromDetail();
			this.disableFields();
		}
	}

	private void enableFields() {
		contactPersonEdit.setEnabled(true);
		contactPhoneEdit.setEnabled(true);
		companyNameEdit.setEnabled(true);
		companyNickEdit.setEnabled(true);
		companyNatureText.setEnabled(true);
		companyScaleText.setEnabled(true);
		companyBusinessText.setEnabled(true);
		legalPersonEdit.setEnabled(true);
		organizationCodeEdit.setEnabled(true);
		establishDateEdit.setEnabled(true);
		registerCapitalEdit.setEnabled(true);
		bankNameEdit.setEnabled(true);
		licenceNoEdit.setEnabled(true);
		formModeText.setEnabled(true);
		licencePicText.setEnabled(true);
	}

	/**
	 * Disabled views ignore clicks, so in detail mode the pickers and the licence picture chooser
	 * cannot open.
	 */
	private void disableFields() {
		contactPersonEdit.setEnabled(false);
		contactPhoneEdit.setEnabled(false);
		companyNameEdit.setEnabled(false);
		companyNickEdit.setEnabled(false);
		companyNatureText.setEnabled(false);
		companyScaleText.setEnabled(false);
		companyBusinessText.setEnabled(false);
		legalPersonEdit.setEnabled(false);
		organizationCodeEdit.setEnabled(false);
		establishDateEdit.setEnabled(false);
		registerCapitalEdit.setEnabled(false);
		bankNameEdit.setEnabled(false);
		licenceNoEdit.setEnabled(false);
		formModeText.setEnabled(false);
		licencePicText.setEnabled(false);
	}

	// 记录营业执照图片路径
	private void saveLicencePicPath(Uri uri) {
		final String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// The resolved path is stored in the shared map under company_lisence_pic. When resolution
		// fails, an empty string is stored.
		String path = getRealPathFromUri(uri);
		CompanyDetailActivity.map.put("company_lisence_pic", path);
	}

	/**
	 * Queries the content resolver and reads the DATA column of the first row. When no cursor
	 * comes back, it falls back to uri.getPath, as for file uris. Any exception leaves the
	 * empty-string default.
	 */
	private String getRealPathFromUri(Uri uri) {
		String filePath = "";
		try {
			Cursor cursor = getActivity().getContentResolver().query(uri,
					null, null, null, null);
			if (cursor == null) {
				filePath = uri.getPath();
			} else {
				try {
					// On an empty cursor, or when the DATA column is missing (index -1), the read
					// throws and the outer catch keeps the empty path.
					cursor.moveToFirst();
					int idx = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					filePath = cursor.getString(idx);
				} finally {
					// The cursor is closed even when reading throws.
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}

	final boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts; read-only media returns false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public void showPhotoPickerDialog() {
		ImagePickDialog dialog = new ImagePickDialog(getActivity());
		
		dialog.setOnPickListener(new CompanyHeadPhotoSourceDialogCallback(this));
		dialog.show();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		companyNatureText.setOnClickListener(new OpenPropertySelectType1ClickListener(this));
		companyBusinessText.setOnClickListener(new OpenPropertySelectType2ClickListener(this));
		companyScaleText.setOnClickListener(new OpenPropertySelectType3ClickListener(this));//规模
		formModeText.setOnClickListener(new OpenPropertySelectType5ClickListener(this));
		licencePicText.setOnClickListener(new CompanyBaseInfoAddressClickListener(this));
	}


	@Override
	public boolean validate() {
		// Only the company name is required. On success every edit text overwrites its company
		// field, empty values included. Picker values are set in onActivityResult instead.
		boolean result = false;
		// A blank name shows a toast, leaves company untouched and returns false.
		if ("".equals(companyNameEdit.getText().toString())) {
			ToastUtils.showToastWithDuration(getActivity(), "公司名不能为空！", Toast.LENGTH_SHORT);
		} else {
			CompanyDetailActivity.company.setContactor(contactPersonEdit.getText().toString());
			CompanyDetailActivity.company.setContactPhone(contactPhoneEdit.getText().toString());
			CompanyDetailActivity.company.setName(companyNameEdit.getText().toString());
			CompanyDetailActivity.company.setJcName(companyNickEdit.getText().toString());
			CompanyDetailActivity.company.setCorpRepresent(legalPersonEdit.getText().toString());
			CompanyDetailActivity.company.setOrgCode(organizationCodeEdit.getText().toString());
			CompanyDetailActivity.company.setFoundDate(establishDateEdit.getText().toString());
			CompanyDetailActivity.company.setRegCapital(registerCapitalEdit.getText().toString());
			CompanyDetailActivity.company.setBankName(bankNameEdit.getText().toString());
			CompanyDetailActivity.company.setBusLicenceNo(licenceNoEdit.getText().toString());
			result = true;
		}
		return result;
	}

	@Override
	public void reset() {
		// 使能输入框，允许上层对其进行修改
		enableFields();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_company_base_info,
				container, false);

		// findViews must come before setListeners, which attaches listeners to the bound views.
		findViews(rootView);
		setListeners();

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker branches ignore resultCode and act whenever data is present.
		if (requestCode == REQUEST_ENT_NATURE) {
			if (data != null) {
				companyNatureText.setText(data.getStringExtra("PropertyName"));
				// An empty PropertyValue maps to -1; anything else is parsed as an int, e.g. "7"
				// gives 7. A non-numeric value throws NumberFormatException, and a missing extra
				// throws NullPointerException.
				CompanyDetailActivity.company.setEntNature(data
						.getStringExtra("PropertyValue").equals("") ? -1
						: Integer.parseInt(data.getStringExtra("PropertyValue")));
			}
		}else if(requestCode == REQUEST_TRADE){
			if (data != null) {
				companyBusinessText.setText(data.getStringExtra("PropertyName"));
				CompanyDetailActivity.company.setTrade(data
						.getStringExtra("PropertyValue").equals("") ? -1
						: Integer.parseInt(data.getStringExtra("PropertyValue")));
			}
		}else if(requestCode == REQUEST_SCALE){
			if (data != null) {
				companyScaleText.setText(data.getStringExtra("PropertyName"));
				CompanyDetailActivity.company.setScale(data
						.getStringExtra("PropertyValue").equals("") ? -1
						: Integer.parseInt(data.getStringExtra("PropertyValue")));
			}
		}else if(requestCode == REQUEST_FORM_MODE){
			if (data != null) {
				formModeText.setText(data.getStringExtra("PropertyName"));
				CompanyDetailActivity.company.setFormMode(data
						.getStringExtra("PropertyValue").equals("") ? -1
						: Integer.parseInt(data.getStringExtra("PropertyValue")));
			}
		}else if (requestCode == REQUEST_GALLERY) {
			if (data != null) {
				Uri imageUri = data.getData();
				saveLicencePicPath(imageUri);
			}
		} else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			if (isSdCardMounted()) {
				tmpPhotoFile = new File(Environment.getExternalStorageDirectory(), TMP_PHOTO_NAME);

				saveLicencePicPath(Uri.fromFile(tmpPhotoFile));
			} else {
				// Without mounted storage nothing is recorded and a long toast is shown.
				ToastUtils.showToastWithDuration(this.getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		//利用生命周期 验证数据
		Log.d("TT", "CompanyBaseInfoFragment onPause");
		// Runs on every pause, so input is copied into company whenever the page is left; a blank
		// name also shows its toast at that point.
		validate();
	}
}

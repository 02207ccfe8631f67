/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, department, job title and
 * contact entries grouped as email, phone and other. onCreate binds the views, fills them from
 * CurrentUser, starts the network loads, wires the click handlers and then runs any deep-link
 * action found in the intent data. Choices made in dialogs and child screens come back through
 * onActivityResult, keyed by the request-code fields, and each change is sent as a background
 * request whose callback class is handed this activity. Contact rows are inflated views whose tag
 * holds their ContactInfo, and the edit-mode and collect methods read those tags back, so rows
 * must be added through addContactItem.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.ui.activity.QrCodeBusinessActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.openaccess.ChangePhotoRequest;
import com.dornemex.eas.eclite.openaccess.ChangeUserNameRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.ErrorResponse;
import com.dornemex.eas.eclite.openaccess.MoveOrgRequest;
import com.dornemex.eas.eclite.openaccess.PhotoUrlResponse;
import com.dornemex.eas.eclite.openaccess.SetGenderRequest;
import com.dornemex.eas.eclite.openaccess.UserListResponse2;
import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SetProfileActivity extends SwipeBackActivity implements View.OnClickListener {
	private Uri uri = null;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult compares against these values, so
	 * two fields must not share a value.
	 */
	private final int photoRequestCode = 0;
	private final int cropRequestCode = 1;
	private final int cropResultRequestCode = 2;
	private final int phoneBindRequestCode = 3;
	private final int contactTagRequestCode = 4;
	private final int jobRequestCode = 5;
	
	protected String username = "";
	ImageView portraitImageView;
	TextView usernameTextView;
	private TextView companyTextView;
    private TextView jobTextView;
	TextView genderTextView;
	TextView departmentTextView;
	private EditText nameEditText;
	LinearLayout updateProfileLayout;
	LinearLayout userLayout;
	LinearLayout qrCodeLayout;
	LinearLayout genderLayout;
	LinearLayout emailItemsLayout;
	LinearLayout phoneItemsLayout;
	LinearLayout otherItemsLayout;
	LinearLayout phoneSettingLayout;
	
	private LinearLayout addPhoneLayout;
	private LinearLayout addEmailLayout;
	private LinearLayout addOtherLayout;
	private LinearLayout jobLayout;
	private View departmentLayout;
	AlertDialog dialog;

	File file;
	ProgressDialog mProgressDialog = null;
	private LoginDao userDao;
	User user;
	User userInfo;
	public static List<String> genderOptions;
	
	private static final String maleLabel = "男";
	private static final String femaleLabel = "女";
	private static final String unsetLabel = "未设置";
	private BottomListDialog genderPickerDialog = null;
	private Pattern phonePattern, emailPattern;
	View phoneAreaView, emailAreaView, otherAreaView;
	Map<String, List<ContactInfo>> contactsByType = null;
	boolean editing = false;
	private View mContentView;
	/**
	 * Picks the phone-binding screen from whether a bound phone is stored. With none, the input
	 * screen opens with source 0; otherwise the replace screen opens and receives the current
	 * number. Both use request code 108, which has its own branch in onActivityResult.
	 */
	private void startPhoneBinding(){
		String phone = UserPrefs.getBindPhone();
		
		if (StringUtils2.isEmpty(phone)) {
			Intent intent = new Intent(this,MobileBindInputActivity.class);
			intent.putExtra("MobileBindFromWhere", 0);
			this.startActivityForResult(intent, 108);
		} else {
			Intent intent = new Intent(this,MobileBindReplacePhoneActivity.class);
			intent.putExtra("MobileBindPhoneNumber",phone);
			this.startActivityForResult(intent, 108);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fills the views from the cached CurrentUser first, so the screen shows data at once, then
	 * starts the server request for user details and the contact load.
	 */
	private void initData() {
		refreshProfileViews();
		loadUserAndCompany();
        loadUserInfo();
	}

	private void findViews(){
		updateProfileLayout = (LinearLayout) findViewById(R.id.layout_update_profile);
		userLayout = (LinearLayout) findViewById(R.id.layout_user);
		phoneSettingLayout = (LinearLayout) findViewById(R.id.ll_setting_phones);
		qrCodeLayout = (LinearLayout) findViewById(R.id.layout_user_qrcode);
		
		genderLayout = (LinearLayout) findViewById(R.id.layout_user_gender);

		departmentLayout = findViewById(R.id.layout_set_department);
		departmentTextView = (TextView) findViewById(R.id.tv_department);
		companyTextView = (TextView) findViewById(R.id.tv_company);
		usernameTextView = (TextView) findViewById(R.id.tv_username1);
        // This EditText is built in code rather than found in the layout, so it is never attached
        // to the content view here.
        nameEditText = new EditText(this);
        jobTextView = (TextView) findViewById(R.id.tv_jobpost);
		genderTextView = (TextView) findViewById(R.id.tv_gender);
		portraitImageView = (ImageView) findViewById(R.id.user_portrait_iv);
		
		phoneItemsLayout = (LinearLayout)findViewById(R.id.ll_setting_phone);
		emailItemsLayout = (LinearLayout)findViewById(R.id.ll_setting_email);
		otherItemsLayout = (LinearLayout)findViewById(R.id.ll_setting_other);
		
		addPhoneLayout = (LinearLayout)findViewById(R.id.layout_add_phone);
		addEmailLayout = (LinearLayout)findViewById(R.id.layout_add_email);
		addOtherLayout = (LinearLayout)findViewById(R.id.layout_add_other);
		jobLayout = (LinearLayout)findViewById(R.id.layout_set_job);
		
		phoneAreaView = findViewById(R.id.tv_phone_area);
		emailAreaView = findViewById(R.id.tv_email_area);
		otherAreaView = findViewById(R.id.tv_other_area);
		
		// Section headers start hidden; updateContactAreaVisibility shows them once rows exist or
		// edit mode is on.
		emailAreaView.setVisibility(View.GONE);
		phoneAreaView.setVisibility(View.GONE);
		otherAreaView.setVisibility(View.GONE);
		
		mContentView = findViewById(R.id.ll_content);
		// A tap on blank content goes to HideKeyboardClickListener.
		mContentView.setOnClickListener(new HideKeyboardClickListener(SetProfileActivity.this));
	}

	private void setListeners() {
		userLayout.setOnClickListener(this);
		updateProfileLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		addPhoneLayout.setOnClickListener(this);
		addEmailLayout.setOnClickListener(this);
		addOtherLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
	}
	
	private void showUsernameDialog() {
		// The dialog is pre-filled with the name currently shown, trimmed; its confirm and cancel
		// handlers are the listener classes passed below.
		username = usernameTextView.getText().toString().trim();
		DialogUtils.showFourFieldDialog(this, "请输入用户名", "", username, "取消", 
				new SheetItemClickListener(this), "确定", new ProfileSelectListener(this), false);
	}

	final void refreshProfileViews(){
		// Every value here is read from CurrentUser, so calling this after saveUserDetail redraws
		// the screen with the new values.
		ImageLoaderUtils.displayRoundedImage(ImageCompressor.getAvatarUrl(CurrentUser.get().photoUrl), portraitImageView, R.drawable.common_img_people, false, 10);
		usernameTextView.setText(CurrentUser.get().name);

		if (!CommonUtils.isBlankOrNull(CurrentUser.get().department)) {
			departmentTextView.setText(CurrentUser.get().department);
		} else {
			departmentTextView.setText("未知");
		}

		if(!CommonUtils.isBlankOrNull(CurrentUser.get().jobTitle)){
			jobTextView.setText(CurrentUser.get().jobTitle);
		} else {
			// When the job title is blank, only the hint is set, so any earlier text stays in the
			// view.
			jobTextView.setHint(unsetLabel);
		}

		// Gender code 0 shows the unset label, 1 the male label, and any other value the female
		// label; for example, 2 shows the female label.
		genderTextView.setText(CurrentUser.get().gender == 0 ? unsetLabel : (CurrentUser.get().gender == 1 ? maleLabel : femaleLabel));
	}
	
	private void showGenderDialog() {
		// The bottom dialog is created on first use and reused after that.
		if (genderPickerDialog == null) {
			genderPickerDialog = new BottomListDialog(SetProfileActivity.this);
		}
		
		// The order male, female, unset is passed to GenderSelectListener together with the list,
		// so the handler can map the tapped position back to a label.
		ArrayList<String> options = new ArrayList<String>();
		options.add(maleLabel);
		options.add(femaleLabel);
		options.add(unsetLabel);
		genderPickerDialog.showTexts(options, new GenderSelectListener(this, options));
	}

	private void loadUserInfo(){

        // The contact load runs through TaskRunner with a null first argument;
        // ContactsLoadCallback receives this activity to apply the result.
        TaskRunner.sendForResult(null, new ContactsLoadCallback(this));
    }
	
	/**
	 * Reads rows in the order email, phone, other and returns them as one list. A row with empty
	 * input gives null and is skipped, but if contactInvalid is set the whole method returns null,
	 * so callers must treat null as an invalid entry and not as an empty list.
	 */
	final List<ContactInfo> collectContactItems() {
		List<ContactInfo> resultList = new ArrayList<ContactInfo>();
		ContactInfo itemInfo = null;
		int childCount = emailItemsLayout.getChildCount();
		View childView;
		for(int i = 0;i < childCount;i++){
			childView = emailItemsLayout.getChildAt(i);
			
			// When a child is null, itemInfo still holds the previous row's value.
			if(childView != null){
				itemInfo = readContactItem(childView,CONTACT_TYPE_EMAIL);
			}
			
			if(itemInfo != null){
				resultList.add(itemInfo);
			}else if(contactInvalid){
				return null;
			}
		}
		
		childCount = phoneItemsLayout.getChildCount();
		
		for(int i=0;i<childCount;i++){
			childView = phoneItemsLayout.getChildAt(i);
			
			if(childView != null){
				itemInfo = readContactItem(childView,CONTACT_TYPE_PHONE);
			}
			
			if(itemInfo != null){
				resultList.add(itemInfo);
			}else if(contactInvalid){
				return null;
			}
		}
		
		childCount = otherItemsLayout.getChildCount();
		
		for(int i=0;i<childCount;i++){
			childView = otherItemsLayout.getChildAt(i);
			
			if(childView != null){
				itemInfo = readContactItem(childView,CONTACT_TYPE_OTHER);
			}
			
			if(itemInfo != null){
				resultList.add(itemInfo);
			}else if(contactInvalid){
				return null;
			}
		}
		
		return resultList;
	}
	
	final void showInvalidUsernameDialog() {
		DialogUtils.showTitledDialog(this, null, "请输入正确的用户名。", "确定", null);
	}

    private void loadPhoneOptions() {
        // The bound phone is passed on so that it is left out of the list of other phones.
        String phone = UserPrefs.getBindPhone();
        showPhoneOptions(phone);
    }
	
	View currentContactItem;
	/**
	 * Contact type codes; addContactItem, readContactItem and refreshContactItems choose a layout,
	 * label and input type by comparing against these.
	 */
	private static final String CONTACT_TYPE_PHONE = "P";
	private static final String CONTACT_TYPE_EMAIL = "E";
	private static final String CONTACT_TYPE_OTHER = "O";
	public static final String extraFromKey = "extra_from";
	public static final String extraDepartmentKey = "extra_department";
	public static final String extraSetJobKey = "extra_setjob";
	/**
	 * Sent to DepartmentSelectActivity under extraFromKey to mark the request as coming from this
	 * screen.
	 */
	public static final int sourceDepartmentCode = 25;
	/**
	 * Set by readContactItem when an email or phone row fails validation; collectContactItems
	 * stops on it.
	 */
	boolean contactInvalid = false;
	
	private void startDepartmentSelect(){
		// Only runs when checkAdminMaintained returns false.
		if (!ActivityNavigator.checkAdminMaintained(this)) {
			Intent intent = new Intent(SetProfileActivity.this, DepartmentSelectActivity.class);
			intent.putExtra(extraFromKey, sourceDepartmentCode);
			intent.putExtra(extraDepartmentKey, departmentTextView.getText().toString());
			// The department result comes back under phoneBindRequestCode, and the branch for that
			// code in onActivityResult reads the department extras.
			startActivityForResult(intent, phoneBindRequestCode);
			EventReporter.reportEvent(this, "settings_personal_department_open");
		}
	}
	
	private void startJobSelect(){
		if (!ActivityNavigator.checkAdminMaintained(this)) {
			Intent intent = new Intent(SetProfileActivity.this, SetMyJobActivity.class);
			// The job currently shown is passed in; the chosen job comes back under
			// jobRequestCode.
			intent.putExtra(extraSetJobKey, jobTextView.getText().toString());
			startActivityForResult(intent, jobRequestCode);
		}
	}

	private void showAvatarDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] item = {"拍照", "选择照片", "取消"};
		// DialogChoiceListener gets the item position: 0 for the first entry, 1 for the second, 2
		// for the last.
		builder.setTitle("请你选择要进行的操作").setItems(item, new DialogChoiceListener(this));
		builder.create().show();
		EventReporter.reportEvent(this, "settings_personal_headpicture");
	}

	private void startUsernameEdit() {
		if (!ActivityNavigator.checkAdminMaintained(this)) {
			showUsernameDialog();
		}
	}
	
	/**
	 * Turns one row into a ContactInfo, reusing the one in the view tag when present. Trimmed
	 * empty input returns null, which drops the row. Rows with a publicid and rows of type other
	 * skip validation. An email must match the pattern and a phone must be digits only, so "138
	 * 0000" fails because of the space. On failure a toast is shown, contactInvalid is set, focus
	 * moves to the field and null is returned.
	 */
	private ContactInfo readContactItem(View itemView,String type){
		ContactInfo tempInfo = null;
		EditText editText = null;
		TextView keyTextview,valueTv;
		String editTextKey = "",inputValue = "";
		
		tempInfo = (ContactInfo)itemView.getTag();
		editText = (EditText)itemView.findViewById(R.id.et_value);
		keyTextview = (TextView)itemView.findViewById(R.id.tv_key);
		valueTv = (TextView)itemView.findViewById(R.id.tv_value);
		
		editTextKey = keyTextview.getText().toString();
		inputValue = editText.getText().toString();			
		if(inputValue != null){
			inputValue = inputValue.trim();
		}
		
		if(TextUtils.isEmpty(inputValue)){
			tempInfo = null;
		}else{
			if(tempInfo == null){
				tempInfo = new ContactInfo();
				tempInfo.type = type;
			}
			// The tag object is changed in place, so the view's tag already holds the new value
			// and label.
			tempInfo.value = inputValue;
			tempInfo.name = editTextKey;
			
			if(TextUtils.isEmpty(tempInfo.publicid) && !CONTACT_TYPE_OTHER.equals(type)){
				if(CONTACT_TYPE_EMAIL.equals(type)){
					if(emailPattern == null){
						emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
					}
					
					if(!emailPattern.matcher(inputValue).matches()){
						ToastUtils.showLong(this,"请输入正确的邮箱地址");
						contactInvalid = true;
						editText.requestFocus();
						return null;
					}
				}else if(CONTACT_TYPE_PHONE.equals(type)){
					if(phonePattern == null){
						phonePattern = Pattern.compile("\\d+");
					}
					
					if(!phonePattern.matcher(inputValue).matches()){
						ToastUtils.showLong(this,"请输入正确的电话号码");
						contactInvalid = true;
						editText.requestFocus();
						return null;
					}
				}
			}
			
			// The read-only text is updated to match, so it shows the new value when edit mode is
			// turned off.
			valueTv.setText(inputValue);
		}
		
		return tempInfo;
	}
	
	/**
	 * In edit mode, delete and divider are shown only for rows whose info has no publicid, and the
	 * text field replaces the read-only value only when permission is "W". Leaving edit mode hides
	 * the field, delete and divider and shows the value again.
	 */
	private void setContactItemEditable(View itemView,boolean editable){
		ContactInfo tempInfo = (ContactInfo)itemView.getTag();
		EditText editText = (EditText)itemView.findViewById(R.id.et_value);
		TextView valueTextView = (TextView)itemView.findViewById(R.id.tv_value);
		ImageView deleteImageView = (ImageView)itemView.findViewById(R.id.iv_delete);
		View dividerView = itemView.findViewById(R.id.tv_divider);
		TextView tv_key = (TextView)itemView.findViewById(R.id.tv_key);
		View bottomLine = itemView.findViewById(R.id.bottom_line);
		
		if(editable){
			if(tempInfo != null && TextUtils.isEmpty(tempInfo.publicid)){
				dividerView.setVisibility(View.VISIBLE);
				deleteImageView.setVisibility(View.VISIBLE);	
			}
			
			if(tempInfo != null && "W".equals(tempInfo.permission)){
				editText.setVisibility(View.VISIBLE);
				valueTextView.setVisibility(View.INVISIBLE);
			}
			
			// Edit mode shows the bottom line, including the one hidden on the last row by
			// refreshContactItems.
			if(bottomLine.getVisibility() != View.VISIBLE){
				bottomLine.setVisibility(View.VISIBLE);
			}
		}else{
			editText.setVisibility(View.GONE);
			deleteImageView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			valueTextView.setVisibility(View.VISIBLE);
		}
	}
	
		final void saveUserDetail(ContactPerson person){
			// A null person changes nothing. Otherwise five fields are copied onto CurrentUser and
			// CurrentUser.put stores the object again.
			if(person != null){
				CurrentUser.get().department = person.department;
				CurrentUser.get().jobTitle = person.jobTitle;
				CurrentUser.get().name = person.name;
				CurrentUser.get().photoUrl = person.photoUrl;
				CurrentUser.get().gender = person.gender;
				CurrentUser.put(CurrentUser.get());
			}
		}

	/**
	 * Shows the department and job of the user details from the server, where they are set.
	 */
	final void onUserDetailReady(User user) {
		// Kept in the field so that loadUserAndCompany skips reading prefs and the job result
		// branch can write job_title to it.
		this.user = user;
		if (!CommonUtils.isBlankOrNull(user.department)) {
			departmentTextView.setText(user.department);
		}
		if (!CommonUtils.isBlankOrNull(user.job_title)) {
			jobTextView.setText(user.job_title);
		}
	}
	
	final void cacheUserInfo(User user)
	{
		UserPrefs.setFriendCount(user.followersCount);
		UserPrefs.setFollowCount(user.friendsCount);	
		UserPrefs.setStatusCount(user.statusesCount);
		UserPrefs.setTopicCount(user.topicCount);
		UserPrefs.setFavouriteCount(user.favouritesCount);
		UserPrefs.setDepartment(user.department);
		UserPrefs.setJobTitle(user.job_title);
	}

	/**
	 * Clears only the layout for the given type and then rebuilds it. A null or empty list leaves
	 * that section empty. Items with an empty value are skipped, and the item at the last list
	 * index is flagged so its bottom line is hidden.
	 */
	final void refreshContactItems(List<ContactInfo> items,String type){
		if(type.equals(CONTACT_TYPE_EMAIL)){
			emailItemsLayout.removeAllViews();
		}else if(type.equals(CONTACT_TYPE_PHONE)){
			phoneItemsLayout.removeAllViews();
		}else if(type.equals(CONTACT_TYPE_OTHER)){
			otherItemsLayout.removeAllViews();
		}
		
		boolean isLastItem = false;

		if(items == null || items.isEmpty()){
			isLastItem = true;
		}
		
		if(isLastItem == false){
			for(int i = 0;i < items.size();i++){
				ContactInfo itemInfo = items.get(i);
				
				if(!TextUtils.isEmpty(itemInfo.value)){
					addContactItem(type,itemInfo,i == items.size() - 1 ? true : false);
				}
			}
		}
	}
	
	private void addContactField(String type){
		// A null ContactInfo makes addContactItem create a blank row that is editable at once.
		addContactItem(type,null,false);
	}
	
	/**
	 * Inflates one row and adds it to the layout for its type. A null contactInfo gives a new
	 * blank row with the default label for the type and the field, delete and divider visible;
	 * otherwise key and value are filled from the info. The keyboard type follows the row type,
	 * and the label can be tapped only when publicid is empty. The info is stored as the view tag
	 * for the other row methods.
	 */
	private void addContactItem(String type,ContactInfo contactInfo,boolean isLastItem){
		View itemView = LayoutInflater.from(this).inflate(R.layout.setting_mycontact_item, null,false);
		TextView keyTextView = (TextView)itemView.findViewById(R.id.tv_key);
		TextView valueTextView = (TextView)itemView.findViewById(R.id.tv_value);
		EditText editText = (EditText)itemView.findViewById(R.id.et_value);
		ImageView deleteImageView = (ImageView)itemView.findViewById(R.id.iv_delete);
		View dividerView = itemView.findViewById(R.id.tv_divider);
		View bottomLine = itemView.findViewById(R.id.bottom_line);
		
		if(isLastItem){
			bottomLine.setVisibility(View.INVISIBLE);
		}
		
		if(contactInfo == null){
			contactInfo = new ContactInfo();
			contactInfo.type = type;
			
			if(CONTACT_TYPE_OTHER.equals(type)){
				keyTextView.setText(R.string.contact_tag_wechat);
			}else if(CONTACT_TYPE_EMAIL.equals(type)){
				keyTextView.setText(R.string.contact_tag_gzyj);
			}else{
				keyTextView.setText(R.string.contact_tag_cysj);
			}
			
			editText.setVisibility(View.VISIBLE);
			deleteImageView.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}else{
			keyTextView.setText(contactInfo.name);
			valueTextView.setText(contactInfo.value);
			editText.setText(contactInfo.value);
		}
		
		if(CONTACT_TYPE_OTHER.equals(type)){
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(CONTACT_TYPE_EMAIL.equals(type)){
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}else{
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		
		// The remove listener keeps the type and the row view so it can take this row out of its
		// section.
		deleteImageView.setOnClickListener(new ContactTagRemoveListener(this, type, itemView));
		
		if(TextUtils.isEmpty(contactInfo.publicid)){
			keyTextView.setOnClickListener(new ContactTagClickListener(this, itemView,keyTextView,type));
		}
		
		itemView.setTag(contactInfo);
		if(type.equals(CONTACT_TYPE_EMAIL)){
			emailItemsLayout.addView(itemView);
		}else if(type.equals(CONTACT_TYPE_PHONE)){
			phoneItemsLayout.addView(itemView);
		}else if(type.equals(CONTACT_TYPE_OTHER)){
			otherItemsLayout.addView(itemView);
		}	
	}
	
	/**
	 * Moves the uploaded file into the image directory under a name made from the avatar URL with
	 * md5ToBase36String, so an image later fetched by that URL can be found under the same name.
	 */
	final void moveAvatarFile(String avatarUrl,File file){
		String avatarFileName = FileUtils2.md5ToBase36String(avatarUrl);
		File fTarget = new File(FileUtils2.imagesDir,avatarFileName);
		file.renameTo(fTarget);
	}
	
	/**
	 * In edit mode all three headers are shown even for empty sections, so the add rows have a
	 * heading; otherwise a header is shown only when its section has at least one row.
	 */
	final void updateContactAreaVisibility(boolean hasEdit){
		int count;

		if(hasEdit == true){
			emailAreaView.setVisibility(View.VISIBLE);
			phoneAreaView.setVisibility(View.VISIBLE);
			otherAreaView.setVisibility(View.VISIBLE);
		}else{
			count = emailItemsLayout.getChildCount();		
			emailAreaView.setVisibility(count > 0 ? View.VISIBLE:View.GONE);	
			count = phoneItemsLayout.getChildCount();		
			phoneAreaView.setVisibility(count > 0 ? View.VISIBLE:View.GONE);	
			count = otherItemsLayout.getChildCount();
			otherAreaView.setVisibility(count > 0 ? View.VISIBLE:View.GONE);	
		}			
	}
	
	/**
	 * Applies the mode to every row of all three sections, then shows or hides the add rows and
	 * headers to match.
	 */
	final void setContactEditMode(boolean isEdit){
		int count;
	    View childView;
	    count = emailItemsLayout.getChildCount();	
	    
		for(int i = 0;i < count;i++){
			childView = emailItemsLayout.getChildAt(i);
			setContactItemEditable(childView, isEdit);
		}
		
		count = phoneItemsLayout.getChildCount();
		
		for(int i = 0;i < count;i++){
			childView = phoneItemsLayout.getChildAt(i);
			setContactItemEditable(childView, isEdit);
		}
		
		count = otherItemsLayout.getChildCount();
		
		for(int i = 0;i < count;i++){
			childView = otherItemsLayout.getChildAt(i);
			setContactItemEditable(childView, isEdit);
		}
		
		addEmailLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		addOtherLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		addPhoneLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		
		updateContactAreaVisibility(isEdit);
	}

	private void loadUserAndCompany(){

		// Phone rows are added to phoneSettingLayout before the user request goes out.
		loadPhoneOptions();

		if(user == null){
			user = UserPrefs.getUser();
		}
		
		// The detail request needs a user id; with no user in the field or in prefs, the
		// department and job keep the values from CurrentUser.
		if (user != null && user.getId() != null) {
			JsonRequest request = ApiRequests.buildShowUser(user.getId());
			NetworkHub.getInstance().getPrimaryEngine().enqueue(request, this, new PersonDetailCallback(this));
		}
		
		companyTextView.setText(CurrentUser.get().getCurrentCompanyName());
	}

    /**
     * Sets the shared file field, which the crop intents write into and onActivityResult and
     * uploadAvatarIfPresent read; each call replaces the previous target.
     */
    public void createAvatarFile(){
		file = new File(FileUtils2.imagesDir,CommonUtils.createImageFileName());
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveGender(int gender) {
		// An existing dialog in the field is reused, and a new one is created and shown only when
		// the field is null.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在保存,请稍等...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
		SetGenderRequest request = new SetGenderRequest();
		request.gender = gender;
		// GenderSaveCallback gets the chosen code so it can apply it once the request finishes.
		RequestHelper.executeInBackground(request,new UserListResponse2(), new GenderSaveCallback(this, gender));
	}

	/**
	 * Measures display length from the GBK byte count, taking each two-byte character as one unit
	 * and Latin characters as half units. For "ab中", GBK gives 4 bytes over 3 chars, so
	 * chineseChars is 1 and enChars is 2, which gives 1 + 1 = 2. An odd Latin count has its
	 * remainder cancelled by status, so "abc" gives 1. A total of exactly 10 with an odd Latin
	 * count, such as 21 Latin characters, returns 21. Null input returns 0, and an encoding error
	 * leaves 0.
	 */
	protected int getNameLength(String username) {
		int status = 0;
		int byteLength = 0;
		int length = 0;
		if (username != null) {
			username = username.trim();

			try {
				byteLength = username.getBytes("GBK").length;
				int chineseChars = byteLength - username.length();
				int enChars = username.length() - chineseChars;

				if (enChars > 0) {
					status = (enChars % 2 == 1) ? 1 : 0;
					length = enChars / 2 + (enChars % 2) - status;
				}
				length = length + chineseChars;
				if(length == 10 && status > 0){
				    length = 21;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			length = 0;
		}
		return length;
	}

	public void submitUserName(String username) {
		EventReporter.reportEvent(this, "settings_personal_name");
		// A new progress dialog is created on each submit, replacing the field.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交用户信息,请稍等...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		ChangeUserNameRequest request = new ChangeUserNameRequest();
	       request.appClientId = "APP_CLIENT_ID";
	        request.token = UserPrefs.getToken();
	        request.tokenSecret = UserPrefs.getTokenSecret();
	        request.userName = username;
	        request.eid = CurrentUser.get().open_eid;
		// SetNameCallback receives this activity to handle the response.
		RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(), new SetNameCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled; any other result code is dropped without reaching super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == photoRequestCode) {
				try {
					if(resultCode == Activity.RESULT_OK){
						// A picked image is cropped into a fresh avatar file, and the crop returns
						// under cropResultRequestCode.
						createAvatarFile();
						uri = data.getData();
						startActivityForResult(CommonUtils.buildCropIntent(getApplicationContext(), file, uri, false), cropResultRequestCode);
					}
				} catch (Exception e){
					// failures while handling a result are ignored
				}
			} else {
				try{
					if (requestCode == cropRequestCode) {
						if (resultCode == Activity.RESULT_OK){
							// The captured photo was written to the file field, so its rotation is
							// fixed before cropping.
							fixImageRotation(file);
			
							// The photo is moved aside to a .tmp file because createAvatarFile
							// resets the file field, and the crop then reads the temp file and
							// writes into the new file.
							File fTempDest = new File(file.getAbsolutePath()+".tmp");
							file.renameTo(fTempDest);
							
							createAvatarFile();
							startActivityForResult(CommonUtils.buildCropIntent(getApplicationContext(), file, Uri.fromFile(fTempDest), true), cropResultRequestCode);
						}
					} else if (requestCode == cropResultRequestCode) {
						if (resultCode == Activity.RESULT_OK && file != null) {
							uploadAvatarIfPresent();
						}
					} else if (108 == requestCode){
						if (resultCode == RESULT_OK && data != null){
							data.getStringExtra("MobileBindPhoneNumber");
						}

					}else if (402 == requestCode){
						if (resultCode == RESULT_OK && data != null){
							data.getStringExtra("EmailBindAccount");
						}
					} else if(phoneBindRequestCode == requestCode){
						// This branch handles the department picker started with
						// phoneBindRequestCode. The full department name goes to the server with a
						// random 16-character nonce, and the callback gets the short name and id
						// to apply on success.
						String fullDepartmentName = data.getStringExtra("department_names");
						String departmentName = data.getStringExtra("department_name");
						String departmentId = data.getStringExtra("department_id");
						MoveOrgRequest request = new MoveOrgRequest();
						request.setOpenId(CurrentUser.get().oId);
						String nonce = CommonUtils.randomAlphanumeric(16);
						request.eid = CurrentUser.get().open_eid;
						request.nonce = nonce;
						request.longName = fullDepartmentName;
						RequestHelper.execute4(this, request, new ErrorResponse(), new SetDepartmentCallback(this, departmentName, departmentId));
					} else if(contactTagRequestCode == requestCode){
						if(null != data){
							String mark = data.getStringExtra("extra_contact_tag");
							
							// currentContactItem must be set to the row whose label was tapped
							// before the tag picker opened; otherwise the result is ignored.
							if(!TextUtils.isEmpty(mark) && currentContactItem != null){
								TextView keyTextView = (TextView)currentContactItem.findViewById(R.id.tv_key);
								keyTextView.setText(mark);
							}
						}
					} else if (jobRequestCode == requestCode) {
						// The new job is written to the user field, prefs, CurrentUser, shell
						// prefs and the cached person, so every place that reads the job title
						// shows the same value.
						String job = data.getStringExtra("jobname");
						user.job_title = job;
						UserPrefs.setJobTitle(job);
						CurrentUser.get().jobTitle = job;
						ShellPreferences.getInstance().putString2("xt_me_jobTitle", job);
						Person personDetail = Cache.getPersonDetail(CurrentUser.get().id);
						if (personDetail != null) {
							personDetail.jobTitle = job;
							Cache.updatePersonCache(personDetail);
						}
						jobTextView.setText(job);
					}else{
						super.onActivityResult(requestCode, resultCode, data);
					}
				} catch (Exception e){
					// failures while handling a result are ignored
				}
			}
		}
	}

	/**
	 * When the stored rotation is not a multiple of 360, decodes the image, rotates it and writes
	 * it back over the same file as JPEG at quality 100. The stored rotation is reset to 0 only
	 * when compress succeeds, so a reader does not rotate the pixels a second time.
	 */
	private void fixImageRotation(File file) {
	    if (file != null) {
	        String absPath = file.getAbsolutePath();
	        int angle = ImageCompressor.getRotationDegree(absPath);
            if(angle % 360 != 0){
                Bitmap bitmap = ImageCompressor.rotateBitmap(angle, ImageCompressor.decodeBitmap(this, absPath));
                try{
                    FileOutputStream fos = new FileOutputStream(file);
                    if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)){
                        ImageCompressor.setRotationDegree(absPath, 0);
					}
	                fos.flush();
	                fos.close();
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
	        }catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The rotated bitmap is recycled after writing, whether or not writing succeeded.
			if(null != bitmap){
				bitmap.recycle();
			}
		}
	}
	}
	
	private void uploadAvatarIfPresent() {
		if (file != null) {
			uploadAvatar(file);
		}
	}
	
	final void startCameraCapture(){
	    // The intent comes from buildPickImageIntent, and the result arrives under
	    // photoRequestCode, which takes the pick-then-crop branch.
	    Intent i = CommonUtils.buildPickImageIntent(this);
	    if(i != null){
	        try{
	        startActivityForResult(i, photoRequestCode);
	        }catch (Exception e){
	            e.printStackTrace();
	}
	}
	}
	
	final void startGalleryPick(){
		// createAvatarFile must run first because startCameraCapture is given the file field as
		// its target; the result comes back under cropRequestCode.
		createAvatarFile();
		CommonUtils.startCameraCapture(this,cropRequestCode,file);
	}

    @Override
    public void onClick(View v) {
        // The first switch only gates the department row through allowLoginFlow, returning before
        // the dispatch below when it is refused.
        switch (v.getId()) {
            case R.id.layout_set_department:
                if (!RegisterFlowUtil.getInstance().allowLoginFlow(this, true))
                    return;
            	break;
        }
        switch (v.getId()) {
            case R.id.layout_update_profile:
                showAvatarDialog();
                break;
            case R.id.layout_user:
                startUsernameEdit();
                break;
            case R.id.layout_user_gender:
                showGenderDialog();
                break;
            case R.id.layout_user_qrcode:
				ActivityNavigator.startActivity2(this, QrCodeBusinessActivity.class);
                break;
            case R.id.layout_set_department:
                startDepartmentSelect();
                break;
            case R.id.layout_set_job:
                startJobSelect();
                break;
            case R.id.layout_add_phone:
                addContactField(CONTACT_TYPE_PHONE);
                break;
            case R.id.layout_add_email:
                addContactField(CONTACT_TYPE_EMAIL);
                break;
            case R.id.layout_add_other:
                addContactField(CONTACT_TYPE_OTHER);
                break;
            default:
                break;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before initData and setListeners, because both use the view fields it
		// assigns.
		this.setContentView(R.layout.setting);
		findViews();
		initTitleBar(this);
		initData();
		setListeners();

		// Deep-link actions run last, so any dialog or picker opens over views that are already
		// filled.
		handleIntentAction(this.getIntent());
	}

	private void handleIntentAction(Intent intent){
		if(null != intent){
			  Uri uri = intent.getData();
			  
			  if(null != uri){
				  // The func parameter picks the action: "avatar", "dept", "phone" or "username";
				  // any other value does nothing.
				  String function = DeepLinkRouter.getFuncParam(uri);
				  
				  if("avatar".equals(function)){
					  showAvatarDialog();
				  }else if("dept".equals(function)){
					  startDepartmentSelect();
				  }else if("phone".equals(function)){
					  startPhoneBinding();
				  }else if("username".equals(function)){
					  startUsernameEdit();
				  }
			  }
		}
	}
	
	/**
	 * Splits the stored comma-separated phones, drops duplicates, values rejected by isNullString
	 * and the bound phone, and inflates one row for each phone left. For "111,222,111" with "222"
	 * bound, a single row "111" is added. Rows are appended without clearing the layout first.
	 */
	private void showPhoneOptions(String phone) {
		ArrayList<String> options = new ArrayList<String>();
		String[] phones = UserPrefs.getPhones().split(",");

		for (int i = 0; i < phones.length; i++) {
			if (!options.contains(phones[i])
					&& !StringUtils.isNullString(phones[i])
					&& !phones[i].equals(phone)) {
				options.add(phones[i]);
			}
		}

		for (int i = 0; i < options.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.setting_phones_item, null);
			TextView tvPhoneSettings = (TextView) view.findViewById(R.id.tv_settings_phones);
			tvPhoneSettings.setText(options.get(i));
			phoneSettingLayout.addView(view);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void uploadAvatar(File file) {
		// Each upload creates and shows a new progress dialog in the field.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交用户头像信息,请稍等...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();

		ChangePhotoRequest request = new ChangePhotoRequest();
		request.appClientId = "APP_CLIENT_ID";
		request.eid = CurrentUser.get().open_eid;
		request.photoFile = file.getAbsolutePath();
		request.token = UserPrefs.getToken();
		request.tokenSecret = UserPrefs.getTokenSecret();
		// AvatarUploadCallback receives the local file together with the response, which gives it
		// what moveAvatarFile needs.
		RequestHelper.executeInBackground(request, new PhotoUrlResponse(), new AvatarUploadCallback(this, file));
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("个人设置");
		titleBar.setRightBtnText("编辑");
		// The right button, labelled with the edit text, is handled by EditContactsClickListener.
		titleBar.setTopRightClickListener(new EditContactsClickListener(this));
	}
}

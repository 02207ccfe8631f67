/*
 * Shows one address-book entry's mobile numbers, office numbers and email addresses, and offers
 * actions on it: dial, text, share by SMS, toggle favorite, and save into the device contacts as a
 * new contact or merged into a matched one. The entry comes either as a serialized argument, which
 * is shown at once, or as an id that loadContact requests through NetworkHub, with the response
 * going to a ContactInfoCallback built with this fragment. onViewCreated binds every view field
 * before onActivityCreated wires the listeners and runs initData, and both of those use the bound
 * fields. The fields contact, collected and localContactId are shared between the display code,
 * onClick and the save dialog.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.AddressBookEntry;
import com.melvenix.android.h.addressbook.AddressBookRequests;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.WeiboConstants;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

public class ContactInformationFragment extends KDBaseFragment implements OnClickListener {
	public static final String STAP_NAME_KEY = "stap_name";
	private final String TAG = "UserInfoActivity";
	private TextView mobileText1;
	private TextView mobileText2;
	private TextView telText1;
	private TextView telText2;
	private TextView emailText1;
	private TextView emailText2;
	private TextView messageText1;
	private TextView messageText2;
	private TextView callText1;
	private TextView callText2;
	private ImageView mobileCallIcon1;
	private ImageView mobileCallIcon2;
	private ImageView callSingleLine1;
	private ImageView callSingleLine2;
	TextView favOperation;
	private TextView reportOperation;
	private TextView saveOperation;
	private View mobileOperationLayout1;
	private View mobileOperationLayout2;
	private View mobilePhoneLayout1;
	private View mobilePhoneLayout2;
	View mobileTwoLayout;
	View mailLayout1;
	View telLayout1;
	private View mobileOneLayout;
	LinearLayout contentLayout;
	LinearLayout bottomOperationLayout;
	LinearLayout loadingLayout;
	private NetworkHub httpClient;
	private JsonRequest contactRequest;
	/**
	 * Holds the "step" argument. The value "fav" makes showContactInfo mark the entry as collected
	 * whatever contact.collect says.
	 */
	private String source = "";
	private String contactId;
	private static final int TYPE_LOCAL = 0;
	private static final int TYPE_REMOTE = 1;
	/**
	 * Id of the matched device contact as a decimal string. An empty value makes showSaveDialog
	 * offer only a new contact, and mergeIntoContact parses it with Integer.parseInt.
	 */
	String localContactId = "";
	/**
	 * The entry on screen, null until supplied. The favorite, save and share branches of onClick
	 * check it before use.
	 */
	AddressBookEntry contact;
	String displayText;
	/**
	 * Favorite state that picks the star drawable. It is passed to toggleFavorite, where true
	 * sends the remove request and false sends the add request.
	 */
	boolean collected;

	// 初始化联系人信息
	private void initData() {
		// The loading layout shows first. It is hidden right away only when a serialized entry is
		// present.
		loadingLayout.setVisibility(View.VISIBLE);

		Bundle args = getArguments();

		this.contact = (AddressBookEntry) args
				.getSerializable(WeiboConstants.KEY_USER_STATUS);
		// 获取跳转过来的step
		source = getArguments().getString("step");
		this.contactId = getArguments().getString(WeiboConstants.KEY_USER_ID);
		// A serialized entry takes precedence over the id. With neither, the loading layout stays
		// visible and the content and bottom bar stay hidden, as onViewCreated left them.
		if (contact != null) {
			showContactInfo();

			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			bottomOperationLayout.setVisibility(View.VISIBLE);
		} else if (contactId != null) {
			loadContact(contactId);
		}
	}

	// 设置点击事件
	private void bindClickListeners() {
		// Every listener routes to this fragment's onClick, which dispatches on view id. Views
		// without a case there fall through to default.
		favOperation.setOnClickListener(this);
		saveOperation.setOnClickListener(this);
		reportOperation.setOnClickListener(this);
		mobilePhoneLayout1.setOnClickListener(this);
		mobilePhoneLayout2.setOnClickListener(this);
		telText1.setOnClickListener(this);
		telText2.setOnClickListener(this);
		messageText1.setOnClickListener(this);
		callText1.setOnClickListener(this);
		messageText2.setOnClickListener(this);
		callText2.setOnClickListener(this);
	}

	// 展示联系人信息
	final void showContactInfo() {
		// Show mobile phone numbers.
		if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
			// Only the first two entries of each array are shown. For example, a mobile_arry of
			// length 1 fills mobileText1 and hides mobileTwoLayout, and a third number would not
			// appear.
			mobileOneLayout.setVisibility(View.VISIBLE);
			mobileText1.setText(contact.mobile_arry[0]);
			mobileCallIcon1.setVisibility(View.VISIBLE);

			if (contact.mobile_arry.length > 1) {
				mobileText2.setText(contact.mobile_arry[1]);
				mobileCallIcon2.setVisibility(View.VISIBLE);
			} else {
				this.mobileTwoLayout.setVisibility(View.GONE);
			}
		} else {
			this.mobileTwoLayout.setVisibility(View.GONE);
		}
		// Show Tel.
		if (contact.phone_array != null && contact.phone_array.length > 0) {
			this.telText1.setText(contact.phone_array[0]);

			if (contact.phone_array.length > 1) {
				this.telText2.setText(contact.phone_array[1]);
			} else {
				this.telLayout1.setVisibility(View.GONE);
			}
		} else {
			this.telLayout1.setVisibility(View.GONE);
		}
		// Show email addresses.
		if (contact.email_arry != null && contact.email_arry.length > 0) {
			this.emailText1.setText(contact.email_arry[0]);
			if (contact.email_arry.length > 1) {
				this.emailText2.setText(contact.email_arry[1]);
			} else {
				this.mailLayout1.setVisibility(View.GONE);
			}

		} else {
			this.mailLayout1.setVisibility(View.GONE);
		}
		// 显示收藏按钮
		if (source.equals("fav"))
			collected = true;
		else {
			collected = contact.collect;
		}

		// Picks the pressed star when collected, otherwise the normal one.
		int redId = R.drawable.user_btn_collect_normal;
		if (collected)
			redId = R.drawable.user_btn_collect_down;
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size before it is placed to the left of the favorite text.
		Drawable drawable = MelvenixApplication.getContext().getResources()
				.getDrawable(redId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		this.favOperation.setCompoundDrawables(drawable, null, null, null);
	}

	// 把联系人信息存入本地的通信录中
	final void insertIntoContacts(AddressBookEntry contact) {
		// Opens the system insert-contact screen with the fields prefilled rather than writing to
		// the contacts provider directly.
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType("vnd.android.cursor.dir/person");
		intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.name);
		if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
			// Mobiles take the primary and secondary slots as mobile type. The first office number
			// takes the tertiary slot as work type, so at most three numbers are passed. Example:
			// two mobiles and two office numbers give three phone extras, and the second office
			// number is left out.
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.mobile_arry[0]);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			if (contact.mobile_arry.length > 1) {
				intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
						contact.mobile_arry[1]);
				intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			}
		}
		if (contact.phone_array != null && contact.phone_array.length > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE,
					contact.phone_array[0]);
			intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
			if (contact.phone_array.length > 1) {
			}
		}
		// The first email must be non-null as well as present. The second email goes in only when
		// the first one did.
		if (contact.email_arry != null && contact.email_arry.length > 0
				&& contact.email_arry[0] != null) {
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.email_arry[0]);
			if (contact.email_arry.length > 1) {
				intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL,
						contact.email_arry[1]);
			}
		}
		startActivity(intent);
	}

	// 常用联系人和取消常用联系人
	private void toggleFavorite(boolean collect) {
		// The dialog goes to FavoriteCallback together with the fragment; nothing in this method
		// dismisses it.
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在操作...");
		dialog.show();
		FormRequest request = null;
		// collect is the current state, so false sends addFavorite and true sends removeFavorite.
		// contact must be non-null here, which onClick checks.
		if (!collect) {
			request = AddressBookRequests.addFavorite(contact.getId());
		} else {
			request = AddressBookRequests.removeFavorite(contact.getId());
		}
		httpClient.getPrimaryEngine().execute(request,
				MelvenixApplication.getContext(),
				new FavoriteCallback(this, dialog));
	}

	/**
	 * Opens the system edit screen for the matched device contact and prefills only the values
	 * that contact lacks. If nothing differs, a toast is shown instead.
	 */
	final void mergeIntoContact(AddressBookEntry contact) {
		Boolean isChanged = false;

		// localContactId must hold a decimal id here, because Integer.parseInt throws
		// NumberFormatException on an empty string.
		int id = Integer.parseInt(localContactId);
		AddressBookEntry localContact = readLocalContact(getActivity(), id);
		Uri lookupUri = Uri.parse("content://com.android.contacts/contacts/"
				+ id);

		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_EDIT);

		intent.setData(lookupUri);
		// A different remote name is put in the form's name field.
		if (!localContact.name.equals(contact.name)) {
			isChanged = true;
			intent.putExtra(ContactsContract.Intents.Insert.NAME,
					contact.name);
		}

		// mobile phone number
		if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
			// Matching is exact string containment against all of the device contact's phone rows,
			// so a number formatted differently counts as new. The first missing mobile goes to
			// the secondary slot as "other". Later missing ones all write the same tertiary extra,
			// so the last one wins. Example: mobiles [A, B, C], none on the device, give A as
			// secondary and C as tertiary.
			for (int i = 0; i < contact.mobile_arry.length; i++) {
				if (!localContact.mobile_phone_array
						.contains(contact.mobile_arry[i])) {
					isChanged = true;
					if (i == 0) {
						intent.putExtra(
								ContactsContract.Intents.Insert.SECONDARY_PHONE,
								contact.mobile_arry[i]).putExtra(
								ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
								ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
					} else {
						intent.putExtra(
								ContactsContract.Intents.Insert.TERTIARY_PHONE,
								contact.mobile_arry[i]);
					}

				}
			}
		}

		// office phone number
		if (contact.phone_array != null && contact.phone_array.length > 0) {
			// Office numbers are checked against the same phone list. Only index 0, when missing,
			// is written, into the primary phone slot.
			for (int i = 0; i < contact.phone_array.length; i++) {
				if (!localContact.mobile_phone_array
						.contains(contact.phone_array[i])) {
					isChanged = true;
					if (i == 0) {
						intent.putExtra(
								ContactsContract.Intents.Insert.PHONE,
								contact.phone_array[i])
								.putExtra(
										ContactsContract.Intents.Insert.PHONE_TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
					}
				}
			}
		}

		// email
		if (contact.email_arry != null && contact.email_arry.length > 0
				&& contact.email_arry[0] != null) {
			// A missing first email fills the primary slot. Any later missing email writes the
			// secondary slot, so the last one wins.
			for (int i = 0; i < contact.email_arry.length; i++) {
				if (!localContact.email_array.contains(contact.email_arry[i])) {
					isChanged = true;
					if (i == 0)
						intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
								contact.email_arry[i]);
					else
						intent.putExtra(
								ContactsContract.Intents.Insert.SECONDARY_EMAIL,
								contact.email_arry[i]);
				}
			}
		}

		if (isChanged)
			startActivity(intent);
		else {
			ToastUtil.showToastWithDuration(getActivity(),
					"联系人信息没有变化,不需要合并", Toast.LENGTH_SHORT);
		}
	}

	// 加载联系人
	private void loadContact(String contactId) {
		// Offline, a toast is shown and the empty content and bottom bar appear with the
		// second-line rows hidden, so the screen does not stay on the loading layout.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtil.showToastMessage(getActivity(),
					getString(R.string.no_connection));

			this.loadingLayout.setVisibility(View.GONE);
			this.mobileTwoLayout.setVisibility(View.GONE);
			this.telLayout1.setVisibility(View.GONE);
			this.mailLayout1.setVisibility(View.GONE);
			this.contentLayout.setVisibility(View.VISIBLE);
			this.bottomOperationLayout.setVisibility(View.VISIBLE);
			return;
		}
		// The request is kept in contactRequest. The response is handled by ContactInfoCallback,
		// which is given this fragment.
		contactRequest = AddressBookRequests.getAddressBook(contactId);
		httpClient.getPrimaryEngine().execute(contactRequest,
				MelvenixApplication.getContext(),
				new ContactInfoCallback(ContactInformationFragment.this));
	}

	final void showSaveDialog(String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Without a matched device contact, the list has create and cancel, handled by
		// DeleteContactListener. With a match, an "add to existing" item is added, handled by
		// ContactOptionsListener. A dialog item listener gets only the clicked index, so
		// reordering these arrays changes which action each row runs.
		if (CommonUtils.isBlankOrNull(localContactId)) {
			String[] operations = { "创建新联系人", "取消" };
			builder.setTitle(name).setItems(operations,
					new DeleteContactListener(this));
		} else {
			String[] operations = { "创建新的联系人",
					"添加现有联系人", "取消" };
			builder.setTitle(name).setItems(operations,
					new ContactOptionsListener(this));
		}

		builder.create().show();

	}

	// 获取本地的通信录
	public void matchLocalContacts(Context context, String phones[]) {
		// The previous match is cleared before PhoneContactMatchTask starts on a new thread with
		// the phone list, so a result from an earlier save press is not reused.
		localContactId = "";
		new Thread(new PhoneContactMatchTask(this, phones, context)).start();
	}

	// 进行联系人匹配
	public String findContactIdByName(Context context, String phoneNumber) {
		// The value is matched against Contacts.DISPLAY_NAME with a LIKE pattern wrapped in %, so
		// any name containing it matches. Example: "an" matches both "Dan" and "Joan".
		ContentResolver cr = context.getContentResolver();
		final String[] projection = new String[] { Contacts._ID,
				Contacts.DISPLAY_NAME };
		String contactLocalId = "";
		Cursor pCur = cr.query(Contacts.CONTENT_URI, projection,

		Contacts.DISPLAY_NAME + " like ?", new String[] { "%" + phoneNumber + "%" },
				null);
		// Only the first row's _ID is returned, as a decimal string. No rows, or a null cursor,
		// gives an empty string.
		if (pCur != null && pCur.getCount() > 0) {
			pCur.moveToFirst();
			StringBuilder builder = new StringBuilder();
			builder.append("");
			builder.append(pCur.getInt(0));
			// 可能存在多个联系人
			contactLocalId = builder.toString();
			pCur.close();
		} else {
			if (pCur != null) {
				pCur.close();
			}
		}
		return contactLocalId;

	}

	// 读取本地的联系人
	public AddressBookEntry readLocalContact(Context context, int id) {
		// Reads every data row of the given contact id through its /data URI. Only DATA1 and
		// MIMETYPE are requested.
		AddressBookEntry entry = new AddressBookEntry();
		Uri uri = Uri.parse("content://com.android.contacts/contacts/" + id
				+ "/data");

		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(uri, new String[] {
				ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE },
				null, null, null);
		// Both lists start empty, not null, so callers can use contains even when no rows or no
		// cursor come back. The name stays unset in that case.
		entry.mobile_phone_array = new ArrayList<String>();
		entry.email_array = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String data = cursor.getString(0);
				String mimetype = cursor.getString(1);
				// Rows are sorted by MIME type. DATA1 of a structured-name row is the display
				// name, and if there are several such rows the last one read wins. Every phone row
				// goes to mobile_phone_array whatever its phone type. Email rows go to
				// email_array, and other kinds are skipped.
				if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
						.equals(mimetype)) {
					entry.name = data;
				} else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
						.equals(mimetype))
					entry.mobile_phone_array.add(data);
				else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
						.equals(mimetype)) {
					entry.email_array.add(data);
				}
			}
			cursor.close();
		}
		return entry;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated has bound the view fields, which both calls dereference.
		// Listeners are attached before data is shown.
		this.bindClickListeners();
		this.initData();

	}

	Handler mHandler = new ContactInfoHandler(this);

	/**
	 * 设置点击事件以及参数操作
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 常用联系人
		case R.id.fav_operation:
			if (contact != null) {
				toggleFavorite(collected);
			}
			break;

		// 保存联系人
		case R.id.save_operation:
			if (contact != null) {
				// Joins the mobile numbers and then the office numbers into one array for matching
				// against device contacts. Example: mobiles [m1, m2] and office [o1] give [m1, m2,
				// o1]. With neither, an empty array is passed.
				int phoneA = 0;
				int phoneB = 0;
				if (contact.mobile_arry != null && contact.mobile_arry.length > 0)
					phoneA = contact.mobile_arry.length;
				if (contact.phone_array != null && contact.phone_array.length > 0)
					phoneB = contact.phone_array.length;

				String[] phones = new String[phoneA + phoneB];
				if (phoneA > 0) {
					System.arraycopy(contact.mobile_arry, 0, phones, 0,
							contact.mobile_arry.length);
					if (phoneB > 0)
						System.arraycopy(contact.phone_array, 0, phones,
								contact.mobile_arry.length,
								contact.phone_array.length);
				} else if (phoneB > 0) {
					System.arraycopy(contact.phone_array, 0, phones, 0,
							contact.phone_array.length);
				}
				matchLocalContacts(getActivity(), phones);
			}
			break;

		// 分享给朋友
		case R.id.report_operation:
			if (contact != null) {
				// The message has a name line, up to two mobiles, the first office number and the
				// first email. Each line except the last ends with CRLF.
				StringBuilder builder = new StringBuilder();
				builder.append(contact.name + ":").append("\r\n");

				// Show mobile phone numbers.
				if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
					builder.append("移动电话:" + contact.mobile_arry[0]).append(
							"\r\n");
					if (contact.mobile_arry.length > 1) {
						builder.append("移动电话:" + contact.mobile_arry[1]).append(
								"\r\n");
					}
				}
				// Show Tel.
				if (contact.phone_array != null && contact.phone_array.length > 0) {
					builder.append("办公电话:" + contact.phone_array[0])
							.append("\r\n");

				}
				// Show email addresses.
				if (contact.email_arry != null && contact.email_arry.length > 0) {
					builder.append("邮箱:" + contact.email_arry[0]);
				}
				// 利用隐式意图,调起短信发送
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					// Android version is lesser than 4.4
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// Before KitKat, the mms-sms view type with the sms_body extra opens a
					// messaging app with the text prefilled.
					sendIntent.putExtra("sms_body", builder.toString());

					sendIntent.setType("vnd.android-dir/mms-sms");

					startActivity(sendIntent);
				} else {
					// Android version is equals with or major than 4.4
					String defaultApplication = Telephony.Sms.getDefaultSmsPackage(getActivity());

					// From KitKat on, a plain-text share is aimed at the default SMS app when one
					// is set. Otherwise any app that handles text/plain may receive it.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
					if (defaultApplication != null)
						sendIntent.setPackage(defaultApplication);
					startActivity(sendIntent);
				}
			}
			break;

		// fag_user_contact_information.xml的R.id.mobilephone_layout1
		case R.id.mobilephone_layout1:
			if (contact != null && contact.mobile_arry != null) {
				// Toggles the call/message row under the first mobile. The arrow icon and divider
				// line follow its visibility, so the three stay in step.
				if (mobileOperationLayout1.getVisibility() == View.GONE) {
					mobileCallIcon1
							.setImageResource(R.drawable.contact_info_operation_close_icon);
					callSingleLine1.setVisibility(View.VISIBLE);
					mobileOperationLayout1.setVisibility(View.VISIBLE);
				} else {
					mobileCallIcon1
							.setImageResource(R.drawable.contact_info_operation_open_icon);
					callSingleLine1.setVisibility(View.GONE);
					mobileOperationLayout1.setVisibility(View.GONE);
				}
			}
			break;

		// fag_user_contact_information.xml的R.id.mobilephone_layout2
		case R.id.mobilephone_layout2:
			if (contact != null && contact.mobile_arry != null) {
				// Same toggle as above for the second mobile's row, icon and divider.
				if (mobileOperationLayout2.getVisibility() == View.GONE) {
					mobileCallIcon2
							.setImageResource(R.drawable.contact_info_operation_close_icon);
					callSingleLine2.setVisibility(View.VISIBLE);
					mobileOperationLayout2.setVisibility(View.VISIBLE);
				} else {
					mobileCallIcon2
							.setImageResource(R.drawable.contact_info_operation_open_icon);
					callSingleLine2.setVisibility(View.GONE);
					mobileOperationLayout2.setVisibility(View.GONE);
				}
			}
			break;

		// 拨打电话
		case R.id.call_text1:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + contact.mobile_arry[0]));
				dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialIntent);
			}
			break;

		// 拨打电话
		case R.id.call_text2:
			if (contact.mobile_arry != null && contact.mobile_arry.length > 1) {
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + contact.mobile_arry[1]));
				dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialIntent);
			}
			break;

		// 发送短信
		case R.id.message_text1:
			// 启动系统短信
			Intent smsIntent1 = new Intent(Intent.ACTION_SENDTO);
			// ACTION_SENDTO with an smsto: URI opens a compose screen addressed to the first
			// mobile number.
			smsIntent1.setData(Uri.parse("smsto:" + contact.mobile_arry[0]));
			startActivity(smsIntent1);
			break;

		// 发送短信
		case R.id.message_text2:
			// 启动系统短信
			Intent smsIntent2 = new Intent(Intent.ACTION_SENDTO);
			// Same as above, addressed to the second mobile number.
			smsIntent2.setData(Uri.parse("smsto:" + contact.mobile_arry[1]));
			startActivity(smsIntent2);
			break;

		// 拨打电话
		case R.id.tv_tel:
			// Dials the first office number.
			if (contact != null && contact.phone_array != null && contact.phone_array.length > 0) {
				Intent intentPhone1 = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + contact.phone_array[0]));
				intentPhone1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentPhone1);
			}
			break;

		// 拨打电话
		case R.id.tv_tel_two:
			// Dials the second office number, only when at least two exist.
			if (contact.phone_array != null && contact.phone_array.length > 1) {
				Intent intentPhone2 = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + contact.phone_array[1]));
				intentPhone2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentPhone2);
			}
			break;

		default:
			break;
		}
	}

	// 窗口初始化执行
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The shared NetworkHub is fetched here so it is set before onActivityCreated can reach
		// loadContact or toggleFavorite.
		httpClient = NetworkHub.getInstance();
		// Inflated without a parent, so layout params on the XML root are not applied.
		View contentView = inflater.inflate(
				R.layout.fag_user_contact_information, null);
		return contentView;
	}

	// 联系人信息显示布局展示
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
		// The content and bottom bar start hidden. initData, and loadContact when offline, reveal
		// them.
		contentLayout.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);

		mobileText1 = (TextView) view.findViewById(R.id.tv_mobile1);
		mobileText2 = (TextView) view.findViewById(R.id.tv_mobile2);
		telText1 = (TextView) view.findViewById(R.id.tv_tel);
		telText2 = (TextView) view.findViewById(R.id.tv_tel_two);
		emailText2 = (TextView) view.findViewById(R.id.tv_mail_two);
		emailText1 = (TextView) view.findViewById(R.id.tv_mail);
		mobileOneLayout = (RelativeLayout) view.findViewById(R.id.mobile_one_layout);
		mobilePhoneLayout1 = (RelativeLayout) view.findViewById(R.id.mobilephone_layout1);
		mobileTwoLayout = (RelativeLayout) view.findViewById(R.id.mobile_two_layout);
		mobilePhoneLayout2 = (RelativeLayout) view.findViewById(R.id.mobilephone_layout2);
		mobileOperationLayout1 = (LinearLayout) view
				.findViewById(R.id.mobile_operation_layout1);
		mobileOperationLayout2 = (LinearLayout) view
				.findViewById(R.id.mobile_operation_layout2);
		messageText1 = (TextView) view.findViewById(R.id.message_text1);
		callText1 = (TextView) view.findViewById(R.id.call_text1);
		messageText2 = (TextView) view.findViewById(R.id.message_text2);
		callText2 = (TextView) view.findViewById(R.id.call_text2);
		mobileCallIcon1 = (ImageView) view.findViewById(R.id.tv_mobile_call1);
		mobileCallIcon2 = (ImageView) view.findViewById(R.id.tv_mobile_call2);
		callSingleLine1 = (ImageView) view.findViewById(R.id.call_single_line1);
		callSingleLine2 = (ImageView) view.findViewById(R.id.call_single_line2);
		telLayout1 = (RelativeLayout) view.findViewById(R.id.tel_layout1);
		mailLayout1 = (RelativeLayout) view.findViewById(R.id.mail_layout1);
		bottomOperationLayout = (LinearLayout) view
				.findViewById(R.id.bottom_operation_layout);
		// Kept hidden together with the content until data is ready.
		this.bottomOperationLayout.setVisibility(View.GONE);
		favOperation = (TextView) view.findViewById(R.id.fav_operation);
		saveOperation = (TextView) view.findViewById(R.id.save_operation);
		reportOperation = (TextView) view.findViewById(R.id.report_operation);
	}

}

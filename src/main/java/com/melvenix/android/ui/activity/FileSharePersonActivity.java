/*
 * Shows, in a grid, the people returned for a shared file's read list, fetched from the server
 * page by page. onCreate takes a DocInfo from the intent extras under fileInfoKey, creates the
 * readers list that ReaderAdapter then shares, and requests page 0 through loadReaders. Each
 * request sends the network id, the file's group, file and message ids, descending order and
 * pageSize, and FileSharePersonLoadCallback gets the response object that RequestHelper fills.
 * openUserInfo opens a person's profile page when the id and photo info pass its checks.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.baseview.impl.MyScrollView;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.base.HeaderSupport;
import com.dornemex.eas.eclite.openaccess.ShowAllReadUsersByMessageRequest;
import com.dornemex.eas.eclite.openaccess.WbUsersResponse;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class FileSharePersonActivity extends SwipeBackActivity {

	private GridView gridView;
	ReaderAdapter readerAdapter;

	List<Person> readers;

	/**
	 * Number of readers asked for in each loadReaders request.
	 */
	static int pageSize = 80;

	private MyScrollView scrollView;
	private LinearLayout personsLayout;
	LoadingFooter loadingView;

	/**
	 * Intent extra key under which onCreate expects the serialized DocInfo.
	 */
	public static String fileInfoKey = "fileinfokey";

	private DocInfo fileInfo;

	private void initViews() {

		gridView = (GridView) findViewById(R.id.fileshare_persons_grid);

		scrollView = (MyScrollView) findViewById(R.id.fileshare_persons_sc);
		personsLayout = (LinearLayout) findViewById(R.id.fileshare_persons_ll);
		loadingView = new LoadingFooter(this);
		// The loading footer sits at the end of the persons layout, and loadReaders sets it to
		// Loading before each request.
		personsLayout.addView(loadingView.getView());

		scrollView.setMyScrollListener(new FileSharePersonScrollListener(this));
		readerAdapter = new ReaderAdapter(readers);
		gridView.setAdapter(readerAdapter);
		gridView.setOnItemClickListener(onItemClickListener);
	}
	
	/**
	 * 跳转到个人信息页
	 * 
	 * @param userId
	 *            用户id
	 * @param photoUrl
	 *            头像信息
	 */
	final void openUserInfo(String userId, HeaderSupport.PhotoInfo photoUrl) {
		// Returns without opening anything for a blank id, missing photo info, an id starting with
		// "XT-" or "EXT_", or a Person whose hasOpened is negative.
		if (StrUtils.isBlankString(userId) || photoUrl == null) {
			return;
		}
		if(userId.startsWith("XT-")||userId.startsWith("EXT_")){
			/*公众号不能查看个人信息*/
			return;
		}
		if(photoUrl instanceof Person && ((Person)photoUrl).hasOpened < 0){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, XTUserInfoFragmentActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("header", photoUrl);
		startActivity(intent);
		// Slides the profile in from the right, then logs two analytics events for the profile
		// view.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		EventReporter.reportEvent(this, "contact_personinfo");
		EventReporter.reportEvent(this, "contact_total");
	}

	final void loadReaders(int pageIndex) throws JSONException {
		// Without a DocInfo no request is made and the footer is left as it was.
		if (fileInfo == null) {
			return;
		}

		loadingView.setState(LoadingFooter.FooterState.Loading);
		ShowAllReadUsersByMessageRequest request = new ShowAllReadUsersByMessageRequest();
		request.networkId = UserPrefs.getNetworkId();
		request.threadId = fileInfo.groupId;
		request.fileId = fileInfo.fileID;
		request.messageId = fileInfo.msgId;
		request.descending = true;
		request.pageIndex = pageIndex;
		request.pageSize = pageSize;

		// Created here so the same object is both filled by RequestHelper and handed to the
		// callback that reads it.
		WbUsersResponse userResponse = new WbUsersResponse();

		RequestHelper.executeInBackground(request, userResponse, new FileSharePersonLoadCallback(this, userResponse));
	}

	/**
	 * Adapter for the reader grid. It holds the activity's list, which starts empty and grows only
	 * through addAllReaders and addReader.
	 */
	class ReaderAdapter extends BaseAdapter {

		List<Person> readers = new LinkedList<Person>();

		ReaderAdapter(List<Person> persons) {
			// Replaces the LinkedList from the field initializer with the caller's list, so the
			// grid reads and writes the activity's readers list.
			readers = persons;
		}

		/**
		 * 加阅读的人
		 * 
		 * @param newReaders
		 */
		public void addAllReaders(List<Person> newReaders) {
			readers.addAll(newReaders);
			notifyDataSetChanged();
		}

		public void addReader(Person newReader) {
			// A null list, which the constructor allows, is replaced by a new LinkedList before
			// adding.
			if (readers == null) {
				readers = new LinkedList<Person>();
			}
			readers.add(newReader);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return readers.size();
		}

		@Override
		public Object getItem(int position) {
			return readers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.fag_xtchat_setting_participant, null);
				viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
				viewHolder.availableIcon = (ImageView) convertView.findViewById(R.id.person_available);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.personName);
				viewHolder.deletedView = convertView.findViewById(R.id.person_deleted);
				viewHolder.deleteButton = (Button) convertView.findViewById(R.id.deleteBtn);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Person person = readers.get(position);

			// A null entry renders as a placeholder with a blank name.
			if (person == null) {
				person = new Person();
				person.name = "";
			}

			viewHolder.nameText.setText(person.name);
			viewHolder.deleteButton.setVisibility(View.GONE);

			// A hasOpened of -1 shows the deleted mark and hides the available icon.
			if (person.hasOpened == -1) {
				viewHolder.availableIcon.setVisibility(View.GONE);
				viewHolder.deletedView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deletedView.setVisibility(View.GONE);
			}

			// The photo URL goes through appendSpecParam with 180 before it is loaded into the
			// view.
			ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(person.photoUrl, 180), viewHolder.photo);

			return convertView;
		}

		class ViewHolder {
			ImageView photo;
			ImageView availableIcon;
			TextView nameText;
			View deletedView;
			Button deleteButton;
		}

	}
	/**
	 * A field initializer runs at construction, so the listener exists by the time initViews
	 * attaches it to the grid.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new FileSharePersonItemClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fileshare_person);
		initTitleBar(this);

		// Must exist before initViews, which passes this list to ReaderAdapter.
		readers = new ArrayList<Person>();
		fileInfo = (DocInfo) getIntent().getExtras().getSerializable(fileInfoKey);

		initViews();

		// Page 0 is the first page; any exception from loadReaders here is caught and ignored.
		try {
			loadReaders(0);
		} catch (Exception e) {

		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("阅读名单");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
}

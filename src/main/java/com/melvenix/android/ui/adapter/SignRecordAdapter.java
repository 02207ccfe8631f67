/*
 * Backs a list of sign-in records. getView inflates a new row for each position and fills in time,
 * place, an offline marker and a one-photo thumbnail with a count badge. It then attaches per-row
 * listener objects, which call back into this adapter's package-level fields. A null list, or a
 * list holding a single null, shows a placeholder row instead. A row's menu is shown by sliding
 * its content layout aside; toggleMenu tracks the single open row in openPosition. closeMenu
 * reuses the row view stored by the last openMenu, so a close needs an earlier open.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.domain.ClockInRecord;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;
import com.sysadex.enterprise.R;
import ru.truba.touchgallery.a.ImageGalleryItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignRecordAdapter extends BaseAdapter {
	
	/**
	 * activity, signList and the two DAOs are package-private because the listener classes in this
	 * package read and change them directly; signList is the caller's list itself, not a copy.
	 */
	Activity activity;
	List<SignRecord> signList;
	/**
	 * Overwritten by every getView call, so it only refers to the most recently built row.
	 */
	public ViewHolder holder = null;
	/**
	 * -1 means no row's menu is open; otherwise it holds the position last opened through
	 * toggleMenu.
	 */
	int openPosition = -1;
	/**
	 * Guards the building of menuAnimation and contentAnimation in openMenu and closeMenu.
	 */
	private Object animLock = new Object();
	Animation menuAnimation, contentAnimation;
	/**
	 * width is the menu width minus 6 dp, the distance the content slides; height is the menu
	 * height that toggleMenu measures and openMenu applies, and it stays 0 until toggleMenu runs.
	 */
	int width;
	int height;
	/**
	 * The row last passed to openMenu; closeMenu finds its views here, whatever position it is
	 * given.
	 */
	private View rowView;
	SignRecordDao signDao;
	OfflineSignDao statusDao;
	LayoutInflater mInflater;
	// 进度对话框
	protected ProgressDialog mProgressDialog = null;
	private int unusedPosition = -1;
	/**
	 * setPhotoCallback sets these two; only the row whose position equals callbackPosition gets
	 * photoCallback, and -1 matches no row.
	 */
	private int callbackPosition = -1;
	private ImageGridAdapter.ImageLoadListener photoCallback;
	/**
	 * Created on the first share and reused for later shares.
	 */
	private ShareOtherDialog shareDialog = null;
	/**
	 * Built once, when the adapter is created, from EnvironmentConfig.serverHost (host and port);
	 * each photo id from photoIds is appended to it to form that photo's URLs.
	 */
	public String photourl = "http://" +EnvironmentConfig.serverHost +"/microblog/filesvr/";
	public SignRecordAdapter(Activity activity, List<SignRecord> signList, SignRecordDao signDao,
			OfflineSignDao statusDao) {
		this.activity = activity;
		this.signList = signList;
		this.signDao = signDao;
		this.statusDao = statusDao;
		mInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Swaps the list reference without notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void setSignList(List<SignRecord> signList) {
		this.signList = signList;
	}

	@Override
	public int getCount() {
		// A null list gives one row, as does a list holding one null; getView turns either into
		// the placeholder.
		return signList == null ? 1 : signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift when records are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so the views, holder
		// and listeners are all built fresh for each row.
		convertView = mInflater.inflate(R.layout.mobile_checkin_item, null);
		holder = new ViewHolder();
		
		holder.halfDayText = (TextView) convertView.findViewById(R.id.tv_signhalfday);
		holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
		holder.signTimeText = (TextView) convertView.findViewById(R.id.tv_signtime);
		holder.checkpointIcon = (ImageView) convertView.findViewById(R.id.set_checkpoint);
		holder.introduceText = (TextView) convertView.findViewById(R.id.introduce);
		holder.sendStatusIcon = (ImageView) convertView.findViewById(R.id.send_status);
		holder.deleteIcon = (ImageView) convertView.findViewById(R.id.del_checkin);
		holder.dotIcon = (ImageView) convertView.findViewById(R.id.dot);
		holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.item_layout);
		holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.menu_layout);
		holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
		holder.nullContentLayout = (RelativeLayout)convertView.findViewById(R.id.null_content_layout);
		holder.haveContentLayout= (RelativeLayout)convertView.findViewById(R.id.have_content_layout);
		holder.offlineIcon = (ImageView)convertView.findViewById(R.id.offline_icon);
		holder.picSignLayout = (LinearLayout)convertView.findViewById(R.id.pic_sign_layout);
		holder.nullTitleText1 = (TextView) convertView.findViewById(R.id.null_content_layout_tv1);
		holder.nullTitleText2 = (TextView) convertView.findViewById(R.id.null_content_layout_tv2);
		holder.setLocationLine = (LinearLayout) convertView.findViewById(R.id.layout_setlocation_line);
		holder.triangleIcon = (ImageView) convertView.findViewById(R.id.im_tran);
		holder.signTimeLayout = (LinearLayout) convertView.findViewById(R.id.layout_signtime);
		// The single-null case is the one DeleteConfirmListener creates when it removes the last
		// record.
		if(signList==null || (signList.size()==1&&signList.get(0)==null)){
			holder.haveContentLayout.setVisibility(View.GONE);
			// Only admins get these two placeholder texts; other users keep the layout's own text.
			if(CurrentUser.get().isAdmin()){
				holder.nullTitleText1.setText(activity.getResources().getString(R.string.mobile_null_content_layout_tv1));
				holder.nullTitleText2.setText(activity.getResources().getString(R.string.mobile_null_content_layout_tv2));
			}
			holder.nullContentLayout.setVisibility(View.VISIBLE);
		}else{
			holder.haveContentLayout.setVisibility(View.VISIBLE);
			holder.nullContentLayout.setVisibility(View.GONE);
			
			SignRecord sr = signList.get(position);
			if (sr != null) {
				// datetime is read as epoch milliseconds.
				Date d = new Date(signList.get(position).datetime);
				String time = DateUtils2.formatDatePattern(d, DateUtils.TIME_ONLY_FORMAT);
				// getHours uses the device's default time zone; for example 13:05 gets the
				// afternoon label and 09:30 the morning label.
				String halfDayStr = d.getHours() >= 12 ? "下午" : "上午";
				holder.halfDayText.setText(halfDayStr);
				holder.signTimeText.setText(time);
				// An offline record with a blank feature name shows the company name instead; an
				// online record shows featureName as stored, even when blank.
				if (signList.get(position).isOffLine) {
					if (!StringUtils.isBlank(signList.get(position).featureName)) {
						holder.locationText.setText(signList.get(position).featureName);
					} else {
						holder.locationText.setText(CurrentUser.get().getCurrentCompanyName());
					}
				} else {
					holder.locationText.setText(signList.get(position).featureName);
				}

				// Row 0 takes the _two drawable set and every other row the _one set; openMenu
				// picks its pressed triangle the same way.
				if (position == 0) {
					holder.triangleIcon.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_normal);
					holder.contentLayout.setBackgroundResource(R.drawable.bg_signrecordinnerlayout_corner_two);
					holder.itemLayout.setBackgroundResource(R.drawable.bg_signrecordlayout_corner_two);
					holder.checkpointIcon.setBackgroundResource(R.drawable.btn_two_corner_checkin_item_bg_select);
					holder.setLocationLine.setBackgroundResource(R.color.signrecord_two_normal);
				} else {
					holder.triangleIcon.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_normal);
					holder.contentLayout.setBackgroundResource(R.drawable.bg_signrecordinnerlayout_corner_one);
					holder.itemLayout.setBackgroundResource(R.drawable.bg_signrecordlayout_corner_one);
					holder.checkpointIcon.setBackgroundResource(R.drawable.btn_one_corner_checkin_item_bg_select);
					holder.setLocationLine.setBackgroundResource(R.color.signrecord_one_normal);
				}

				// The checkpoint icon and its line show only for admins, on records with status 0
				// and neither coordinate equal to -1. sendStatusIcon then takes the "normal"
				// drawable beside it, or the "corner" drawable when it stands alone.
				if (CurrentUser.get().isAdmin() && signList.get(position).status == 0
						&& signList.get(position).latitude != -1 && signList.get(position).longitude != -1) {
					holder.checkpointIcon.setVisibility(View.VISIBLE);
					holder.setLocationLine.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_two_normal_checkin_item_bg_select);
					} else {
						holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_one_normal_checkin_item_bg_select);
					}
				} else {
					holder.checkpointIcon.setVisibility(View.GONE);
					holder.setLocationLine.setVisibility(View.GONE);
					if (position == 0) {
						holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_two_corner_checkin_item_bg_select);
					} else {
						holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_one_corner_checkin_item_bg_select);
					}
				}

				// An online record with no photoIds gets no photo area. Every other record gets
				// the photo area, plus the offline icon when it is offline.
				if (!signList.get(position).isOffLine() && StringUtils.isNullString(signList.get(position).photoIds)) {// 正常签到无图片
					holder.offlineIcon.setVisibility(View.GONE);
					holder.picSignLayout.setVisibility(View.GONE);
				} else {
					if (signList.get(position).isOffLine()) {// 离线签到
						holder.offlineIcon.setVisibility(View.VISIBLE);
					} else {// 正常签到
						holder.offlineIcon.setVisibility(View.GONE);
					}
					ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
					ArrayList<ImageMessage> initImages = new ArrayList<ImageMessage>();
					// Offline records and records carrying statusAttachments take their pictures
					// from attachment URLs. Others build URLs from their comma-separated photoIds
					// and photourl. For example, "a1,b2" gives two files; the first has the middle
					// URL photourl+"a1", the original photourl+"a1?big" and the thumb
					// photourl+"a1?thumbnail".
					if(signList.get(position).isOffLine() || signList.get(position).statusAttachments != null){
						ArrayList<MediaFile> sas = signList.get(position).statusAttachments;
						if(sas ==null){
							// With no attachments on the record, they are loaded from the offline
							// DAO by id. A missing entry leaves mediaFiles empty, so no picture is
							// shown.
							ClockInRecord cri = statusDao.findById6(signList.get(position).id);
							if(cri != null){
								sas = cri.attachment;
							}
						}
						if(sas != null){
							for (int i = 0; i < sas.size(); i++) {
								MediaFile mFile = new MediaFile();
								mFile.setType(MediaFile.MediaType.IMAGE);
								// The middle URL reuses the original URL; only the thumb URL is
								// copied separately.
								mFile.setmBmiddleUrl(sas.get(i).getOriginalUrl());
								mFile.setOriginalUrl(sas.get(i).getOriginalUrl());
								mFile.setThumbUrl(sas.get(i).getThumbUrl());
								
								mediaFiles.add(mFile);
								
								ImageMessage iMessage = new ImageMessage(mFile.getOriginalUrl());
								// The message's thumb is given the original URL, and
								// toGalleryItems reads that thumb, so the preview shows the
								// full-size picture.
								iMessage.setThumbUrl(mFile.getOriginalUrl());
								initImages.add(iMessage);
							}
						}
					}else{
						// String.split drops trailing empty strings, so a trailing comma adds no
						// extra picture.
						String[] photoStrs = signList.get(position).photoIds.split(",");
						for (int i = 0; i < photoStrs.length; i++) {
							MediaFile mFile = new MediaFile();
							mFile.setType(MediaFile.MediaType.IMAGE);
							mFile.setServiceID(photoStrs[i]);
							mFile.setmBmiddleUrl(photourl+photoStrs[i]);
							mFile.setOriginalUrl(photourl+photoStrs[i] + "?big");
							mFile.setThumbUrl(photourl+photoStrs[i] + "?thumbnail");
							mediaFiles.add(mFile);
							
							ImageMessage iMessage = new ImageMessage(mFile.getOriginalUrl());
							iMessage.setThumbUrl(mFile.getOriginalUrl());
							initImages.add(iMessage);
						}
					}
					if (!mediaFiles.isEmpty()) {// 显示签到图片
						// Beside the offline icon, the photo area's right margin becomes 33 dp and
						// its other margins are kept.
						if(holder.offlineIcon.getVisibility()==View.VISIBLE){
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.picSignLayout.getLayoutParams();
							params.setMargins(params.leftMargin, params.topMargin, CommonUtils.dpToPx(activity, 33), params.bottomMargin);
							holder.picSignLayout.setLayoutParams(params);
						}
						
						holder.picSignLayout.setVisibility(View.VISIBLE);
						// The count badge appears only for more than one picture; it is kept in
						// picSignLayout's tag, so it is created once per layout.
						if (mediaFiles.size() > 1) {
							BadgeView bv = (BadgeView)holder.picSignLayout.getTag();
							if (bv == null) {
								bv = new BadgeView(activity, holder.picSignLayout);
								holder.picSignLayout.setTag(bv);
							}

							bv.setBadgePosition(4);
							bv.setText(mediaFiles.size() + "");
							bv.showCustomDot(3, R.drawable.bg_signrecord_picnum);
						}

						holder.photoGrid = new AdapterGridLayout(holder.picSignLayout);
						holder.photoGrid.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						holder.photoGrid.setRowSpacing(0);
						int size = (int) activity.getResources().getDimension(R.dimen.sign_pic_singlesize);
						holder.photoGrid.setColumnWidth(size);

						ImageGridAdapter imageGridAdapter_ = new ImageGridAdapter(activity);
						imageGridAdapter_.setCornerRadius(12);
						imageGridAdapter_.setAddIconId(R.drawable.sign_tip_photo);
						
						// The row shows only the first picture, while the click listener carries
						// all of initImages, so the preview holds every picture.
						ArrayList<MediaFile> singlePic = new ArrayList<MediaFile>();
						singlePic.add(mediaFiles.get(0));
						imageGridAdapter_.setMediaList(singlePic);
						// Uses the same test as the source choice above: attachment-based pictures
						// use local thumbnails, and photoIds-based pictures use remote ones.
						if (signList.get(position).isOffLine() || signList.get(position).statusAttachments != null){
							imageGridAdapter_.setUseRemoteThumb(false);
						} else { // under online
							imageGridAdapter_.setUseRemoteThumb(true);
						}
						imageGridAdapter_.setHideAddIcon(true);
						
						if (position == callbackPosition) {
							if (photoCallback != null) {
								imageGridAdapter_.setLoadListener(photoCallback);
							}
						}
						
						holder.photoGrid.setOnClickListener(new PhotoClickListener(this, initImages));
						holder.photoGrid.setAdapter(imageGridAdapter_);
					}
				}
			} else {
				holder.haveContentLayout.setVisibility(View.GONE);
			}
		
		}
		
		
		
		// Listeners are attached on every row, including the placeholder, each holding this row's
		// position, and some also the row view.
		holder.sendStatusIcon.setOnClickListener(new ItemClickListener(this, position));
		holder.checkpointIcon.setOnTouchListener(new ArrowPressTouchListener(this, convertView, position));
		holder.sendStatusIcon.setOnTouchListener(new CheckpointArrowTouchListener(this, convertView, position));
		holder.checkpointIcon.setOnClickListener(new EditCheckPointClickListener(this, position));
		holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
		holder.itemLayout.setOnClickListener(new ExpandClickListener(this, position, convertView));
		holder.offlineIcon.setOnClickListener(new DetailClickListener(this, position));
		
		return convertView;
	}

	/**
	 * Asks the server for a share link for the record, showing a progress dialog;
	 * ShareLinkCallback receives the reply. A null placeholder entry does nothing.
	 */
	final void uploadRecord(int position) {
		SignRecord record = signList.get(position);
		if (record != null) {
			JsonRequest request = AttendanceRequests.getSignShareLink(record);
			ProgressDialogHelper.getInstance().showDialog(activity, "请稍候", true, true);
			NetworkHub.getInstance().getPrimaryEngine().execute(request, activity, new ShareLinkCallback(this, record));
		}
	}



	/**
	 * Holds the views of one row; getView creates a new one on each call.
	 */
	public class ViewHolder {
		public TextView halfDayText;
		public TextView locationText;
		public TextView signTimeText;
		public ImageView checkpointIcon;
		public TextView introduceText;
		public ImageView sendStatusIcon;
		public ImageView deleteIcon;
		public ImageView dotIcon;
		public ImageView offlineIcon;
		public FrameLayout itemLayout;
		public LinearLayout menuLayout;
		public LinearLayout picSignLayout;
		public RelativeLayout contentLayout;
		public RelativeLayout nullContentLayout;
		public RelativeLayout haveContentLayout;
		public TextView nullTitleText1;
		public TextView nullTitleText2;
		public LinearLayout setLocationLine;
		public ImageView triangleIcon;
		public LinearLayout signTimeLayout;
		public AdapterGridLayout photoGrid;
		
	}

	public int getOpenPosition() {
		return openPosition;
	}

	public void setOpenPosition(int openPosition) {
		this.openPosition = openPosition;
	}

	/**
	 * openPosition is reset after closing, so the next toggle on any row opens it.
	 */
	public void closeOpenMenu() {
		if (openPosition != -1) {
			closeMenu(openPosition);
			openPosition = -1;
		}
	}

	public void closeMenu(int position) {
		// These lookups go through rowView from the last openMenu, so a close needs an earlier
		// open.
		View layout = rowView.findViewById(R.id.menu_layout);
		View cLayout = rowView.findViewById(R.id.content_layout);
		// For example, if dpToPx gives 12 for 6 dp, a 120 px menu gives a 108 px slide.
		width = layout.getWidth() - CommonUtils.dpToPx(activity, 6);
		final ImageView triangleIcon = (ImageView) rowView.findViewById(R.id.im_tran);
		synchronized (animLock) {
			menuAnimation = new TranslateAnimation(width, 0, 0, 0);
			ViewGroup.LayoutParams cLp = cLayout.getLayoutParams();
			// Restores the content size before it slides back from +width to 0.
			cLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			cLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			cLayout.setLayoutParams(cLp);

			menuAnimation.setDuration(300);
			menuAnimation.setFillAfter(true);
			cLayout.setAnimation(menuAnimation);

			// This zero-offset animation only times the menu for 300 ms; it does not fill after,
			// unlike the content's slide.
			contentAnimation = new TranslateAnimation(0, 0, 0, 0);
			contentAnimation.setDuration(300);
			contentAnimation.setFillAfter(false);
			layout.setAnimation(contentAnimation);

			// ArrowAnimationListener hears when the content's slide back ends and is given the
			// triangle icon, which openMenu had set to its pressed drawable.
			menuAnimation.setAnimationListener(new ArrowAnimationListener(this, position, triangleIcon));
		}
		// The menu is hidden at once while the content slides back over it.
		layout.setVisibility(View.INVISIBLE);
	}

	public void openMenu(int position, Animation.AnimationListener contentAnimListener, View v) {
		// Stored so that the next closeMenu acts on this row.
		rowView = v;
		final View layout = v.findViewById(R.id.menu_layout); // 获得菜单布局
		View cLayout = v.findViewById(R.id.content_layout); // 获得内容布局
		final ImageView triangleIcon = (ImageView) v.findViewById(R.id.im_tran); // 获得箭头图标

		width = layout.getWidth() - CommonUtils.dpToPx(activity, 6);
		synchronized (animLock) {
			// 设置内容布局移开的动画
			menuAnimation = new TranslateAnimation(0, width, 0, 0);
			menuAnimation.setDuration(300);
			menuAnimation.setFillAfter(true);
			cLayout.setAnimation(menuAnimation);
			ViewGroup.LayoutParams lp = layout.getLayoutParams();
			// Applies the height that toggleMenu measured just before this call.
			lp.height = height;
			layout.setLayoutParams(lp);

			// 设置菜单布局的动画（无位移）
			contentAnimation = new TranslateAnimation(0, 0, 0, 0);
			contentAnimation.setDuration(300);
			contentAnimation.setFillAfter(true);
			// The caller's listener is tied to the menu's 300 ms animation, so it fires when that
			// animation ends.
			if (null != contentAnimListener) {
				contentAnimation.setAnimationListener(contentAnimListener);
			}

			if (position == 0) {
				triangleIcon.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_press);
			} else {
				triangleIcon.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_press);
			}

			layout.setAnimation(contentAnimation);
		}
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only one row can hold a callback at a time; a new call replaces the previous row and
	 * listener.
	 */
	public void setPhotoCallback(int position, ImageGridAdapter.ImageLoadListener cb) {
		callbackPosition = position;
		photoCallback = cb;
	}

	/**
	 * Example: with row 2 open, a tap on row 5 closes row 2, measures row 5's menu height, stores
	 * 5 and opens it; a second tap on row 5 closes it and stores -1.
	 */
	public void toggleMenu(View view, int position, Animation.AnimationListener contentAnimListener) {
		if (openPosition != position) {
			if (openPosition != -1) {
				closeMenu(openPosition);
			}
			height = view.findViewById(R.id.menu_layout).getHeight();
			openPosition = position;
			openMenu(position, contentAnimListener, view);
		} else {
			closeMenu(openPosition);
			openPosition = -1;
		}
	}

	/**
	 * The dialog's "delete" button goes to DeleteConfirmListener with the row position, and its
	 * "upload" button goes to UploadConfirmListener with the record.
	 */
	void showUploadDialog(SignRecord record, int position) {
		DialogUtils.showButtonDialogOptions(activity, "温馨提示", "是否要手动上传缓存数据", "删除",
				new DeleteConfirmListener(this, record, position), "上传",
				new UploadConfirmListener(this, record), true, true);
	}

	void shareLocation(SignRecord record, String trace_id) {
		// Sharing needs an online record with at least one coordinate other than -1; otherwise a
		// toast says the record has not been uploaded yet.
		if (!record.isOffLine && (record.longitude != -1 || record.latitude != -1)) {
			if (shareDialog == null) {
				shareDialog = new ShareOtherDialog(activity);
				shareDialog.setTitleText("分享我的位置");
			}
			String time = DateUtils2.formatDatePattern(new Date(record.datetime), DateUtils.TIME_ONLY_FORMAT);
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.thumbData = BitmapUtils.toByteArray(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.app_img_qiandao_normal));
			shareInfo.shareMsgTitle = CurrentUser.get().name + "的位置分享";
			shareInfo.shareContent = time + " 我在" + record.featureName;
			shareInfo.shareTitle = shareInfo.shareContent;
			shareInfo.shareType = 3;
			shareInfo.shareStatisticsTraceTag = "signrecordshare";
			shareInfo.isShareToFriendCircle = true;
			// The trace_id passed in becomes the shared link.
			shareInfo.shareUrl = trace_id;
			shareInfo.shareAppName = "签到助手";
			// Every invite channel is hidden except the sign message.
			shareDialog.setHideInviteQq(true);
			shareDialog.setHideInviteWeibo(true);
			shareDialog.setHideInviteMsg(true);
			shareDialog.setHideInviteWx(true);
			shareDialog.setHideSignMsg(false);
			shareDialog.showShareContent(shareInfo);
		} else {
			ToastUtils.showToast(activity, "当前签到记录未能上传，请稍后再试");
		}
	}

	/**
	 * Builds one ImageGalleryItem per image, copying getThumbUrl (the original URL here) and mContentType, in
	 * the same order, so preview indexes match.
	 */
	final ArrayList<ImageGalleryItem> toGalleryItems(ArrayList<ImageMessage> images) {
		ArrayList<ImageGalleryItem> data = new ArrayList<ImageGalleryItem>();
		for (int i = 0; i < images.size(); i++) {
			ImageGalleryItem item = new ImageGalleryItem();
			item.mUrl = images.get(i).getThumbUrl();
			item.mContentType = images.get(i).mContentType;
			data.add(item);
		}

		return data;
	}

	public void closeOpenedItems() {
		closeOpenMenu();
	}

	/**
	 * Replaces the photo callback of a row; null removes it once its picture is ready.
	 */
	public void resetItem(int position, ImageGridAdapter.ImageLoadListener cb) {
		setPhotoCallback(position, cb);
	}

	/**
	 * Plays the row's menu animation (as a tap on the row does) and tells listener when the content
	 * has moved.
	 */
	public void startItemAnimation(View view, int position, Animation.AnimationListener listener) {
		toggleMenu(view, position, listener);
	}
}

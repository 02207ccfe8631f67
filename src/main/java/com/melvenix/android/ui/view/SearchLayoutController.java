/*
 * Controls a search bar with image, file and other icons. show and hide change its visibility
 * either directly or by posting a runnable to a Handler. loadForGroup stores a group id and
 * requests a file count in the background. showingState records the wanted state as soon as show
 * or hide is called, so repeated calls are ignored until the opposite one.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.request.ServerDayFileCountRequest;
import com.dornemex.eas.eclite.request.UnreadCountResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.sysadex.enterprise.R;

public class SearchLayoutController {
	public static final boolean ENABLED = true;
	protected View searchLayout;
	private ImageView imagesIcon;
	private ImageView filesIcon;
	private ImageView otherIcon;
	private Activity activity;
	private boolean showingState = false;
	Handler mHandler;
	Animation hideAnimation;
	Animation showAnimation;
	Runnable showRunnable;
	Runnable hideRunnable;
	private String groupId;

	public SearchLayoutController() {
		mHandler = new Handler();
	}

	/**
	 * The activity's layout must contain search_layout with the three icon views, since they are
	 * looked up here.
	 */
	public SearchLayoutController(Activity activity) {
		this.activity = activity;
		searchLayout = activity.findViewById(R.id.search_layout);
		imagesIcon = (ImageView) searchLayout.findViewById(R.id.search_imamges);
		filesIcon = (ImageView) searchLayout.findViewById(R.id.search_files);
		otherIcon = (ImageView) searchLayout.findViewById(R.id.search_other);
		mHandler = new Handler();

	}

	/**
	 * Reuses a BadgeView kept in the files icon's tag and creates it only once. Counts above 99
	 * show N, counts from 1 to 99 show the number (e.g. 7 shows 7), and zero or negative counts
	 * hide the badge.
	 */
	final void updateFileBadge(int total) {
		Object object = filesIcon.getTag();
		BadgeView badgeView = null;
		if (object == null) {
			badgeView = new BadgeView(activity, filesIcon);
			filesIcon.setTag(badgeView);
		} else {
			badgeView = (BadgeView) object;
		}
		badgeView.setBadgePosition(2);
		if (total > 99) {
			badgeView.setText("N");
			badgeView.showLargeDot(3);
		} else if (total > 0) {
			badgeView.setText(String.valueOf(total));
			badgeView.showLargeDot(3);
		} else {
			badgeView.hide();
		}
	}

	/**
	 * Reads groupId, so loadForGroup sets it first. The complete flag is handed to
	 * UnreadCountCallback together with this controller.
	 */
	public void requestGroupStatus(boolean complete) {
		ServerDayFileCountRequest request = new ServerDayFileCountRequest();
		request.networkId = UserPrefs.getNetworkId();
		request.threadId = groupId;
		request.description = true;
		RequestHelper.executeInBackground(request,
				new UnreadCountResponse2(), new UnreadCountCallback(this,
						complete));
	}

	/** Shows the search layout, directly or through the posted show runnable. */
	public void show(boolean animated) {
		if (!showingState) {
			if (!animated) {
				searchLayout.setVisibility(View.VISIBLE);
				showingState = true;
			} else {

				if (showRunnable == null) {
					showRunnable = new ShowMentionAnimRunnable(this);
				}
				// Removing the runnable first leaves a single pending copy in the queue.
				mHandler.removeCallbacks(showRunnable);
				mHandler.post(showRunnable);

			}
			showingState = true;
		}
	}

	public void setOnImagesClickListener(View.OnClickListener callback) {
		imagesIcon.setOnClickListener(callback);
	}

	/** Hides the search layout, directly or through the posted hide runnable. */
	public void hide(boolean animated) {
		if (showingState) {
			if (!animated) {
				searchLayout.setVisibility(View.GONE);
				showingState = false;
			} else {
				if (hideRunnable == null) {
					hideRunnable = new HideMentionAnimRunnable(this);
				}
				// As in show, a pending hide runnable is dropped before posting, so only one copy
				// is queued.
				mHandler.removeCallbacks(hideRunnable);
				mHandler.post(hideRunnable);
			}
			showingState = false;
		}

	}

	public void setOnFilesClickListener(View.OnClickListener callback) {
		filesIcon.setOnClickListener(callback);

	}

	public void setOnOtherClickListener(View.OnClickListener callback) {
		otherIcon.setOnClickListener(callback);
	}

	public boolean isShowing() {
		return showingState;
	}

	public void loadForGroup(String groupId2) {
		groupId = groupId2;
		requestGroupStatus(true);
	}
}

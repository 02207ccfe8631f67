/*
 * Builds the long-press menu for rows of NewMsgFragment's group list. It picks a string-array
 * resource from the group's unread count, pinned state and invite type, then shows an AlertDialog
 * titled with the group name whose items go to GroupMenuClickListener. Returning true consumes the
 * press; false passes it on while loading or for rows past the adapter.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.ChatGroup;

class GroupLongClickListener implements AdapterView.OnItemLongClickListener {

	final NewMsgFragment newMsgFragment;
	
	GroupLongClickListener(NewMsgFragment newMsgFragment){
		this.newMsgFragment = newMsgFragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (newMsgFragment.fetcher.isLoading()) {
			return false;
		}
		// realCount is the adapter index; rows at or beyond the adapter count, such as footers,
		// return false.
		int realCount = position - newMsgFragment.groupListView.getHeaderViewsCount();
		if (realCount >= newMsgFragment.listAdapter.getCount()) {
			return false;
		}

		final int base = 1;

		ChatGroup mGroup = (ChatGroup) newMsgFragment.listAdapter
				.getItem(position - newMsgFragment.groupListView.getHeaderViewsCount());
		if (mGroup == null) {
			return true;
		}
		// The first choice uses unread count and pin state, so unreadCount 0 and pinned gives the
		// top_read array; invite groups then override it with the public menus, where a negative
		// count also counts as read.
		int arrRID = R.array.grouplist_longclick_menu_default;
		if (mGroup.unreadCount == 0) {
			if (mGroup.isTop()) {
				arrRID = R.array.grouplist_longclick_menu_top_read;
			} else {
				arrRID = R.array.grouplist_longclick_menu_default_read;
			}
		} else {
			if (mGroup.isTop()) {
				arrRID = R.array.grouplist_longclick_menu_top;
			} else {
				arrRID = R.array.grouplist_longclick_menu_default;
			}
		}

		if (mGroup.isInventGroup()) {
			if (mGroup.unreadCount <= 0) {
				if (mGroup.isTop()) {
					arrRID = R.array.menu_public_read_canceltop;
				} else {
					arrRID = R.array.menu_public_read_top;
				}
			} else {
				if (mGroup.isTop()) {
					arrRID = R.array.menu_public_unread_canceltop;
				} else {
					arrRID = R.array.menu_public_unread_top;
				}
			}
		}

		// With one header, positions 1 and 2 give realCount 0 and adminPosition 0 respectively, so
		// under SHOW_TYPE_0 both return true without a dialog.
		int adminPosition = position
				- (newMsgFragment.groupListView.getHeaderViewsCount() + base);
		// showType 为 0 时，前两项不弹出菜单
		if (realCount == 0 && newMsgFragment.showType == NewMsgFragment.SHOW_TYPE_0) {
			return true;
		}

		if (adminPosition == 0 && newMsgFragment.showType == NewMsgFragment.SHOW_TYPE_0) {
			return true;
		}
		String[] sets = newMsgFragment.getResources().getStringArray(arrRID);
		AlertDialog.Builder builder = new AlertDialog.Builder(newMsgFragment.mActivity);
		final String[] menuItems = sets;
		// The same array is given to the dialog and to the click listener, which maps the tapped
		// index back to its label.
		builder.setTitle(mGroup.getGroupName()).setItems(sets,
				new GroupMenuClickListener(this,menuItems,mGroup));
		Dialog alert = builder.create();
		alert.show();

		return true;
	}

}

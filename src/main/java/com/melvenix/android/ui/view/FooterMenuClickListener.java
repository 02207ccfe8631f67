/*
 * Click handler tied to one footer menu index. It marks that index selected on the menu view
 * first, then notifies the menu listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

/** 菜单切换监听 */
class FooterMenuClickListener implements View.OnClickListener {
	final FooterMenuView menuView;
	final int index;
	
	
	FooterMenuClickListener(FooterMenuView menuView, int count) {
		super();
		this.menuView = menuView;
		this.index = count;
	}

	@Override
	public void onClick(View v) {
		
		menuView.select(index);
		if(menuView.menuListener != null){
			menuView.menuListener.onMenuSelected(index);
		}
	}
	
	
}

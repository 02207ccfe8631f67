/*
 * Popup menu built from a list of MenuItem, with one row per item, each a button showing the
 * item's name. All buttons share one click listener and carry their item as the tag, so the
 * listener can tell them apart through getTag. The measured size getters let a caller position the
 * popup before showing it.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.MenuItem;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {

	private Activity activity;
	private LayoutInflater inflater;
	private List<MenuItem> items = null;
	private OnClickListener itemClickListener = null;
	private View view;
	public MenuPopupWindow(Activity activity, final OnClickListener itemsOnClick,final List<MenuItem> list) {
		super(activity);
		this.activity = activity;
		// Both fields must be set before init runs, because init reads them. A null list fails in
		// init, and an empty one gives a menu with no rows.
		this.items = list;
		this.itemClickListener = itemsOnClick;

		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setWidth(LayoutParams.WRAP_CONTENT);

		this.setAnimationStyle(R.style.popuStyle);

		this.setFocusable(false);

		this.setTouchable(true);

		this.setOutsideTouchable(false);


		this.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.transparent_background));

		init();
	}

	public int getMeasuredHeight(){
		int height=0;
		if(view!=null){
			// UNSPECIFIED passed as the whole spec means size 0 in unspecified mode, so the
			// content reports its natural size.
			view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
			height = view.getMeasuredHeight();
		}
		return height;
	}

	public int getMeasuredWidth(){
		int width = 0;
		if(view!=null){
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			width = view.getMeasuredWidth();
		}
		return width;
	}

	public void init(){
		inflater = LayoutInflater.from(activity);

		view = inflater.inflate(com.sysadex.enterprise.R.layout.xt_popu_menu_layout, null);

		LinearLayout rootLayout = (LinearLayout)view.findViewById(R.id.rootLayout);
		// One params object is shared by every row.
		LayoutParams rParam = new LayoutParams(LayoutParams.MATCH_PARENT, 0,1.0f);

		for(int i=0;i< items.size();i++){
			MenuItem item = items.get(i);

			View mView = inflater.inflate(R.layout.xt_menu_item_v, null);

			Button menuBtn = (Button)mView.findViewById(R.id.menuBtn);

			ImageView dividerImg = (ImageView)mView.findViewById(R.id.divider);

			menuBtn.setTag(item);
			menuBtn.setText(item.getName());
			if(itemClickListener != null) {
				menuBtn.setOnClickListener(itemClickListener);
			}

			dividerImg.setVisibility(View.VISIBLE);
			// Every row shows its divider except the last, so dividers appear only between rows.
			if(i == (items.size()-1) ){
				dividerImg.setVisibility(View.GONE);
			}

			mView.setLayoutParams(rParam);

			rootLayout.addView(mView);

		}
		this.setContentView(view);  
	}

}

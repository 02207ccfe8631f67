/*
 * Lets the user choose a check-in radius from five fixed values. onCreate builds the list adapter
 * before readIntentExtras fills it, and the value passed in marks its row with a visible icon. Row
 * taps go to BoundItemClickListener and swipe-back to BoundSwipeBackListener.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;

import java.util.ArrayList;

public class MobileSignPointBoundActivity extends SwipeBackActivity
{
	private ListView listView;
	CheckPointBoundAdapter adapter;
	String boundValue;
	private ArrayList<String> boundItems = new ArrayList<String>();
	public static final String preBoundsValueKey = "preboundsvalue";
	public static final String forResultPreBoundsValueKey = "forresultpreboundsvalue";

	private void initListener()
	{
		listView.setOnItemClickListener(new BoundItemClickListener(this));
	}


	/**
	 * 
	 * 设置父类点击事件
	 */
	private void setTopBarListener()
	{
		getSwipeBackLayout().addSwipeListener(new BoundSwipeBackListener(this));
	}

	private void initAdapter()
	{
		adapter = new CheckPointBoundAdapter(MobileSignPointBoundActivity.this);
		listView.setAdapter(adapter);
	}

	private void initViews()
	{
		listView = (ListView) findViewById(R.id.managment_setcheckpointbound_listview);
	}
	
	private void readIntentExtras()
	{
		// Assumes the intent has extras; the stored value is compared as a string against the
		// generated labels.
		boundValue = getIntent().getExtras().getString(MobileSignPointBoundActivity.preBoundsValueKey);
		for (int i = 0; i < 5; i++)
		{
			// Generates the labels 100, 150, 200, 250 and 300 followed by "米"; for example, i = 1
			// gives 1*50+100 = 150.
			boundItems.add(i * 50 + 100 +"米");
		}
		adapter.replaceItems(boundItems);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilesign_selectbound);
		initTitleBar(this);
		initViews();
		initAdapter();
		initListener();
		readIntentExtras();
		setTopBarListener();
	}

	@Override
	protected void setupTitleBar()
	{
		super.setupTitleBar();
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		titleBar.setTopTitle("签到范围");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

	class CheckPointBoundAdapter extends BaseObjectAdapter<String>
	{
		public CheckPointBoundAdapter(Context context)
		{
			super(context, R.layout.checkpoint_boundselect_item);
		}

		class ViewHolder
		{
			TextView boundText;
			ImageView boundIcon;
		}

		@Override
		protected void bindItemView(String boundValue,View convertView, int position)
		{
			// The holder cached in the view tag spares a lookup of both child views when a row
			// view is reused.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null)
			{
				holder = new ViewHolder();
				holder.boundText = (TextView) convertView.findViewById(R.id.tv_sign_boundvalue);
				holder.boundIcon = (ImageView) convertView.findViewById(R.id.im_sign_bound);
				convertView.setTag(holder);
			}
			holder.boundText.setText(boundValue);
			// Exact string match, so a preselected value such as "150米" marks only that row, and a
			// null or differently written value marks none.
			if (boundValue.equals(MobileSignPointBoundActivity.this.boundValue))
			{
				holder.boundIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.boundIcon.setVisibility(View.GONE);
			}
				
		}

	}

}

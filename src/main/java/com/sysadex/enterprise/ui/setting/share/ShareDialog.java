/*
 * Shows a titled grid of share targets with a cancel view, and rebuilds the grid from the hide
 * flags each time a share is requested. onCreate inflates the layout, creates the share manager
 * and binds an adapter over the shareItems list, which showShare then refills. ItemClickListener
 * later reads that list, shareInfo, shareListener and shareHelper from this dialog. showShare,
 * setTitleRes and setTitleText call show() first so that onCreate has run and the views and list
 * exist before they are touched. Hide flags take effect only at the next showShare.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dailog.BaseDialog2;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog2{
	
	private TextView titleView ;
	private GridView gridView;
	private View cancelView;
	private ShareItemAdapter adapter;
	/**
	 * Optional; may stay null, and ItemClickListener checks for that before calling it.
	 */
	OnShareTargetListener shareListener;
	
	public interface OnShareTargetListener{
		void  onShareTarget(String target);
	}
	
	/**
	 * Stays null until onCreate. The adapter keeps this same list object, so it must be cleared
	 * and refilled in place rather than replaced.
	 */
	List<ShareItem> shareItems = null;
	ShareManager shareHelper = null;
	
	
	ShareInfo shareInfo = null;
	
	private boolean hideEmail = false;
	private boolean hideQq = false;
	private boolean hideWeibo = false;
	private boolean hideWechat = false;
	/**
	 * This is the only hide flag that starts true, so the bl item stays out unless
	 * setHideBl(false) is called.
	 */
	private boolean hideBl = true;
	
	
	public ShareDialog(Context context) {
		super(context);
	}
	
	public ShareDialog(Context context, int theme){
		super(context, theme);
	}
	
	public ShareDialog(Context context, boolean cancelTouchOut, DialogInterface.OnCancelListener cancelListener){
		super(context, cancelTouchOut, cancelListener);
	}
	
	/**
	 * Hides the four default targets but leaves the bl flag alone, so with that flag at its
	 * default the next showShare yields an empty grid.
	 */
	public void hideDefaultOptions(){
		setHideQq(true);
		setHideEmail(true);
		setHideWeibo(true);
		setHideWechat(true);
	}
	
	public void setShareListener(OnShareTargetListener listener){
		shareListener = listener;
	}
	
	public void showShare(ShareInfo shareInfo){
		// show() comes before clear() because the first show triggers onCreate, which creates
		// shareItems; without it the clear would hit a null list.
		show();
		this.shareInfo = shareInfo;
		shareItems.clear();
		
		// Items are appended in a fixed order: bl, sms, wechat, qq, weibo. With default flags the
		// grid holds sms, wechat, qq and weibo at positions 0 to 3.
		if(!hideBl){
			ShareItem blItem = new ShareItem();
			blItem.iconRid = R.drawable.share_img_melvenix_normal;
			blItem.labelRes = R.string.invite_link_share_bl;
			shareItems.add(blItem);
		}
		
		if(!hideEmail){
			ShareItem msg_item = new ShareItem();
			msg_item.iconRid = R.drawable.share_img_email_normal;
			msg_item.labelRes = R.string.invite_link_share_msg;
			shareItems.add(msg_item);
		}
		
		if(!hideWechat){
			ShareItem wx_friend = new ShareItem();
			wx_friend.iconRid = R.drawable.share_img_wechat_normal;
			wx_friend.labelRes = R.string.invite_link_share_wx;
			shareItems.add(wx_friend);
		}
		
		if(!hideQq){
			ShareItem qq_friend = new ShareItem();
			qq_friend.iconRid = R.drawable.share_img_qq_normal;
			qq_friend.labelRes = R.string.invite_link_share_qq;
			shareItems.add(qq_friend);
		}
		
		if(!hideWeibo){
			ShareItem wb_friend = new ShareItem();
			wb_friend.iconRid = R.drawable.share_img_sina_normal;
			wb_friend.labelRes = R.string.invite_link_share_wb;
			shareItems.add(wb_friend);
		}
		
		// The adapter reads the same list, so notifying it is enough to redraw the grid.
		adapter.notifyDataSetChanged();
	}

	public void setHideEmail(boolean hide){
		hideEmail = hide;
	}
	
	public void setHideQq(boolean hide){
		hideQq = hide;
	}
	
	public void setHideWeibo(boolean hide){
		hideWeibo = hide;
	}
	
	public void setHideWechat(boolean hide){
		hideWechat = hide;
	}
	
	public void setHideBl(boolean hide){
		hideBl = hide;
	}
	
	/**
	 * Calling show() guarantees titleView exists, so setting a title also displays the dialog.
	 */
	public void setTitleRes(int titleResId){
		show();
		titleView.setText(titleResId);
	}
	
	public void setTitleText(String titleText){
		show();
		titleView.setText(titleText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.dialog_share_other);
		
		// mContext comes from the base dialog class and is also used by the adapter to inflate
		// rows.
		shareHelper = new ShareManager(mContext);
		titleView = (TextView) this.findViewById(R.id.share_other_title);
		gridView = (GridView) this.findViewById(R.id.share_other_grid);
		cancelView = this.findViewById(R.id.share_other_cancel);
		
		cancelView.setOnClickListener(new CancelClickListener(this));
		
		shareItems = new ArrayList<ShareItem>();
		adapter = new ShareItemAdapter(shareItems);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		
	}
	
	class ShareItem{
		public int iconRid;
		public int labelRes;
		/**
		 * The private constructor means items are only created from within ShareDialog, by
		 * showShare.
		 */
		private ShareItem(){}
	}
	
	private class ShareItemAdapter extends BaseAdapter{
		private List<ShareItem> items = null;
		public ShareItemAdapter(List<ShareItem> items){
			this.items = items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id because items have no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. A new row is inflated only when no view is offered, and its
			// holder is stored as the tag so later binds skip the view lookups.
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img_word, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.iconView.setImageResource(items.get(position).iconRid);
			holder.nameView.setText(items.get(position).labelRes);
			
			return convertView;
		}
		
	}
	/**
	 * Caches the icon and label views of one inflated row.
	 */
	private class ViewHolder{
		private ImageView iconView;
		private TextView nameView;
		public ViewHolder(View root){
			iconView = (ImageView)root.findViewById(R.id.iv_img);
			nameView = (TextView)root.findViewById(R.id.tv_name);
		}
	}
	
}

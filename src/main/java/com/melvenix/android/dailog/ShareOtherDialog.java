/*
 * Dialog offering share targets in a grid. Hide flags, set through the setters and the mode
 * helpers, decide which ShareItems showShareContent builds; the grid adapter and
 * ShareItemClickListener read that same shareItems list. onCreate creates the helper, list and
 * adapter, and Dialog runs it on the first show, so showShareContent and the title setters call
 * show() before touching those fields. Flags take effect only at the next showShareContent.
 */
package com.melvenix.android.dailog;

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

import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.util.ShareHelper;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class ShareOtherDialog extends BaseDialog2 {

    private TextView titleView;
    private GridView gridView;
    private View cancelView;

    /**
     * Null until onCreate; afterwards the same instance is shared with the adapter and is cleared
     * and refilled, never replaced.
     */
    List<ShareItem> shareItems = null;
    private ShareItemAdapter shareAdapter;
    ShareHelper shareHelper = null;
    /**
     * Set by showShareContent; the click listener writes its target code and passes it to
     * shareHelper.
     */
    ShareInfo shareContent = null;

    /**
     * By default five entries show, while the invite_link_share_bl and sign_share_msg entries
     * start hidden.
     */
    private boolean hideInviteMsg = false;
    private boolean hideInviteQq = false;
    private boolean hideInviteWeibo = false;
    private boolean hideInviteWx = false;
    private boolean hideInviteWxCircle = false;
    private boolean hideInviteBl = true;
    private boolean hideSignMsg = true;

    public interface ShareResultCallback {
        void onShareChosen(String channel);
    }

    /**
     * Optional; the click listener checks for null before calling it.
     */
    ShareResultCallback shareCallback;

    public ShareOtherDialog(Context context) {
        super(context);
    }

    public ShareOtherDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareOtherDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Leaves the wxcircle, bl and sign entries as they are.
     */
    public void hideDefaultItems() {
        setHideInviteQq(true);
        setHideInviteMsg(true);
        setHideInviteWeibo(true);
        setHideInviteWx(true);
    }

    public void setShareCallback(ShareResultCallback callback) {
        shareCallback = callback;
    }

    /**
     * Builds entries in a fixed order: sign message, bl, message, wx, wxcircle, qq, weibo. With
     * the default flags the grid holds five: message, wx, wxcircle, qq and weibo.
     */
    public void showShareContent(ShareInfo shareInfo) {
        show();

        shareContent = shareInfo;

        // Cleared because the list is rebuilt from the flags on each call.
        shareItems.clear();

        if (!hideSignMsg) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.me_icon_msg;
            shareItem.textRes = R.string.sign_share_msg;
            shareItems.add(shareItem);
        }

        if (!hideInviteBl) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.app_btn_weibo_normal;
            shareItem.textRes = R.string.invite_link_share_bl;
            shareItems.add(shareItem);
        }

        if (!hideInviteMsg) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.me_icon_message;
            shareItem.textRes = R.string.invite_link_share_msg;
            shareItems.add(shareItem);
        }

        if (!hideInviteWx) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.me_icon_wechat;
            shareItem.textRes = R.string.invite_link_share_wx;
            shareItems.add(shareItem);
        }

        if (!hideInviteWxCircle) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.me_icon_friend;
            shareItem.textRes = R.string.invite_link_share_wxcircle;
            shareItems.add(shareItem);
        }

        if (!hideInviteQq) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.me_icon_qq;
            shareItem.textRes = R.string.invite_link_share_qq;
            shareItems.add(shareItem);
        }

        if (!hideInviteWeibo) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRid = R.drawable.me_icon_weibo;
            shareItem.textRes = R.string.invite_link_share_wb;
            shareItems.add(shareItem);
        }

        // The adapter only shows the rebuilt list after this notification.
        shareAdapter.notifyDataSetChanged();
    }

    public void setHideInviteMsg(boolean isHide) {
        this.hideInviteMsg = isHide;
    }

    public void setHideInviteQq(boolean isHide) {
        this.hideInviteQq = isHide;
    }

    public void setHideInviteWeibo(boolean isHide) {
        this.hideInviteWeibo = isHide;
    }

    public void setHideInviteWx(boolean isHide) {
        this.hideInviteWx = isHide;
    }

    public void setHideInviteBl(boolean isHide) {
        this.hideInviteBl = isHide;
    }

    public void setHideSignMsg(boolean isHide) {
        this.hideSignMsg = isHide;
    }

    public void setHideInviteWxCircle(boolean hideInviteWxCircle) {
        this.hideInviteWxCircle = hideInviteWxCircle;
    }

    /**
     * Sharing out of a chat: forwarding to another chat ("消息") is offered only in chat mode.
     */
    public void setChatMode(boolean chatMode) {
        // true clears hideSignMsg, which puts sign_share_msg first in the grid.
        setHideSignMsg(!chatMode);
    }

    /**
     * Plain text carries no link or picture for WeChat Moments, so that entry is hidden for text.
     */
    public void setTextMode(boolean textMode) {
        // Each setter overwrites its flag, so the last call wins between this and
        // setOnlySharetoStatus or setHideInviteWxCircle.
        setHideInviteWxCircle(textMode);
    }

    /**
     * QQ and Weibo take only links; other content leaves them out.
     */
    public void setLinkMode(boolean linkMode) {
        // Calling this with true after hideDefaultItems brings the qq and weibo entries back,
        // since the last call wins.
        setHideInviteQq(!linkMode);
        setHideInviteWeibo(!linkMode);
    }

    /**
     * Leaves only the share to the status stream ("动态").
     */
    public void setOnlyShareToStatus() {
        // With these flags showShareContent builds exactly one entry, invite_link_share_bl.
        hideDefaultItems();
        setHideSignMsg(true);
        setHideInviteWxCircle(true);
        setHideInviteBl(false);
    }

    public void setTitleRes(int resId) {
        // titleView is only found in onCreate, so the dialog is shown first; setting a title
        // therefore displays the dialog.
        show();

        titleView.setText(resId);
    }

    public void setTitleText(String title) {
        show();

        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_other);

        // One helper is made per dialog creation and reused for every share.
        shareHelper = new ShareHelper(mContext);

        titleView = (TextView) findViewById(R.id.share_other_title);
        gridView = (GridView) findViewById(R.id.share_other_grid);
        cancelView = findViewById(R.id.share_other_cancel);
        cancelView.setOnClickListener(new ShareCancelListener(ShareOtherDialog.this));

        shareItems = new ArrayList<ShareItem>();
        shareAdapter = new ShareItemAdapter(shareItems);
        gridView.setAdapter(shareAdapter);
        // The cancel view and the grid listener are wired once here, before any item exists.
        gridView.setOnItemClickListener(new ShareItemClickListener(ShareOtherDialog.this));
    }

    /**
     * The constructor is private, so only ShareOtherDialog creates items; iconRid feeds the grid
     * image and textRes both the label and the click mapping.
     */
    class ShareItem {
        public int iconRid;
        public int textRes;

        private ShareItem() {
        }
    }

    /**
     * Caches the icon and label views on a recycled cell, so getView avoids repeated lookups.
     */
    private class ShareItemHolder {
        private ImageView iconView;
        private TextView nameView;

        public ShareItemHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_img);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holds the list passed in rather than a copy, so it reflects showShareContent's changes after
     * notifyDataSetChanged.
     */
    private class ShareItemAdapter extends BaseAdapter {

        private List<ShareItem> items = null;

        public ShareItemAdapter(List<ShareItem> items) {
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
            // The id is just the position; the list has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemHolder holder = null;
            // A new cell is inflated and tagged with its holder only when nothing can be reused;
            // otherwise the holder comes from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img_word, null);
                holder = new ShareItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShareItemHolder) convertView.getTag();
            }
            holder.iconView.setImageResource(items.get(position).iconRid);
            holder.nameView.setText(items.get(position).textRes);
            return convertView;
        }

    }

}

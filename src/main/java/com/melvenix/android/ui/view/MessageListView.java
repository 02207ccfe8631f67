/*
 * Drives a chat-style ListView of Session messages held in messageMap, a TreeMap of groups in
 * ascending Long key order that SessionMessageAdapter renders. The constructor builds the adapter
 * first, then setupViews attaches the headers, a loading footer, the scroll listener and the
 * pull-to-refresh layout. Requests leave through MessageListCallback: load-more comes from
 * reaching the top or from a pull gesture, and poll ticks come from AutoRefreshTask. A progress
 * bar attached to the footer, together with the refresh indicator, marks a load in progress and
 * blocks new requests until finishRefresh or scheduleDelayedRefresh clears both. Static factories
 * build outgoing Session objects of each kind.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvenix.android.domain.Attachment;
import com.melvenix.android.domain.Session;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.adapter.ListScrollUtils;
import com.melvenix.android.ui.adapter.SessionMessageAdapter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.PullToRefreshHelper;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MessageListView implements OnRefreshListener {
   public static final int MESSAGE_EXPIRE_MS = 600000;
   public static final String SHARE_LOCATION_TEXT = "分享位置";
   public static final String SHARE_VIDEO_TEXT = "分享视频";
   public static final String SHARE_IMAGE_TEXT = "分享图片";
   public static final String SHARE_VOICE_TEXT = "分享语音";
   Activity mActivity;
   public ListView listView;
   public PullToRefreshLayout refreshLayout;
   public SessionMessageAdapter messageAdapter;
   /**
    * getEdgeMessage expects every group to be non-empty, and removeMessage keeps this by dropping
    * a group once it is emptied.
    */
   public TreeMap<Long, ArrayList<Session>> messageMap;
   /**
    * Empty while idle and holds loadingProgressBar while a load runs; isLoadingFooterShown reads
    * its child count as the busy flag.
    */
   FrameLayout loadingFooter;
   private ProgressBar loadingProgressBar;
   /**
    * The caller's headers plus loadingFooter appended last; index i matches list position i
    * because ListView places headers first.
    */
   private ArrayList<View> headerViews;
   private final int POLL_INTERVAL_MS = 30000;
   private final int REFRESH_DELAY_MS = 3000;
   private SessionMessageAdapter.MessageActionListener adapterListener;
   private boolean loadEnabled = true;
   /**
    * Read by AutoRefreshTask's loop on its worker thread, set by startPolling and cleared by
    * recycle.
    */
   boolean polling = false;
   private MessageListView.MessageListCallback callback;

   public MessageListView(Activity activity, ListView listView, SessionMessageAdapter.MessageActionListener listener, MessageListView.MessageListCallback cb) {
      this(activity, listView, null, listener, cb);
   }

   public MessageListView(Activity activity, ListView listView, ArrayList<View> headerViews, SessionMessageAdapter.MessageActionListener listener, MessageListView.MessageListCallback cb) {
      // Stays null until setupViews looks it up, so isRefreshing cannot run before the constructor
      // finishes.
      this.refreshLayout = null;
      this.listView = listView;
      this.mActivity = activity;
      this.adapterListener = listener;
      this.callback = cb;
      // A separate list, so appending the loading footer leaves the caller's list untouched.
      this.headerViews = new ArrayList<>();
      if(headerViews != null && headerViews.size() > 0) {
         this.headerViews.addAll(headerViews);
      }

      // initAdapter must run first because setupViews hands messageAdapter to the ListView.
      this.initAdapter();
      this.setupViews();
   }

   private void initAdapter() {
      this.messageMap = this.createMessageMap();
      this.messageAdapter = new SessionMessageAdapter(this.mActivity);
      this.messageAdapter.setMessageGroups(this.messageMap);
      this.messageAdapter.setListener(this.adapterListener);
   }

   final void notifyPollTick() {
      if(this.callback != null) {
         this.callback.onPollTick();
      }

   }

   final void notifyLoadMore() {
      // Also skipped while loading is turned off through setLoadEnabled.
      if(this.callback != null && this.isLoadEnabled()) {
         this.callback.onLoadMore();
      }

   }

   final boolean isLoadingFooterShown() {
      // Locked because AutoRefreshTask calls this from its worker thread as well as the UI thread.
      synchronized(this.loadingFooter) {
         return this.loadingFooter.getChildCount() != 0;
      }
   }

   private void initLoadingFooter() {
      this.loadingFooter = (FrameLayout)LayoutInflater.from(this.mActivity).inflate(R.layout.session_message_loading_item, null);
      this.loadingProgressBar = (ProgressBar)this.loadingFooter.findViewById(R.id.session_message_loading_progressbar);
      // Detaches the bar so the footer starts empty, meaning not busy, and the bar has no parent
      // when showLoadingFooter adds it.
      this.loadingFooter.removeAllViews();
      // Added after the caller's headers, so it is always the last header, which
      // restoreScrollPosition's headerViewsCount - 1 test relies on.
      this.headerViews.add(this.loadingFooter);
   }

   // Keeps the anchor row at its current offset after the adapter reloads its messages.
   final void restoreScrollPosition() {
      int first = this.listView.getFirstVisiblePosition();
      int headerViewsCount = this.listView.getHeaderViewsCount();
      // A caller header is the anchor only when at least two headers exist and the first visible
      // row lies before the loading footer; that header's position does not change when messages
      // are inserted.
      boolean addToHeaderView = headerViewsCount > 1 && first < headerViewsCount - 1;
      View anchor = null;
      if(!addToHeaderView) {
         anchor = this.listView.getChildAt(0);
      } else {
         anchor = this.headerViews.get(first);
      }

      int itemsAdded = this.messageAdapter.refreshMessages();
      if(anchor != null) {
         int offset = anchor.getTop();
         // Example with 3 headers and 5 rows added above: first 4 gives target 4 + 5 = 9; first 2,
         // the footer, gives 2 + 5 + 1 = 8, the old first message's new position; a header anchor
         // keeps target = first.
         int target = !addToHeaderView?first + itemsAdded + (first >= headerViewsCount?0:1):first;
         this.listView.setSelectionFromTop(target, offset);
      }

   }

   final boolean isRefreshing() {
      // Locked for the same cross-thread reason as isLoadingFooterShown.
      synchronized(this.refreshLayout) {
         return this.refreshLayout.isRefreshing();
      }
   }

   /**
    * mId is mCreate as a string; the text equals SHARE_LOCATION_TEXT, the coordinates are kept,
    * and bits 1 and 32 are ORed into mAttachmentType.
    */
   public static Session createLocationMessage(String locationName, double latitude, double longitude, String sessionId) {
      Session message = new Session();
      message.mCreate = System.currentTimeMillis();
      message.mText = "分享位置";
      message.mType = Session.SessionType.ME;
      message.mMsgState = 1;
      message.mId = String.valueOf(message.mCreate);
      message.mThreadID = sessionId;
      message.mFeatureName = locationName;
      message.mLat = latitude;
      message.mLon = longitude;
      message.mUnread = false;
      message.mAttachmentType |= 1;
      message.mAttachmentType |= 32;
      return message;
   }

   /**
    * Adds one Attachment with the given id, url, name and duration as its file time, ORs in bits 1
    * and 2, and sets both coordinates to -1.0.
    */
   public static Session createAudioMessage(String fileId, String fileName, String url, long duration, String sessionId) {
      Session message = new Session();
      message.mCreate = System.currentTimeMillis();
      message.mText = "分享语音";
      message.mType = Session.SessionType.ME;
      message.mMsgState = 1;
      message.mId = String.valueOf(message.mCreate);
      message.mThreadID = sessionId;
      message.mAttachmentType |= 1;
      message.mAttachmentType |= 2;
      message.mLat = -1.0D;
      message.mLon = -1.0D;
      message.mUnread = false;
      message.mFeatureName = null;
      ArrayList<Attachment> list = new ArrayList<>(1);
      Attachment attachment = new Attachment();
      attachment.setFileId(fileId);
      attachment.setUrl(url);
      attachment.setFileName(fileName);
      attachment.setFileTime(duration);
      list.add(attachment);
      message.mAttachments = list;
      return message;
   }

   /**
    * Has the same outgoing fields as the other factories, only bit 1 ORed in, and no attachment
    * list set.
    */
   public static Session createTextMessage(String text, String sessionId) {
      Session message = new Session();
      message.mCreate = System.currentTimeMillis();
      message.mText = text;
      message.mType = Session.SessionType.ME;
      message.mMsgState = 1;
      message.mId = String.valueOf(message.mCreate);
      message.mThreadID = sessionId;
      message.mAttachmentType |= 1;
      message.mLat = -1.0D;
      message.mLon = -1.0D;
      message.mUnread = false;
      message.mFeatureName = null;
      return message;
   }

   /**
    * Wraps the local path in one PicUrl with an empty fileId; fileName is the last path part, e.g.
    * "x/y/b.jpg" gives "b.jpg", and contentType is image/jpeg whatever the file holds.
    */
   public static Session createImageMessage(String path, String sessionId) {
      Session message = new Session();
      message.mCreate = System.currentTimeMillis();
      message.mText = "分享图片";
      message.mType = Session.SessionType.ME;
      message.mMsgState = 1;
      message.mId = String.valueOf(message.mCreate);
      message.mThreadID = sessionId;
      message.mAttachmentType |= 16;
      message.mAttachmentType |= 1;
      message.mLat = -1.0D;
      message.mLon = -1.0D;
      message.mUnread = false;
      message.mFeatureName = null;
      ArrayList<com.melvenix.android.domain.PicUrl> photos = new ArrayList<>(1);
      com.melvenix.android.domain.PicUrl photo = new com.melvenix.android.domain.PicUrl();
      photo.fileId = "";
      photo.original_pic = path;
      photo.fileName = (new File(path)).getName();
      photo.contentType = "image/jpeg";
      photos.add(photo);
      message.mPhotos = photos;
      return message;
   }

   /**
    * One Attachment with an empty file id, path as url and thumbPath as thumb url; ORs in bits 1
    * and 8.
    */
   public static Session createVideoMessage(String path, String thumbPath, String sessionId) {
      Session message = new Session();
      message.mCreate = System.currentTimeMillis();
      message.mText = "分享视频";
      message.mType = Session.SessionType.ME;
      message.mMsgState = 1;
      message.mId = String.valueOf(message.mCreate);
      message.mThreadID = sessionId;
      message.mAttachmentType |= 1;
      message.mAttachmentType |= 8;
      message.mLat = -1.0D;
      message.mLon = -1.0D;
      message.mUnread = false;
      message.mFeatureName = null;
      ArrayList<Attachment> list = new ArrayList<>(1);
      Attachment attachment = new Attachment();
      attachment.setFileId("");
      attachment.setUrl(path);
      attachment.setThumbUrl(thumbPath);
      list.add(attachment);
      message.mAttachments = list;
      return message;
   }

   protected void setupViews() {
      this.initLoadingFooter();
      this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
      // The footer must already be in headerViews, and the headers are added before setAdapter,
      // which older ListView versions require.
      for(View view : this.headerViews) {
         this.listView.addHeaderView(view);
      }

      this.listView.setAdapter(this.messageAdapter);
      // Looked up in the activity by id, so the activity's layout must contain this
      // PullToRefreshLayout.
      this.refreshLayout = (PullToRefreshLayout)this.mActivity.findViewById(R.id.session_fagact_pullToRefreshlayout);
      PullToRefreshHelper.setupRefreshWithNullHeader(this.mActivity, this, this.refreshLayout, false);
   }

   public void notifyRefresh() {
      if(this.callback != null) {
         this.callback.onRefresh();
      }

   }

   public TreeMap<Long, ArrayList<Session>> createMessageMap() {
      return new TreeMap<>(new TimeKeyComparator(this));
   }

   public boolean isLoadEnabled() {
      return this.loadEnabled;
   }

   public boolean isAtBottom() {
      // Example: 3 headers, 10 rows, last visible position 12; 12 - 3 = 9 equals 10 - 1, so true.
      int last = this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount();
      return last == this.messageAdapter.getCount() - 1;
   }

   public void showLoadingFooterNow() {
      this.showLoadingFooter(false);
   }

   public boolean isAtTop() {
      // Position 0 is always a header, at least the loading footer, so this is true only when the
      // top header is visible.
      return this.listView.getFirstVisiblePosition() == 0;
   }

   public void startPolling() {
      AutoRefreshTask task = new AutoRefreshTask(this, null);
      // Set before submitting so the task's loop condition sees true.
      this.polling = true;
      TaskRunner.getInstance().getPrimaryQueue().submit(task, this.mActivity);
   }

   public void sortMessages(List<Session> list) {
      // Sorts the given list in place by ascending mCreate; messageMap is not touched.
      Collections.sort(list, new MessageTimeComparator(this));
   }

   public boolean removeMessage(Session message) {
      synchronized(this.messageMap) {
         boolean found = false;
         // Copying the keys lets an emptied group be removed without disturbing the scan, which
         // runs from the largest key down and stops at the first match.
         Long[] keys = new Long[this.messageMap.size()];
         this.messageMap.keySet().toArray(keys);

         for(int i = keys.length - 1; i >= 0; --i) {
            ArrayList<Session> group = this.messageMap.get(keys[i]);

            for(int j = 0; j < group.size(); ++j) {
               Session item = group.get(j);
               // Matches by identity, not equals, so only this exact object is removed.
               if(item == message) {
                  group.remove(item);
                  found = true;
                  break;
               }
            }

            if(found) {
               if(group.size() == 0) {
                  this.messageMap.remove(keys[i]);
               }
               break;
            }
         }

         return found;
      }
   }

   public void scheduleDelayedRefresh(boolean clear, boolean scrollTo) {
      // clear posts with no delay, otherwise after 3000 ms; scrollTo selects between restoring the
      // position and a plain redraw.
      this.listView.postDelayed(new RefreshDoneRunnable(this, scrollTo), clear?0L:3000L);
   }

   public Session getEdgeMessage(boolean first) {
      int groups = this.messageMap.size();
      if(groups > 0) {
         Long[] keys = new Long[groups];
         this.messageMap.keySet().toArray(keys);
         if(first) {
            // The smallest key's first message; the other branch returns the largest key's last
            // message.
            return this.messageMap.get(keys[0]).get(0);
         } else {
            ArrayList<Session> list = this.messageMap.get(keys[groups - 1]);
            return list.get(list.size() - 1);
         }
      } else {
         // An empty map yields a new Session that is not stored anywhere, with mCreate
         // Long.MAX_VALUE for first or 0 for last, and mServiceID "0".
         Session msg = new Session();
         msg.mCreate = first?Long.MAX_VALUE:0L;
         msg.mServiceID = "0";
         return msg;
      }
   }

   /**
    * Scans groups from the first or last key, with each list walked in the same direction, for the
    * nearest message whose mServiceID is neither blank nor null; returns null when there is none
    * or the map is empty.
    */
   public Session getValidMessage(boolean first) {
      int groups = this.messageMap.size();
      if(groups > 0) {
         Long[] keys = new Long[groups];
         this.messageMap.keySet().toArray(keys);
         int i;
         int j;
         Session item;
         if(first) {
            for(i = 0; i < groups; ++i) {
               List list = this.messageMap.get(keys[i]);

               for(j = 0; j < list.size(); ++j) {
                  item = (Session)list.get(j);
                  if(!CommonUtils.isBlankOrNull(item.mServiceID)) {
                     return item;
                  }
               }
            }

            return null;
         } else {
            for(i = groups - 1; i >= 0; --i) {
               List list = this.messageMap.get(keys[i]);

               for(j = list.size() - 1; j >= 0; --j) {
                  item = (Session)list.get(j);
                  if(!CommonUtils.isBlankOrNull(item.mServiceID)) {
                     return item;
                  }
               }
            }

            return null;
         }
      } else {
         return null;
      }
   }

   public void setLoadEnabled(boolean enabled) {
      this.loadEnabled = enabled;
   }

   public void refreshList(boolean scrollTo) {
      this.messageAdapter.notifyDataSetChanged();
      if(scrollTo) {
         // Integer.MAX_VALUE lies past any real position, asking for the end of the list.
         ListScrollUtils.scrollToPositionDelayed(this.listView, Integer.MAX_VALUE);
      } else {
         this.listView.postDelayed(new ScrollToBottomRunnable(this), 100L);
      }

   }

   public void finishRefresh(boolean scrollTo) {
      // Clears both busy signals, the refresh indicator and the footer bar, so scroll loads and
      // poll ticks can start again.
      this.refreshLayout.setRefreshComplete();
      this.loadingFooter.removeAllViews();
      this.refreshList(scrollTo);
   }

   /**
    * clear hides the bar. The bar is attached only when it is not already attached, because a view
    * with a parent cannot be added again.
    */
   public void showLoadingFooter(boolean clear) {
      this.loadingProgressBar.setVisibility(clear?View.GONE:View.VISIBLE);
      // Adds the bar only when neither busy signal is set, leaving a running load alone;
      // setRefreshing(true) also makes isRefreshing true.
      if(!this.isLoadingFooterShown() && !this.isRefreshing()) {
         this.refreshLayout.setRefreshing(true);
         this.loadingFooter.addView(this.loadingProgressBar);
      }

   }

   @Override
   public void onRefreshStarted(View view) {
      // A pull gesture becomes a load-more request: the indicator stops at once, and
      // notifyLoadMore fires unless the footer bar is already attached.
      if(!this.isLoadingFooterShown()) {
         this.refreshLayout.setRefreshComplete();
         this.notifyLoadMore();
      }

   }

   /**
    * Stops the poll loop after its current sleep.
    */
   public void recycle() {
      this.polling = false;
   }

   public interface MessageListCallback {
      void onPollTick();

      void onLoadMore();

      void onRefresh();
   }

   /**
    * Refreshes the rows and scrolls to the last one; smooth scrolls at once, otherwise after the
    * adapter change has been applied.
    */
   public void scrollToBottom(boolean smooth) {
      refreshList(smooth);
   }
}

/*
 * Keyword search inside one conversation. The screen opens with the conversation ids from
 * startSearch and focuses the input through a runnable posted 150 ms after creation. doSearch
 * checks the typed text, skips a repeat of the previous keyword, and starts a TaskRunner request.
 * The search callback can read the keyword through getKeyWord. The footer moves between Loading,
 * Idle and TheEnd, and onDestroy cancels the latest request.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.ChatMsgAdapter;
import com.sysadex.enterprise.R;

import java.util.List;

public class SearchConversationInputActivity extends MelveNixFragmentActivity
    implements AdapterView.OnItemClickListener, View.OnClickListener {

  private TextView searchButton;

  private LoadingFooter footerLoader;

  EditText searchEdit;
  View chatLayout;
  View emptyView;
  ChatMsgAdapter adapter;
  TextView searchContentView;

  String groupId;
  private String userId;
  private String publicId;
  private String chatter;
  Handler mHandler;

  ListView mListView;
  List<MessageItem> messages = null;
  private int requestId = -1;
  /**
   * Holds the keyword of the last request sent, and is compared against the new text to detect a
   * repeat.
   */
  private String lastKeyWord;

  /**
   * Returns the keyword of the latest non-empty search, or null before the first one.
   */
  public String getKeyWord() {
    return mKeyWord;
  }

  private String mKeyWord;
  boolean hasSearched = false;

  final void updateFooterState() {
    if (messages != null && messages.isEmpty() == false) {
      showFooterIdle();
    } else {
      showFooterEnd();
    }
  }

  private void showFooterEnd() {
    footerLoader.setState(FooterState.TheEnd);

  }

  private void showFooterIdle() {
    footerLoader.setState(FooterState.Idle);
  }

  /**
   * Empty text only shows a toast. Text equal to the last keyword clears the box and hides the
   * keyboard without a new request. Any other text is recorded and sent: typing "abc" sends, "abc"
   * again clears, and "abd" sends again.
   */
  final void doSearch() {
    String keyword = searchEdit.getText().toString();

    if (StringUtils.isNotEmpty(keyword) == false) {
      ToastUtil.showToastMessage(SearchConversationInputActivity.this, "你未输入任何字符");
    } else {
      // mKeyWord is updated even when the keyword repeats and no request goes out.
      mKeyWord = keyword;

      if (lastKeyWord != null && lastKeyWord.equals(keyword)) {
        searchEdit.setText("");
        AppUtils.hideKeyboard(SearchConversationInputActivity.this);
      } else {
        lastKeyWord = keyword;
        footerLoader.setState(FooterState.Loading);
        // Only the newest request id is kept, so onDestroy can cancel only that one.
        requestId =
            TaskRunner.sendForResult(null, new SearchConversationInputSearchCallback(
                SearchConversationInputActivity.this));
      }
    }
  }

  /**
   * Unlike the type-filtered screen, this starter sends no message-type extras.
   */
  public static void startSearch(int code, Activity activity, String groupId, String publicId,
      String userId, String chatter) {
    Intent intent = new Intent(activity, SearchConversationInputActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("publicId", publicId);
    intent.putExtra("userId", userId);
    intent.putExtra("chatter", chatter);
    activity.startActivityForResult(intent, code);
    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  private void readIntentExtras(Intent data) {
    Bundle extras = data.getExtras();
    if (extras != null) {
      groupId = extras.getString("groupId");
      CacheService.setCurrentGroupId(groupId);
      publicId = extras.getString("publicId");
      userId = extras.getString("userId");
      chatter = extras.getString("chatter");
    }
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.chat_search_input_layout);

    mHandler = new Handler();
    chatLayout = findViewById(R.id.chat_lay);

    searchEdit = (EditText) findViewById(R.id.txtSearchedit);

    searchButton = (TextView) findViewById(R.id.searchBtn);
    // The button beside the input is labelled as a cancel button.
    searchButton.setText(R.string.btn_cancel);

    searchButton.setVisibility(View.VISIBLE);

    readIntentExtras(getIntent());

    mListView = (ListView) findViewById(R.id.listview);

    footerLoader = new LoadingFooter(this);
    // The footer is added before setAdapter and cannot be selected.
    mListView.addFooterView(footerLoader.getView(), null, false);
    adapter =
        new ChatMsgAdapter(this, publicId, groupId, userId,
            new SearchConversationInputResultListener(this));
    mListView.setAdapter(adapter);
    mListView.setOnTouchListener(new SearchConversationInputTouchListener(this));
    searchContentView = (TextView) findViewById(R.id.search_content);
    if (chatter != null) {
      searchContentView.setText(chatter);
    }
    searchEdit.setOnEditorActionListener(new SearchConversationInputEditorActionListener(this));
    emptyView = findViewById(R.id.search_empty);

    searchButton.setOnClickListener(new SearchConversationInputClickListener(this));

    // The runnable goes on a Handler created on the UI thread, 150 milliseconds after the layout
    // is set.
    mHandler
        .postDelayed(new SearchConversationInputFocusRunnable(this), 150l);
  }

  @Override
  protected void onDestroy() {
    // Cancels the last request sent, if any, before the activity goes away.
    if (requestId != -1) {
      TaskRunner.getInstance().getPrimaryQueue()
          .cancelTask(requestId, true);
    }
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

  }

  @Override
  protected void onPause() {

    super.onPause();
  }

  @Override
  protected void onResume() {

    super.onResume();
  }

  @Override
  protected void setupTitleBar() {
    super.setupTitleBar();
  }
}

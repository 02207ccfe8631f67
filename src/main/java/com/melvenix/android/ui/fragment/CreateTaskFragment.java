/*
 * Screen for creating a new task or editing an existing one: onCreate sets the layout, then
 * initViews finds the widgets, loadIntentData reads the extras and fills the form, and
 * bindListeners attaches the handlers, an order each later step relies on because it uses fields
 * the earlier ones set. Whether a Task extra is present decides the mode, kept in isNewTask, which
 * switches the title bar, the visible rows and the request sent on submit. Executors live in
 * executorItems, which ends with a null entry after the real executors, and the code here
 * recomputes the comma-joined executorIds whenever it rebuilds that list. Content length is
 * counted in weighted units against a limit of 1000, and submission runs through validateAndSubmit
 * into submitTask.
 */
package com.melvenix.android.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dailog.NonStoppingDatePickerDialog;
import com.melvenix.android.domain.Status;
import com.melvenix.android.domain.Task;
import com.melvenix.android.domain.User;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.auth.task.TaskRequests;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.android.ui.adapter.UserHeaderAdapter2;
import com.melvenix.android.ui.view.ExpressionPanel2;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EmojiUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateTaskFragment extends SwipeBackActivity implements View.OnClickListener {
	
	public static final String SELECTED_PERSON_KEY = "selected_person_key";
	String content;
	boolean layoutPending = false;
	private final int maxExecutors = 6;
	private GridView executorGridView;
	private RelativeLayout executorsGrid;
	private UserHeaderAdapter2 executorAdapter;
	private RelativeLayout finishDateLayout;
	private RelativeLayout scopeLayout;
	private TextView scopeText;
	TextView finishDateText;
	/**
	 * Scope sent with a new task; starts as "private" and is replaced by the scope picker result
	 * in onActivityResult.
	 */
	private String visibility = "private";
	private String groupId;
	private String groupName;
	private Button createButton;
	RelativeLayout attachsDetailLayout;
	TextView expandText;
	private ExpressionPanel2 emojiPanel;
	private String forwardContent;
	private String taskOwner;
	HighLightTextView forwardContentView;
	String needFinishDate = "";
	private LinearLayout forwardLayout;
	LinearLayout attachsLayout;
	private ImageButton mentionButton;
	private ImageButton topicButton;
	/**
	 * Index in the content text where the mention list from the reply-contact picker is spliced
	 * in; the character at this index, if any, is dropped by the splice.
	 */
	int atPosition = 0;
	private EditText contentEdit;
	private View taskLayout;
	/**
	 * Users behind the current executors, filled from executorItems in setupExecutorGrid and
	 * replaced after each executor pick.
	 */
	List<User> selectedUsers = new ArrayList<User>();
	/**
	 * Picker state: formatFinishDateText fills these from the finish date, and showDatePicker and
	 * showTimePicker open on them; month follows Calendar and is zero-based.
	 */
	int year;
	int dayOfMonth;
	int month;
	int hour;
	int minute;
	/**
	 * Executor cells for the grid; both loadIntentData paths and onExecutorsSelected leave a
	 * trailing null entry after the real executors.
	 */
	List<Task.Executor> executorItems = new ArrayList<Task.Executor>();
	private SpannableString spannableContent;
	/** 控制任务字数显示的 文本 */
	TextView wordCountText;
	int position = 0;
	Status extraData;
	private Task task;
	public static final int REQUEST_CODE_11 = 11;
	public static final int REQUEST_CODE_12 = 12;
	/**
	 * Request code matched in onActivityResult for the scope picker result.
	 */
	public static final int REQUEST_SELECT_SCOPE = 13;
	/**
	 * Request code matched in onActivityResult for the executor picker result, which is read from
	 * EXECUTOR_RESULT_KEY.
	 */
	public static final int REQUEST_SELECT_EXECUTOR =14;
	public static final int REQUEST_CODE_21 =21;
	public static final int REQUEST_CODE_22 =22;
	public static final int REQUEST_CODE_23 =23;
	public static final int REQUEST_CODE_24 =24;
	/**
	 * Request code matched in onActivityResult for the mention picker opened by
	 * startSelectReplyContact.
	 */
	public static final int REQUEST_SELECT_REPLY_CONTACT = 25;
	boolean isNewTask = true;
	private static final int GRID_COLUMN_COUNT = 4;
	public static final String FORWARD_CONTENT_KEY = "forwardContent";
	public static final String TASK_OWNER_KEY = "task_owner";
	public static final String EXECUTOR_RESULT_KEY = "get_excutor_result_key";
	/**
	 * Limit for the weighted length from calcTextLength; the remaining count shown to the user is
	 * this minus that length.
	 */
	private int maxTextLength = 1000;
	ProgressDialog mProgressDialog;
	String todoId = null;
	FeedType category;
	private String sourceId;
	private Integer sourceType;
	/**
	 * Comma-joined executor ids sent with both the create and the update request; rebuilt by
	 * updateExecutorIds.
	 */
	private String executorIds;
	ArrayList<Person> selectedPersons = new ArrayList<Person>();

	boolean isEnabled = true;

	private TextWatcher mTextWatcher = new ContentTextWatcher(this);

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Must run before loadIntentData, which writes into contentEdit, wordCountText,
		// finishDateText and the layouts found here.
		attachsLayout = (LinearLayout)findViewById(R.id.attachs_layout);
		attachsDetailLayout = (RelativeLayout)findViewById(R.id.attachs_detail_layout);
		createButton = (Button) findViewById(R.id.btn_task_create);
		executorsGrid = (RelativeLayout) findViewById(R.id.task_executors_grid);
		finishDateLayout = (RelativeLayout) findViewById(R.id.task_finish_date);
		scopeLayout = (RelativeLayout) findViewById(R.id.task_scope);
		scopeText = (TextView) findViewById(R.id.tv_task_private);
		forwardLayout = (LinearLayout)findViewById(R.id.task_executors_ll_forward);
		expandText = (TextView)findViewById(R.id.task_executors__tv_expand);
		forwardContentView = (HighLightTextView)findViewById(R.id.tv_forward_content);
		finishDateText = (TextView) findViewById(R.id.tv_task_finish_date);
		contentEdit = (EditText) findViewById(R.id.content);
		taskLayout = findViewById(R.id.layout_task);
		wordCountText = (TextView) findViewById(R.id.tv_num);
		mentionButton = (ImageButton) findViewById(R.id.task_new_act_mention);
		topicButton = (ImageButton) findViewById(R.id.task_new_act_topic);
        smileButton = (ImageButton) findViewById(R.id.task_new_act_smile);
        contentEdit = (EditText) findViewById(R.id.content);
        // The panel is bound to the content editor and the screen root, so it needs contentEdit
        // assigned first.
        emojiPanel = new ExpressionPanel2(this, contentEdit, findViewById(R.id.task_new_root));
	}
	
	private void bindListeners() {
		ViewTreeObserver viewTreeObserver = forwardContentView.getViewTreeObserver();
		// Cleared before the pre-draw listener is attached so that listener starts from a known
		// state.
		layoutPending = false;
		viewTreeObserver.addOnPreDrawListener(new TaskPreDrawListener(this));
		emojiPanel.setOnClickListener(new TaskHelpClickListener(this));
		emojiPanel.setOnChangeListener(new CreateTaskKeyboardListener(this));
        smileButton.setOnClickListener(this);
        // Registered after loadIntentData has already filled the editor, so that initial text does
        // not pass through the watcher.
        contentEdit.addTextChangedListener(mTextWatcher);
		
		findViewById(R.id.task_new_scrollview).setOnTouchListener(new CreateTaskTouchListener(this));
		
		finishDateLayout.setOnClickListener(new CreateTaskSubmitClickListener(this));
		scopeLayout.setOnClickListener(new CreateTaskSecondClickListener(this));
		createButton.setOnClickListener(new TaskSubmitAltClickListener(this));
		taskLayout.setOnClickListener(new TaskHideKeyboardListener(this));
		mentionButton.setOnClickListener(new TaskPickerClickListener(this));
		topicButton.setOnClickListener(new EmptyClickListener(this));
		
	}

	/**
	 * 加载intent数据
	 */
	private void loadIntentData() {
		// The task extra picks the mode: non-null means editing an existing task, null means
		// creating one.
		task = (Task) getIntent().getSerializableExtra("task");
		todoId = getIntent().getStringExtra("todo_id");
		category = (FeedType)getIntent().getSerializableExtra("category");
		sourceId = getIntent().getStringExtra("sourceId");
		// Defaults to -1 when the extra is absent; submitTask passes this value to the create
		// request.
		sourceType = getIntent().getIntExtra("sourceType", -1);
		// Called only after task is read, because the title and right button text depend on
		// whether it is null.
		setupTitleBar();
		if (task != null) {
			isNewTask = false;
			// Appends the null entry the grid keeps after the real executors; executorItems then
			// shares this same list object with the task.
			task.executors.add(null);
			executorItems = task.executors;
			contentEdit.setText(task.content);
			wordCountText.setText(getRemainingCountText());
			// In edit mode the create button is hidden and the scope row removed; saving goes
			// through the title bar button instead.
			createButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.task_executors_lineaer).setVisibility(View.VISIBLE);
			findViewById(R.id.task_scope).setVisibility(View.GONE);
			finishDateText.setText(formatFinishDateText());
			int paddingSize = getGridHorizontalPadding();
			executorAdapter = new UserHeaderAdapter2(this, executorItems);
			executorAdapter.setItemPadding(paddingSize);
			// The forwarded block is shown only when both the original author and the original
			// content are present, rendered as "@name:content".
			if (CommonUtils.isBlankOrNull(task.origUserName)
					|| CommonUtils.isBlankOrNull(task.origContent)) {
				forwardLayout.setVisibility(View.GONE);
				forwardContentView.setVisibility(View.GONE);
			} else {
				forwardLayout.setVisibility(View.VISIBLE);
				forwardContentView.setVisibility(View.VISIBLE);
				setForwardText("@" + task.origUserName + ":"
						+ task.origContent);
			}
			// Fetches the status behind the task while a blocking progress dialog shows; the
			// result is handled by TaskAttachmentCallback.
			loadTaskDetail();
		} else {
			isNewTask = true;
			createButton.setVisibility(View.VISIBLE);
			findViewById(R.id.task_executors_lineaer).setVisibility(View.VISIBLE);
			findViewById(R.id.task_scope).setVisibility(View.VISIBLE);
			forwardContent = getIntent().getStringExtra(FORWARD_CONTENT_KEY);
			taskOwner = getIntent().getStringExtra(TASK_OWNER_KEY);
			if (StringUtils.isNotEmpty(forwardContent)) {
				DebugLog.logWithTag("lenght", "getCount(forwardContent) == "+countTextLength(forwardContent));
				// The check uses the weighted count from countTextLength, but the cut keeps the
				// first 140 characters of the string.
				if (countTextLength(forwardContent) > 140) {
					setContentText(forwardContent.substring(0, 140));
				} else {
					setContentText(forwardContent);
				}
				wordCountText.setText(getRemainingCountText());
				forwardLayout.setVisibility(View.VISIBLE);
				forwardContentView.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(taskOwner)) {
					setForwardText(forwardContent);
				} else {
					setForwardText("@" + taskOwner + ":"
							+ forwardContent);
				}
			} else {
				forwardLayout.setVisibility(View.GONE);
				forwardContentView.setVisibility(View.GONE);
			}
			finishDateText.setText(formatFinishDateText());
			int paddingSize = getGridHorizontalPadding();
			if (executorItems == null) {
				executorItems = new ArrayList<Task.Executor>();
			}
			
			// A new task starts with the signed-in user as its first executor, neither director
			// nor finished, followed by the null entry.
			Task.Executor ownerItem = new Task.Executor();
			ownerItem.user = AccountSession.getUser();
			ownerItem.isDirector = false;
			ownerItem.isFinish = false;
			executorItems.add(ownerItem);
			
			executorItems.add(null);
			executorAdapter = new UserHeaderAdapter2(this, executorItems);
			executorAdapter.setItemPadding(paddingSize);
		}
		setupExecutorGrid();
	}

	/**
	 * 设置执行人Grid
	 */
	private void setupExecutorGrid() {
		// Inflated without a parent and then added to executorsGrid, whose height updateGridLayout
		// sets from the item count.
		View view = LayoutInflater.from(this).inflate(R.layout.private_header_grid,
                null);
		executorGridView = (GridView) view.findViewById(R.id.gridview);
		// executorItems still holds the trailing null here, so the joined ids end with a comma:
		// owner id "7" followed by null gives "7,".
		updateExecutorIds(executorItems);
		executorGridView.setAdapter(executorAdapter);
		executorGridView.setNumColumns(GRID_COLUMN_COUNT);
		executorsGrid.addView(view);
		updateGridLayout();
		executorGridView
				.setOnItemClickListener(new TaskPersonItemClickListener(this));
		// Rebuilds selectedUsers from executors that carry a user; the null entry and entries
		// without a user are skipped.
		for (Task.Executor teh : executorItems) {
			if (selectedUsers == null) {
				selectedUsers = new ArrayList<User>();
			}
			if (teh != null && teh.user != null) {
				selectedUsers.add(teh.user);
			}
		}
	}
	
	/**
	 * 加载数据
	 */
	private void loadTaskDetail() {
		ProgressDialogHelper.getInstance().showProgressDialog(this, "正在加载中...", true, false);
		JsonRequest statusShow = StatusRequests.getStatusShow(task.statusId,
				null);
		NetworkHub.getInstance().getPrimaryEngine()
				.execute(statusShow, MelvenixApplication.getContext(), new TaskAttachmentCallback(this));
	}

	/**
	 * Returns the remaining allowance as text and recolors the counter as a side effect: grey when
	 * empty or within the limit, red once it goes negative. Blank content shows the full 1000
	 * without counting.
	 */
	final String getRemainingCountText() {
		String text = "";
		if (CommonUtils.isBlankOrNull(contentEdit.getText().toString().trim())) {
			wordCountText.setTextColor(Color.rgb(190, 190, 190));
			text = String.valueOf(maxTextLength);
		} else {
			int textLen = calcTextLength();
			int wordCount = maxTextLength - textLen;
			boolean canSave = (wordCount > -1);
			if (canSave) {
				wordCountText.setTextColor(Color.rgb(190, 190, 190));
			} else {
				wordCountText.setTextColor(Color.rgb(255, 0, 0));
			}
			text = String.valueOf(wordCount);
		}
		return text;
	}

	/**
	 * 计算输入框内容长度
	 */
	private int calcTextLength() {
		String content = contentEdit.getText().toString().trim();
		String regxStr = "(http[s]?://[a-zA-Z0-9!\"#$%&'()*+,-./:;<=>?@[\\\\]^_`{|}~]*)(\\s)*";
		Pattern regx = Pattern.compile(regxStr);
		Matcher match = regx.matcher(content);
		int URLCount = 0;
		while (match.find()) {
			URLCount++;
			// Removes every occurrence of the matched URL, while the matcher keeps scanning the
			// original string.
			content = content.replace(match.group(1), "");
		}
		return URLCount * 10 + countTextLength(content);
	}

	final void showDatePicker() {
		// Opens on the date that formatFinishDateText stored in the fields; the chosen value is
		// handled by TaskDateSetListener.
		Dialog dialog = new NonStoppingDatePickerDialog(this,
				new TaskDateSetListener(this), year, month,
				dayOfMonth);
		dialog.show();
	}

	final void showTimePicker() {
		// 24-hour picker opened on the stored hour and minute; the choice goes to
		// TaskTimeSetListener.
		Dialog dialog = new TimePickerDialog(this,
				new TaskTimeSetListener(this), hour, minute, true);
		dialog.show();
	}

	final void doNothing() {
	}

	final void selectScope() {
		// Passes the current scope so the picker can show it; the result returns under
		// REQUEST_SELECT_SCOPE.
		Intent intent = new Intent(this, TaskScopeFragment.class);
		intent.putExtra("visibility", visibility);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		startActivityForResult(intent, REQUEST_SELECT_SCOPE);
	}
	
	final void validateAndSubmit() {
		// Checks run in order: network, empty content, then length; only the first failure is
		// reported and nothing is sent.
		content = contentEdit.getText().toString();
		String wordCount = getRemainingCountText();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showToastWithDuration(this, getString(R.string.no_connection),
					Toast.LENGTH_SHORT);
		} else if (!StringUtils.isNotEmpty(content)) {
			ToastUtil.showToastWithDuration(this, getString(R.string.status_notnull),
					Toast.LENGTH_SHORT);
		} else if (Integer.parseInt(wordCount) < 0) {
			ToastUtil.showToast(this, getString(R.string.status_fulltext_hint));
		} else {
			submitTask();
		}
	}

	/**
	 * 提交任务
	 */
	private void submitTask() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在发送任务，请稍候...");
		mProgressDialog.show();
		// The finish date is sent as the text shown on screen, in the "yyyy-MM-dd HH:mm" form that
		// formatFinishDateText writes.
		needFinishDate = finishDateText.getText().toString();
		FormRequest createTask;
		// A new task is created with source, scope and group; an existing one is updated by its
		// id, and scope and group are not sent.
		if (isNewTask) {
			 createTask = TaskRequests.createTask(sourceType.intValue(), sourceId, null, content,
					needFinishDate, visibility, groupId, "",
					executorIds, AccountSession.getUser().getId());
		} else {
			 createTask = TaskRequests.updateTask(task.id,
					content, needFinishDate, "", executorIds, AccountSession
							.getUser().getId());
		}
		// The outcome is handled by TaskSaveCallback; the progress dialog opened above stays in
		// mProgressDialog.
		NetworkHub.getInstance()
				.getPrimaryEngine()
				.execute(createTask, this, new TaskSaveCallback(this));
	
	}

	/**
	 * 格式化完成日期
	 * @return 完成日期格式化字符串
	 */
	private String formatFinishDateText() {
		 SimpleDateFormat format = new SimpleDateFormat(
		 "yyyy-MM-dd HH:mm");
		 Date needFinishDate = null;
		 // Uses the task's stored finish date when there is one, otherwise the current time, and
		 // also copies its parts into the picker fields.
		 if (task != null && task.needFinishDate != null) {
		 	needFinishDate = task.needFinishDate;
		 } else {
			 needFinishDate = new Date();
		 }
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTime(needFinishDate);
		 year = calendar.get(Calendar.YEAR);
		 month = calendar.get(Calendar.MONTH);
		 dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		 hour = calendar.get(Calendar.HOUR_OF_DAY);
		 minute = calendar.get(Calendar.MINUTE);
		 return format.format(needFinishDate);
	}
	
	/**
	 * 更新Grid布局
	 */
	private void updateGridLayout() {
		int rows = 0;
		if (null != executorItems) {
			// Rows are the item count divided by 4, rounded up; the trailing null entry counts as
			// an item.
			if (executorItems.size() % GRID_COLUMN_COUNT == 0) {
				rows = executorItems.size() / GRID_COLUMN_COUNT;
			} else {
				rows = executorItems.size() / GRID_COLUMN_COUNT + 1;
			}
		}
		int totalHeight = 0;
		// When the last row holds a single item the grid is given 81dp for that row instead of
		// 104dp. Five items: 2 rows, 5 % 4 == 1, height 81 + 104 + 30 = 215dp; four items: 1 row,
		// 134dp.
		if (executorItems.size() > 1
				&& executorItems.size() % GRID_COLUMN_COUNT == 1) {
			totalHeight = totalHeight
					+ DeviceUtils.ScreenUtils.dpToPx(81f)
					+ (rows - 1)
					* DeviceUtils.ScreenUtils.dpToPx(104.0f)
					+ DeviceUtils.ScreenUtils.dpToPx(30.0f);
		} else {
			totalHeight = totalHeight + rows
					* DeviceUtils.ScreenUtils.dpToPx(104.0f)
					+ DeviceUtils.ScreenUtils.dpToPx(30.0f);
		}
		executorsGrid.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, totalHeight));

		int padding = getGridHorizontalPadding();
		executorsGrid.setPadding(padding, executorsGrid.getPaddingTop(),
				padding, executorsGrid.getPaddingBottom());
	}

	/**
	 * 计算Grid间隔
	 * @return 间隔值
	 */
	private int getGridHorizontalPadding() {
		int[] screenSize = DeviceUtils.ScreenUtils
				.getScreenSize();
		// Falls back to 480 when the screen size is not available.
		int screenWidth = 480;
		if (screenSize != null && screenSize.length > 0) {
			screenWidth = screenSize[0];
		}
		// Space left after four 55dp cells, divided by 10. If dpToPx(55f) returns 165 on a
		// 1080-pixel screen, (1080 - 660) / 10 = 42.
		int totalMargin = (screenWidth - DeviceUtils.ScreenUtils.dpToPx(55f)
				* GRID_COLUMN_COUNT);
		return totalMargin / 10;
	}

	final void startSelectReplyContact() {
		// Does nothing until a group is set, because the contact picker is scoped by groupId.
		if (!TextUtils.isEmpty(groupId)) {
			AppUtils.hideKeyboard(this);
			Intent intent = new Intent();
			intent.setClass(this, SelectReplyContactActivity.class);
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, REQUEST_SELECT_REPLY_CONTACT);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	/**
	 * Maps users to cached Person records by user id, skipping null users and people whose cached
	 * record is missing or lacks wbUserId.
	 */
	final ArrayList<Person> toPersonList(List<User> result) {
		ArrayList<Person> wbUserList = new ArrayList<Person>();
		if (result != null) {
			for (User u : result) {
				if (u != null) {
					Person person = Cache.getPersonByWbUserId(u.id);
					if (person != null && person.wbUserId != null) {
						wbUserList.add(person);
					}
				}
			}
		}
		return wbUserList;
	}

	/**
	 * Reverse mapping: builds a User with only id, photo URL and name from each Person that has a
	 * wbUserId.
	 */
	private List<User> toWbUserList(List<Person> result) {
		List<User> personList = new ArrayList<User>();
		if (result != null) {
			for (Person p : result) {
				if (p != null && p.wbUserId != null) {
					User person = new User();
					person.id = p.wbUserId;
					person.profileImageUrl = p.photoUrl;
					person.screenName = p.name;
					personList.add(person);
				}
			}
		}
		return personList;
	}
	
	/**
	 * 更新执行人IDs
	 * @param updateUserList 执行人列表
	 */
	private void updateExecutorIds(List<Task.Executor> updateUserList) {
		StringBuffer sb = new StringBuffer();
		// A null or empty list gives an empty string instead of reaching the trailing-comma trim
		// below.
		if (updateUserList == null || updateUserList.size() == 0) {
			executorIds = "";
		} else {
			// Null entries still add a comma, so [A, null] with A's id "1" builds "1,," and the
			// trim leaves "1,".
			for (Task.Executor user : updateUserList) {
				if (user != null && user.user != null) {
					sb.append(user.user.id);
					sb.append(",");
				} else {
					sb.append(",");
				}
			}
			executorIds = sb.substring(0, sb.length() - 1);
		}
	}

	/**
	 * Pads month and day to two digits; the time part is read from the hour and minute fields.
	 * With month 3, day 7, field hour 9 and field minute 5 the tail is "-03-07 09:05".
	 */
	final String buildDateString(int year, int month, int day, int hour,
			int minute) {
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append("-");
		if (month < 10) {
			sb.append("0");
		}
		sb.append(month);
		sb.append("-");
		if (day < 10) {
			sb.append("0");
		}
		sb.append(String.valueOf(day) + " ");
		if (this.hour < 10) {
			sb.append("0" + this.hour);
		} else {
			sb.append(String.valueOf(this.hour));
		}

		sb.append(":");
		if (this.minute < 10) {
			sb.append("0" + this.minute);
		} else {
			sb.append(String.valueOf(this.minute));
		}
		return sb.toString();
	}

	/**
	 * 解析字符长度
	 * @param spannableString 字符串
	 * @return 长度
	 */
	private int countTextLength(String spannableString) {
		int englishCount = 0;
		int length = 0;
		// The GBK byte count minus the character count gives the characters stored as two bytes,
		// here held in englishCount; the rest count as half a unit, rounded up. "ab中" has 4 bytes
		// and 3 characters: 1 + ceil(2/2) = 2.
		try {
			englishCount = String.valueOf(spannableString).getBytes("GBK").length
					- spannableString.length();
			length = spannableString.length() - englishCount;
			if (length > 0) {
				length = (length / 2) + (length % 2);
			} else {
				length = 0;
			}
			length = englishCount + length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * 设置内容文本（带有表情）
	 * @param content 文本
	 */
	private void setContentText(String content) {
		// Bracketed tokens such as [x] are turned into emoji spans before the text goes into the
		// editor.
		spannableContent = EmojiUtils.toEmojiSpannable(CreateTaskFragment.this, content,
				"\\[\\S*?\\]");
		contentEdit.setText(spannableContent);

		// Puts the caret at the end so typing continues after the inserted text.
		contentEdit.setSelection(contentEdit.getText().length());
	}

	/**
	 * 设置转发的文本（带有表情）
	 * @param content 转发文本
	 */
	private void setForwardText(String content) {
		spannableContent = EmojiUtils.toEmojiSpannable(CreateTaskFragment.this, content,
				"\\[\\S*?\\]");
		// Reuses spannableContent, so it holds whichever text was set last, content or forward.
		forwardContentView.setText(spannableContent, "", "");
	}

	public void onExecutorsSelected(List<User> result) {
		List<Task.Executor> updateUserList = new ArrayList<Task.Executor>();
		// A null result changes nothing; an empty list leaves only the null entry.
		if (result != null) {
			for (User teh : result) {
				Task.Executor executor = new Task.Executor();
				executor.user = teh;
				executor.isDirector = false;
				executor.isFinish = false;
				// Keeps the director and finished flags of anyone who was already an executor,
				// matched by user id; new picks start with both false.
				for (Task.Executor another : executorItems) {
					if (another != null) {
						if (another.user.id != null
								&& another.user.id.equals(teh.id)) {
							executor.isDirector = another.isDirector;
							executor.isFinish = another.isFinish;
							break;
						}
					}
				}
				updateUserList.add(executor);
			}
			// Ids are computed before the null entry is appended, so two picks with ids "1" and
			// "2" give "1,2" with no trailing comma.
			updateExecutorIds(updateUserList);
			updateUserList.add(null);
			executorItems = updateUserList;
			// The adapter exists after loadIntentData, so before that only the list and ids are
			// replaced.
			if (executorAdapter != null) {
				updateGridLayout();
				executorAdapter.setItems(executorItems);
				executorAdapter.notifyDataSetChanged();
			}
		}
	}

	// ------------------------------override------------------------

	/**
	 * 重写onActivityResult
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT_EXECUTOR
				&& resultCode == RESULT_OK && data != null) {
			// The picker returns Person records; they are turned into minimal User objects before
			// rebuilding the executor list.
			List<Person> result = (List<Person>) data.getSerializableExtra(EXECUTOR_RESULT_KEY);
			selectedUsers.clear();
			selectedUsers = toWbUserList(result);
			onExecutorsSelected(selectedUsers);
		}

		if (requestCode == REQUEST_SELECT_SCOPE
				&& resultCode == RESULT_OK && data != null) {
			visibility = data.getStringExtra("visibility");
			groupId = data.getStringExtra("groupId");
			groupName = data.getStringExtra("groupName");
			// A private scope always shows "私密"; any other scope shows its group name, or "大厅"
			// when none is given.
			if ("private".equals(visibility)) {
				groupName = "私密";
			} else {
				if (!StringUtils.isNotEmpty(groupName)) {
					groupName = "大厅";
				}
			}
			scopeText.setText(groupName);
		}
		
		if (requestCode == REQUEST_SELECT_REPLY_CONTACT
				&& resultCode == RESULT_OK && data != null) {
			boolean at_all = data.getBooleanExtra("at_all", false);
			final String wordCount = contentEdit.getText().toString();
			StringBuffer atName = new StringBuffer();
			// Text before atPosition is kept; the text after skips one character when one exists.
			// "hi @x" with atPosition 3 and one person named N becomes "hi @N x".
			String beforeText = wordCount.substring(0, atPosition);
			String afterText = wordCount.substring(
					atPosition
							+ (atPosition + 1 <= wordCount.length() ? 1
									: 0), wordCount.length());
			// "@ALL " replaces individual names when the picker reports at_all.
			if (at_all) {
				atName.append("@ALL ");
			} else {
				List<Person> list = (List<Person>) data
						.getSerializableExtra("reply_contact_result");
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Person person = list.get(i);
						atName.append("@").append(person.name).append(" ");
					}
				}
			}
			contentEdit.setText(beforeText + atName.toString() + afterText);
			// Caret goes right after the inserted mentions, and the counter is refreshed because
			// the length changed.
			contentEdit.setSelection((beforeText + atName
					.toString()).length());
			wordCountText.setText(getRemainingCountText());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel and only finishes the screen when the panel is
		// already hidden.
		if (emojiPanel.isShowing()) {
			emojiPanel.hide();
		} else {
			finish();
		}
	}
	
	ImageButton smileButton;
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
         case R.id.task_new_act_smile:
             // Toggles between the emoji panel and the soft keyboard so only one of them is open
             // at a time.
             if (emojiPanel.isShowing()) {
                 emojiPanel.hide();
                 AppUtils.showKeyboard(this, contentEdit);
             } else {
                 AppUtils.hideKeyboard(this);
                 emojiPanel.show();
             }
             break;

         default:
             break;
     }
	}

	/**
	 * 建立任务Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.task_new);
        initTitleBar(this);
        initViews();
        loadIntentData();
        bindListeners();
	}

    @Override
    protected void onDestroy() {
    	// Releases the panel's resources and drops the reference before the activity is torn down.
    	emojiPanel.recycle();
    	emojiPanel = null;
    	super.onDestroy();
    }

	/**
	 * 初始化TitleBar
	 */
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		
		// No task means create mode with a "创建" button; otherwise detail mode with "保存". Both
		// route the right button to TaskSubmitClickListener.
		if (task == null) {
			titleBar.setTopTitle("创建任务");
			titleBar.setRightBtnText("创建");
			titleBar.setRightBtnStatus(View.VISIBLE);
		} else {
			titleBar.setTopTitle("任务详情");
			titleBar.setRightBtnText("保存");
			titleBar.setRightBtnStatus(View.VISIBLE);
		}
		titleBar.setTopRightClickListener(new TaskSubmitClickListener(this));
	}
}

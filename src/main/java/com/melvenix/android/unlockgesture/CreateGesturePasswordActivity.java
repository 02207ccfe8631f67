/*
 * Screen where the user sets or changes the app's gesture password by drawing a pattern twice, or
 * removes the password. Drawing events reach CreatePatternListener, which moves the screen between
 * PatternStage values through setStage. setStage updates the hint, enables or disables drawing,
 * and runs each stage's own step, such as a delayed clear, a preview of the first pattern, or
 * saving. The stage and the first pattern survive recreation through the instance state bundle.
 * Both saving and removing set a result and finish the activity.
 */
package com.melvenix.android.unlockgesture;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.unlockgesture.LockPatternView.PatternCell;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.List;

public class CreateGesturePasswordActivity extends MelveNixFragmentActivity {

	/** 保存选择的手势 */
	protected List<LockPatternView.PatternCell> chosenPattern = null;

	/**
	 * Set in onCreate before any stage can reach saving.
	 */
	private LockPatternStore passwordHelper;

	/** 当前完成的阶段 */
	PatternStage stage = PatternStage.Introduction;

	/** 绘制手势后 延迟清除图案 */
	Runnable clearPatternTask;

	private EditText dummyInput;

	/** 手势监听 */
	protected LockPatternView.PatternViewListener patternListener;

	/**
	 * A 3x3 grid of preview views indexed [row][column], matching the cell coordinates used by the
	 * lock view.
	 */
	private View[][] previewCells = new View[3][3];

	protected TextView statusText;

	LockPatternView lockPatternView;

	/**
	 * Bundle keys for the stage ordinal and the serialised first pattern.
	 */
	private static final String STAGE_KEY = "uiStage";
	private static final String PATTERN_KEY = "chosenPattern";
	/**
	 * Result code returned to the caller both after saving and after removing the password.
	 */
	public static int resultCode = 1;
	private static final String EMPTY_VALUE = "empty";

	/**
	 * 手势模式状态的描述
	 */
	protected enum PatternStage {
		/**
		 * Each stage carries a hint, a CreateMode and whether drawing is allowed. FirstChoiceValid
		 * and ChoiceConfirmed block drawing because setStage moves on from them at once. The
		 * ordinal is stored in the saved state, so reordering the constants changes which stage a
		 * restored screen resumes in.
		 */
		Introduction("绘制解锁图案", CreateMode.Cancel, EMPTY_VALUE, true), ChoiceTooShort(
				"至少连接4个点,请重试", CreateMode.Retry, EMPTY_VALUE, true), FirstChoiceValid(
				"图案已记录", CreateMode.Retry, EMPTY_VALUE, false), NeedToConfirm(
				"请再次绘制解锁图案", CreateMode.Cancel, EMPTY_VALUE, true), ConfirmWrong(
				"与上次输入不一致，请重试", CreateMode.Cancel, EMPTY_VALUE, true), ChoiceConfirmed(
				"确认保存新解锁图案", CreateMode.Cancel, EMPTY_VALUE, false);

		private String suggestion;

		private CreateMode createMode;

		private String empty;

		private boolean patternEnabled;

		private PatternStage(String suggestion, CreateMode createMode,
				String empty, boolean patternEnabled) {
			this.empty = empty;
			this.createMode = createMode;
			this.suggestion = suggestion;
			this.patternEnabled = patternEnabled;
		}
	}

	/**
	 * Pairs a label with an enabled flag for each mode a stage can name.
	 */
	enum CreateMode {
		Cancel("cancel", true), CancelDisabled("cancel", false), Retry(
				"createagain", true), RetryDisabled("createagain", false), Gone(
				EMPTY_VALUE, false);

		private String text;
		private boolean enabled;

		private CreateMode(String text, boolean enabled) {
			this.text = text;
			this.enabled = enabled;
		}
	}

	/**
	 * Builds the clear task and the pattern listener before onCreate runs, so both exist when the
	 * lock view is given the listener.
	 */
	public CreateGesturePasswordActivity() {
		clearPatternTask = new ClearPatternTask(this);
		patternListener = new CreatePatternListener(this);
	}

	/**
	 * Maps the nine preview views row by row, so preview_n sits at row n/3, column n%3; for
	 * example, preview_5 goes to [1][2].
	 */
	private void initPreviewCells() {
		previewCells = new View[3][3];
		previewCells[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
		previewCells[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
		previewCells[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
		previewCells[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
		previewCells[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
		previewCells[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
		previewCells[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
		previewCells[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
		previewCells[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
	}

	/**
	 * Highlights each cell of the first pattern in the preview grid and does nothing when there is
	 * no first pattern. Cells are only switched on here, never reset.
	 */
	private void showChosenPreview() {
		if (chosenPattern != null) {
			for (PatternCell cell : chosenPattern) {
				previewCells[cell.getRow()][cell.getColumn()]
						.setVisibility(View.VISIBLE);
				previewCells[cell.getRow()][cell.getColumn()]
						.setBackgroundResource(R.drawable.bg_unlockivew_guidecircle_press);
			}
		}
	}

	/**
	 * Removing any pending clear before posting keeps only one clear queued, so the pattern
	 * disappears 500 ms after the latest wrong attempt.
	 */
	private void scheduleClearPattern() {
		lockPatternView.removeCallbacks(clearPatternTask);
		lockPatternView.postDelayed(clearPatternTask, 500L);
	}

	/**
	 * Reports the enabling event only when the lock was off before. It then stores the pattern,
	 * marks the app locked, starts the lock service and returns to the caller with a label in the
	 * result intent.
	 */
	private void saveNewPattern() {
		if (!AppSettings.isAppLocked()) {
			EventReporter.reportEventLabel(
					CreateGesturePasswordActivity.this,
					"settings_gesturepassword", "开启状态");
		}

		this.passwordHelper.savePattern(this.chosenPattern);
		CommonUtils.releaseCallbacks();
		AppSettings.setAppLocked(true);
		ZdLockService.start(this);

		Intent intent = new Intent();
		intent.putExtra("string_safe_lock", "修改手势密码");
		setResult(resultCode, intent);
		finish();

	}

	/**
	 * Shows a two-button dialog. Confirming runs DisableGestureConfirmListener, which turns the
	 * lock off, and the other button's handler does nothing.
	 */
	final void confirmCancel() {
		BaseDialog.ButtonClickListener dialogListener = new DisableGestureConfirmListener(
				this);
		DialogUtils.showButtonDialogOptions(this, "提示",
				"取消手势密码后将可以直接进入应用，你确定取消吗?", "确定",
				dialogListener, "取消", new NoOpDialogListener(this), true, true);
	}

	/**
	 * Records the stage, shows its hint and sets whether drawing is allowed before running the
	 * stage's own step.
	 */
	final void setStage(PatternStage stagegiven) {
		stage = stagegiven;
		if (stage == PatternStage.ChoiceTooShort) {
			statusText.setText(stage.suggestion);
		} else {
			statusText.setText(stage.suggestion);
		}

		if (stage.patternEnabled) {
			lockPatternView.enablePattern();
		} else {
			lockPatternView.disablePattern();
		}

		// Resets the display to Correct first; ChoiceTooShort and ConfirmWrong switch it to Wrong
		// below.
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

		switch (stage) {
		case Introduction:

			lockPatternView.clearPattern();
			break;
		case ChoiceTooShort:
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			scheduleClearPattern();
			break;
		case FirstChoiceValid:
			// Calls itself with NeedToConfirm, so the screen never stays in FirstChoiceValid.
			setStage(PatternStage.NeedToConfirm);
			break;
		case NeedToConfirm:
			lockPatternView.clearPattern();
			// Clears the board and shows the first pattern in the preview so the user can draw it
			// again.
			showChosenPreview();
			break;

		case ConfirmWrong:
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			scheduleClearPattern();
			break;
		case ChoiceConfirmed:
			// Saving finishes the activity, so nothing follows this stage.
			saveNewPattern();
			break;
		default:

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		initTitleBar(this);

		this.passwordHelper = LockPatternStore.getInstance(this);

		dummyInput = new EditText(this);
		dummyInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 传入一个手势视图
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		statusText = (TextView) findViewById(R.id.gesturepwd_create_text);
		// From here on, every stage change caused by drawing comes through this listener.
		lockPatternView.setOnPatternListener(patternListener);

		lockPatternView.setTactileFeedbackEnabled(true);

		initPreviewCells();

		// A fresh start begins at Introduction. A restore first reloads the first pattern so the
		// confirm stages have something to compare against, then re-enters the saved stage.
		if (savedInstanceState == null) {
			this.setStage(PatternStage.Introduction);
		} else {
			final String pattern = savedInstanceState.getString(PATTERN_KEY);
			if (pattern != null) {
				chosenPattern = LockPatternStore.stringToPattern(pattern);
			}
			// Turns the saved ordinal back into a stage; for example, ordinal 3 restores
			// NeedToConfirm.
			PatternStage stateId = PatternStage.values()[savedInstanceState
					.getInt(STAGE_KEY)];
			setStage(stateId);
		}

		// Runs after setStage, so the display ends in Correct mode even for stages that set Wrong.
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
	}

	protected void onResume() {
		super.onResume();
		// When a lock already exists, the screen shows the change-password title again on each
		// resume.
		if (AppSettings.isAppLocked()) {
			titleBar.setTopTitle("修改手势密码");
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the stage as its ordinal and the first pattern as a string through
		// LockPatternStore. The pattern key is absent until a first pattern exists.
		outState.putInt(STAGE_KEY, stage.ordinal());
		if (chosenPattern != null) {
			outState.putString(PATTERN_KEY,
					LockPatternStore.patternToString(chosenPattern));
		}
	}

	protected void onStart() {
		super.onStart();
		if (AppSettings.isAppLocked()) {
			titleBar.setTopTitle("修改手势密码");
		}
	}

	/**
	 * The left button closes the screen. The right button's listener is set in both cases, but the
	 * button is visible only when a lock exists and then offers removing the password.
	 */
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopLeftClickListener(new CancelActivityClickListener(this));

		if (AppSettings.isAppLocked()) {
			titleBar.setTopTitle("修改手势密码");
			titleBar.setRightBtnStatus(View.VISIBLE);
			titleBar.setRightBtnText("取消密码");
		} else {
			titleBar.setTopTitle("设置手势密码");
			titleBar.setRightBtnStatus(View.INVISIBLE);
		}
		titleBar.setTopRightClickListener(new CancelPasswordClickListener(this));
	}
}

/*
 * Lets the user draw a new unlock pattern twice and, when both drawings match, stores it and turns
 * the gesture lock on. Finished drawings reach PatternListener, which reads the current stage and
 * chosenPattern and moves the screen on through setStage. setStage updates the message, enables or
 * disables drawing, and runs the stage's own step, from clearing the view to saving the pattern.
 * The title bar offers back and, when a lock already exists, a button that leads through a
 * confirmation dialog to DisableGestureListener. The stage and the first pattern survive
 * recreation through the saved instance state.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.melvenix.android.unlockgesture.LockPatternView;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.List;

public class CreateGesturePasswordActivity extends BaseActivity {

    private static final String KEY_EMPTY = "empty";
    private static final String KEY_UI_STAGE = "uiStage";
    private static final String KEY_CHOSEN_PATTERN = "chosenPattern";
    /**
     * Result code sent back both after saving a pattern and after DisableGestureListener turns the
     * lock off; it is a mutable static, so changing it affects both paths.
     */
    public static int resultCode = 1;

    private LockPatternUtils passwordManager;

    private EditText hiddenInput;
    /**
     * Package-visible so PatternListener and ClearPatternTask can reach the view directly.
     */
    LockPatternView lockPatternView;
    protected TextView messageView;

    /**
     * The pattern the user first entered when choosing a pattern during the createin phases
     */
    protected List<LockPatternView.PatternCell> chosenPattern = null;

    /**
     * Written by setStage and read by PatternListener to decide what a finished drawing means.
     */
    CreateStage stage = CreateStage.Introduction;

    /**
     * 3x3 grid of small preview dots, indexed [row][column] like the cells of the pattern view.
     */
    private View[][] previewCells = new View[3][3];
    private TitleBar titleBar;

    /**
     * One shared instance, so the removeCallbacks calls in scheduleClearPattern and
     * PatternListener can cancel an earlier posting of it.
     */
    Runnable clearPatternTask;

    /**
     * Both listeners are built here rather than in onCreate, so patternListener already exists
     * when onCreate attaches it to the view.
     */
    public CreateGesturePasswordActivity() {
        clearPatternTask = new ClearPatternTask(this);
        patternListener = new PatternListener(this);
    }

    private void initPreviewCells() {
        // Row-major mapping: preview index = row * 3 + column, so the cell at row 1, column 2 is
        // preview_5.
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
     * Gives every cell of chosenPattern in the preview grid the pressed background and makes it
     * visible; a null pattern leaves the grid untouched.
     */
    private void showPreviewPattern() {
        if (chosenPattern != null) {
            for (LockPatternView.PatternCell cell : chosenPattern) {
                previewCells[cell.getRow()][cell.getColumn()].setVisibility(View.VISIBLE);
                previewCells[cell.getRow()][cell.getColumn()]
                        .setBackgroundResource(R.drawable.bg_unlockivew_guidecircle_press);
            }
        }
    }

    /**
     * Mode attached to each creation stage.
     */
    enum CreateMode {
        /**
         * Each mode pairs a text key with an enabled flag; the Disabled variants share the key of
         * their enabled form.
         */
        Cancel("cancel", true),
        CancelDisabled("cancel", false),
        Retry("createagain", true),
        RetryDisabled("createagain", false),
        Gone("empty", false);

        private CreateMode(String text, boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }

        private String text;
        private boolean enabled;
    }

    /**
     * Keep track internally of where the user is in choosing a pattern.
     */
    protected enum CreateStage {

        /**
         * Each stage carries the message shown above the pattern, a mode, a placeholder key and
         * whether drawing is allowed; onSaveInstanceState stores the stage by ordinal, so
         * reordering these constants changes which stage a restored screen returns to.
         */
        Introduction("绘制解锁图案", CreateMode.Cancel, KEY_EMPTY, true),
        ChoiceTooShort("至少连接4个点,请重试", CreateMode.Retry, KEY_EMPTY, true),
        /**
         * Drawing is off here, but setStage moves on to NeedToConfirm at once, which turns it back
         * on.
         */
        FirstChoiceValid("图案已记录", CreateMode.Retry, KEY_EMPTY, false),
        NeedToConfirm("请再次绘制解锁图案", CreateMode.Cancel, KEY_EMPTY, true),
        ConfirmWrong("与上次输入不一致，请重试", CreateMode.Cancel, KEY_EMPTY, true),
        /**
         * Drawing is disabled so no further pattern can arrive while the save runs.
         */
        ChoiceConfirmed("确认保存新解锁图案", CreateMode.Cancel, KEY_EMPTY, false);

        /**
         *
         * @param suggestion
         *            The message displayed at the top.
         * @param createMode
         *            The mode of this stage.
         * @param empty
         *            Placeholder text.
         * @param patternEnabled
         *            Whether the pattern widget is enabled.
         */
        CreateStage(String suggestion, CreateMode createMode, String empty, boolean patternEnabled) {
            this.empty = empty;
            this.createMode = createMode;
            this.suggestion = suggestion;
            this.patternEnabled = patternEnabled;
        }

        private String empty;
        private CreateMode createMode;
        private String suggestion;
        private boolean patternEnabled;

    }

    protected LockPatternView.PatternViewListener patternListener;

    /**
     * Confirming in the dialog runs DisableGestureListener; the other button goes to
     * CancelDialogListener, whose handler does nothing.
     */
    final void confirmCancelSetting() {

        DialogUtils.showButtonDialogOptions(this, "提示", "取消手势密码后将可以直接进入应用，你确定取消吗?", "确定",
                new DisableGestureListener(this), "取消",new CancelDialogListener(this),true,true);
    }

    /**
     * Central state change: records the stage, shows its message, applies its drawing flag, resets
     * the view to the normal look, then runs the stage's own step.
     */
    final void setStage(CreateStage stage) {
        this.stage = stage;
        if (stage == CreateStage.ChoiceTooShort) {
            messageView.setText(stage.suggestion);

        } else {
            messageView.setText(stage.suggestion);
        }

        if (stage.patternEnabled) {
            lockPatternView.enablePattern();
        } else {
            lockPatternView.disablePattern();
        }
        // Reset to Correct first so a Wrong look from a previous stage does not linger; the two
        // error stages set Wrong again below.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

        switch (this.stage) {
            case Introduction:
                lockPatternView.clearPattern();
                break;
            case ChoiceTooShort:
                // Shows the short pattern in the error look, then wipes it after the delay so the
                // user can try again.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                break;
            case FirstChoiceValid:
                // Recursive call: the stage field ends as NeedToConfirm, so PatternListener never
                // sees FirstChoiceValid.
                setStage(CreateStage.NeedToConfirm);
                break;
            case NeedToConfirm:
                // Clears the first drawing from the large view and mirrors it in the preview grid
                // as a guide for the second drawing.
                lockPatternView.clearPattern();
                showPreviewPattern();
                break;
            case ConfirmWrong:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                break;
            case ChoiceConfirmed:
                // saveNewPattern finishes the activity, so this is the last stage.
                saveNewPattern();
                break;
            default:
                break;
        }
    }


    /**
     * Clears the pattern after a short delay.
     */
    private void scheduleClearPattern() {
        // for now, release pattern in fixed amount of time
        lockPatternView.removeCallbacks(clearPatternTask);
        // Removing the pending task first keeps only one clear scheduled, so repeated errors
        // restart the 500 ms delay instead of queuing several clears.
        lockPatternView.postDelayed(clearPatternTask, 500);
    }

    /**
     * Save chosen pattern.
     */
    private void saveNewPattern() {
        // Checked before the flag is set to true below, so the event is reported only when the
        // lock goes from off to on, not when an existing pattern is changed.
        if (!AppPreferences.isGestureLockEnabled()){
	      /*
	       * 手势密码启用事件统计
	       */
            EventReporter.reportEventLabel(this,"settings_gesturepassword",
                    "开启状态");
        }
        passwordManager.savePattern(chosenPattern);
        CommonUtils.releaseCallbacks();

        // After saving, the lock is marked enabled and ZdLockService is started so it registers
        // its screen receivers.
        AppPreferences.setGestureLockEnabled(true);
        ZdLockService.startLock(this);
        Intent mIntent = new Intent();
        mIntent.putExtra("string_safe_lock", "修改手势密码");
        // The caller gets the shared result code plus a text extra for the lock setting entry.
        setResult(resultCode, mIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.gesturepassword_create);
        findViews();
        passwordManager = LockPatternUtils.getInstance(this);

        hiddenInput = new EditText(this);
        hiddenInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        messageView = (TextView) findViewById(R.id.gesturepwd_create_text);

        // Configure the widget
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        // Initialize the preview points
        initPreviewCells();

        // Without saved state the flow starts at Introduction; otherwise chosenPattern is restored
        // before the stage, because NeedToConfirm's preview and PatternListener's confirm check
        // both read it.
        if (savedInstanceState == null) {
            // first launch. Show title
            setStage(CreateStage.Introduction);
        } else {
            // restore from previous state
            final String patternString = savedInstanceState.getString(KEY_CHOSEN_PATTERN);
            if (patternString != null) {
                chosenPattern = LockPatternUtils.parsePattern(patternString);
            }
            // The stage comes back by ordinal, so it depends on the constant order in CreateStage;
            // a restored FirstChoiceValid moves straight on to NeedToConfirm.
            setStage(CreateStage.values()[savedInstanceState.getInt(KEY_UI_STAGE)]);
        }
        // Forces the normal look even if the restored stage was one of the error stages.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the title choice of initTitleBar, so the title switches to the modify wording
        // whenever a lock already exists.
        if (AppPreferences.isGestureLockEnabled()){
            titleBar.setTopTitle("修改手势密码");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stage is saved by ordinal and the pattern as a string; onCreate reverses both on
        // recreation.
        outState.putInt(KEY_UI_STAGE, stage.ordinal());
        if (chosenPattern != null) {
            outState.putString(KEY_CHOSEN_PATTERN, LockPatternUtils.patternToString(chosenPattern));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppPreferences.isGestureLockEnabled()){
            titleBar.setTopTitle("修改手势密码");
        }
    }



    /**
     * Back finishes the screen; the right button, visible only when a lock already exists, opens
     * the disable dialog, and its listener is attached even when the button is invisible.
     */
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new BackClickListener(this));
        if (AppPreferences.isGestureLockEnabled()){
            titleBar.setTopTitle("修改手势密码");
            titleBar.setRightBtnStatus(View.VISIBLE);
            titleBar.setRightBtnText("取消密码");
        } else {
            titleBar.setTopTitle("设置手势密码");
            titleBar.setRightBtnStatus(View.INVISIBLE);
        }
        titleBar.setTopRightClickListener(new ConfirmCancelClickListener(this));
    }


}

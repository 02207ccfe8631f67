package com.melvenix.android.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

// 显示键盘
class ShowKeyboardTask extends TimerTask {
    final QuitWorkPlaceActivity activity;

    ShowKeyboardTask(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Toggling flips the current keyboard state, so the keyboard is shown only if it was
        // hidden. Runs on the main thread.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

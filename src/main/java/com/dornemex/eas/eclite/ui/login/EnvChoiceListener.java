/*
 * Handles a pick in the bottom environment list. It looks up the chosen label in envNames by index
 * and compares it with six configured labels. A match either applies a numeric environment code
 * and shows a confirming toast, or, for the custom label, opens the activity's loading dialog. A
 * label that matches none of them applies code 0 with the production toast.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.ToastUtil;

import java.util.ArrayList;

class EnvChoiceListener implements BottomListDialog.IndexSelectListener {
    final LoginReqBaseFrameActivity activity;
    /**
     * The index from onIndexPicked is used on this list directly, so the list must hold the labels
     * in the order the dialog displays them. It is a raw ArrayList, so each entry is cast to
     * String on use.
     */
    final ArrayList envNames;
    final String devEnv;
    final String dotestEnv;
    final String qqEnv;
    final String customEnv;
    final String testEnv;
    final String jinshanEnv;

    EnvChoiceListener(LoginReqBaseFrameActivity activity, ArrayList envNames,
                      String devEnv, String dotestEnv, String qqEnv,
                      String customEnv, String testEnv, String jinshanEnv) {
        this.activity = activity;
        this.envNames = envNames;
        this.devEnv = devEnv;
        this.dotestEnv = dotestEnv;
        this.qqEnv = qqEnv;
        this.customEnv = customEnv;
        this.testEnv = testEnv;
        this.jinshanEnv = jinshanEnv;
    }

    @Override
    public void onIndexPicked(int index) {
        // An index outside envNames throws from get, and a non-String entry fails the cast.
        String selectedValue = (String) envNames.get(index);
        // Matching is by label text, and the first equal branch wins. For example, a selected
        // value equal to dotestEnv fails the devEnv check and then applies code 2 with the dotest
        // toast.
        if (devEnv.equals(selectedValue)) {
            EnvironmentConfig.applyEnvironment(activity.activity, 1);
            ToastUtil.showToast(activity.activity, "已切换到dev开发环境");
        } else if (dotestEnv.equals(selectedValue)) {
            EnvironmentConfig.applyEnvironment(activity.activity, 2);
            ToastUtil.showToast(activity.activity, "已切换到dotest验证环境");
        } else if (qqEnv.equals(selectedValue)) {
            EnvironmentConfig.applyEnvironment(activity.activity, 6);
            ToastUtil.showToast(activity.activity, "已切换到QQ验证环境");
        } else if (customEnv.equals(selectedValue)) {
            // Unlike the other branches, this one applies no code and shows no toast. Code 3 is
            // applied instead by CustomEnvDialogListener when its dialog is confirmed.
            activity.showLoadingDialog();
        } else if (testEnv.equals(selectedValue)) {
            EnvironmentConfig.applyEnvironment(activity.activity, 4);
            ToastUtil.showToast(activity.activity, "已切换到test测试环境");
        } else if (jinshanEnv.equals(selectedValue)) {
            EnvironmentConfig.applyEnvironment(activity.activity, 7);
            ToastUtil.showToast(activity.activity, "已切换到金山云验证环境");
        } else {
            EnvironmentConfig.applyEnvironment(activity.activity, 0);
            ToastUtil.showToast(activity.activity, "已切换到正式环境");
        }
    }
}

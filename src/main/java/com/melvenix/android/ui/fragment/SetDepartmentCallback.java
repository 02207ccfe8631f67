/*
 * Applies a department change for SetProfileActivity after the server confirms it. On success the
 * new department is shown and written to UserPrefs, CurrentUser and the "xt_me_department" shell
 * preference. It is also copied into the cached Person if one exists. A toast and a reported event
 * follow.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.EventReporter;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetDepartmentCallback extends TaskCallback {
    final String department;
    final SetProfileActivity activity;
    final String orgId;

    SetDepartmentCallback(SetProfileActivity activity, String department, String orgId) {
        this.activity = activity;
        this.department = department;
        this.orgId = orgId;
    }

    public void handleSetDepartmentResult(ApiResponse result){
        // Once the activity is finishing nothing is applied, including the stored copies, even if
        // the server accepted the change.
        if (activity.isFinishing()) {
            return;
        }

        if (result.isSuccessful()) {
            activity.departmentTextView.setText(department);
            UserPrefs.setDepartment(department);

            CurrentUser.get().setDepartment(department);
            // A blank orgId keeps the current org, so the department can change without touching
            // the org.
            if (!StringUtils.isBlank(orgId)) {
                CurrentUser.get().setOrgId(orgId);
            }
            ShellPreferences.getInstance().putString2("xt_me_department", department);

            Person person = Cache.getPersonDetail(CurrentUser.get().id);
            if (person != null) {
                person.department = department;
                Cache.updatePersonCache(person);
            }
            ToastUtil.showToast(activity, "修改部门成功");
            EventReporter.report(activity, "settings_personal_department_ok");
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleSetDepartmentResult((ApiResponse) object);
    }
}

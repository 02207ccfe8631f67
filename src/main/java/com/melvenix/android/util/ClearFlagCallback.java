package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class ClearFlagCallback extends TaskCallback<ApiResponse> {
    @Override
    public void onResult(ApiResponse response) {
        // The flag is cleared only on success; a failed request leaves it as it was.
        if (response.isSuccessful()) {
            AppCenterHelper.setFisterUploadEnabled(false);
        }
    }
}

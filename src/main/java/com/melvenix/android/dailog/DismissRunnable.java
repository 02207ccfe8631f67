/*
 * Delayed close for a recording that was too short: it deletes the file, dismisses, reports
 * failure and clears tooShort so touches are accepted again.
 */
package com.melvenix.android.dailog;

import java.io.File;

class DismissRunnable implements Runnable {
    final VoiceRecorderDialog dialog;

    DismissRunnable(final VoiceRecorderDialog _dialog) {
        dialog = _dialog;
    }

    public void run() {
        (new File(dialog.filePath)).delete();
        dialog.dismiss();

        if (dialog.listener != null)
            dialog.listener.onRecordFinish(false, null, null, null, 0.0F);

        dialog.tooShort = false;
    }
}

/*
 * Processes the reply to a sign-ad sync. On a successful reply it first stores the record's
 * datetime as the last ad update time, then walks the returned ad array. Each ad is either saved
 * to signAdDao, with its image downloaded first when needed, or deleted by id. Expiry is judged
 * against the record's datetime rather than the device clock. Any exception during this work is
 * caught and logged as a warning, and a failed request does nothing.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.SignAd;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.logging.PrettyLogger;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.DateUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class AdSignCallback implements NetworkCallback<JsonRequest> {
    final MobileCheckInActivity activity;
    final SignRecord record;

    AdSignCallback(MobileCheckInActivity mobileCheckInActivity, SignRecord signRecord) {
        this.activity = mobileCheckInActivity;
        this.record = signRecord;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest request) {
        try {
            JSONObject resp = request.jsonObject;
            if (resp != null && resp.optBoolean("success")) {
                // The update time is stored before the array is processed, so it is already
                // recorded if a later entry throws.
                UserPrefs.setSignAdLastUpdateTime(String.valueOf(this.record.datetime));
                JSONArray data = resp.optJSONArray("data");
                // The record's datetime is taken as milliseconds, and each ad's end time is
                // compared against that instant.
                Date curDate = new Date(this.record.datetime);
                for (int i = 0; i < data.length(); i++) {
                    SignAd ad = new SignAd(data.optJSONObject(i));
                    if (ad != null) {
                        Date adEndDate = DateUtils2.parseWithPattern(ad.getEndTime(), DateUtils.DATE_TIME_FORMAT);
                        // Keep ads that are active, still have alerts left and have not expired; drop the rest.
                        if (ad.getIsOpenActivity() == 1 && ad.getAlertCount() != 0 && curDate.before(adEndDate)) {
                            // The stored copy is read only to decide whether the image must be
                            // fetched again.
                            SignAd storedAd = this.activity.signAdDao.findById4(ad.id);
                            // The image is downloaded only for an ad not yet stored, or one whose
                            // picIdChanged reports a different picture. Otherwise the existing
                            // local file is kept and only the ad data is saved.
                            if (storedAd == null || ad.picIdChanged(storedAd)) {
                                ImageUtils.downloadImage(ad.getRemotePath(), ad.getLocalPath());
                            }
                            this.activity.signAdDao.saveAd(ad);
                        } else {
                            this.activity.signAdDao.deleteById(ad.getId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            PrettyLogger.warning(getClass().getName(), "AD-Exception");
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException error) {
    }
}

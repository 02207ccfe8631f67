/*
 * Picks the cached persons whose active time is newer than a stored per-company timestamp, so that
 * they can be greeted. A process-wide instance reads its on/off switch from AppSettings under the
 * current company key, and setGreetSwitch writes it back under the same key. getPersonsToGreet
 * asks PersonCacheItem for up to 60 new persons and keeps those whose parsed activeTime is later
 * than the stored time. It also records the first person's time in latestActiveTime. If no stored
 * time exists yet, the call only seeds one and greets nobody.
 */
package com.dornemex.eas.eclite.t9;

import android.text.TextUtils;

import com.melvenix.android.config2.AppSettings;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GreetPersonManager {
    private boolean greetSwitch;
    /**
     * Millis of the first returned person's activeTime from the last getPersonsToGreet call. It is
     * 0 when that call found nobody or the time was empty or unparsable, and it is reset only when
     * the switch is on.
     */
    public long latestActiveTime = 0;
    private static GreetPersonManager sInstance;

    /**
     * Creates the instance lazily under the class lock. The switch is read only at creation, so a
     * later change of the current company key does not reload it.
     */
    public static synchronized GreetPersonManager getInstance() {
        if (sInstance == null) {
            sInstance = new GreetPersonManager();
            String curr = ShellPreferences.getInstance().getString3("switch_company_current");
            sInstance.greetSwitch = AppSettings.isContactLatestUpdated(curr);
        }
        return sInstance;
    }

    /**
     * Returns null when the switch is off, when nothing is new, or when no baseline is stored yet;
     * otherwise the list may still be empty.
     */
    public synchronized List<Person> getPersonsToGreet() {
        if (!greetSwitch) return null;
        final int maxPersonsSize = 60;
        List<Person> newPersons = PersonCacheItem.getPersonsNewToGreet(maxPersonsSize);
        latestActiveTime = 0;
        if (newPersons == null || newPersons.isEmpty())
            return null;

        String curr = ShellPreferences.getInstance().getString3("switch_company_current");
        long latestTime = AppSettings.getContactLatestTime(curr);
        // With no baseline, the last person-info update time is stored instead (0 if it is empty
        // or unparsable, so the next call seeds again), and nobody is greeted this round.
        if (latestTime <= 0) {
            String lastUpdateTime = Cache.getLastUpdatePersonInfoUpdateTime();
            AppSettings.setContactLatestTime(curr, parseTimeToMillis(lastUpdateTime));
            return null;
        }
        List<Person> personsToGreet = new ArrayList<Person>();
        for (int i = 0; i < newPersons.size(); i++) {
            Person person = newPersons.get(i);
            long personLatestMillis = StrUtils.isEmptyOrNullString(person.activeTime) ? 0 : parseTimeToMillis(person.activeTime);

            // Only strictly newer times count: a time equal to the baseline, or a missing time
            // (0), is skipped.
            if (personLatestMillis > latestTime) {
                personsToGreet.add(person);
            }
            // Only the first entry sets latestActiveTime, and a first entry with time 0 leaves it
            // at 0.
            if (i == 0) {
                latestActiveTime = personLatestMillis > 0 ? personLatestMillis : latestActiveTime;
            }
        }
        return personsToGreet;
    }

    public synchronized void setGreetSwitch(boolean greetSwitch) {
        this.greetSwitch = greetSwitch;
        String key = ShellPreferences.getInstance().getString3("switch_company_current");
        AppSettings.setContactLatestUpdated(key, greetSwitch);

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Empty input or a parse failure gives
     * 0, which callers treat as no time. A new formatter per call keeps any SimpleDateFormat
     * instance from being shared.
     */
    public long parseTimeToMillis(String strTime) {
        if (TextUtils.isEmpty(strTime)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date d = sdf.parse(strTime);
            return d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

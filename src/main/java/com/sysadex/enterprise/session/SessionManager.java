/*
 * Opens chats with people and signs the user out. openChat looks the id up in the local person
 * cache and starts ChatActivity at once when it is found. On a miss it queues a server request,
 * and PersonLookupCallback opens the chat when the reply arrives. fetchContactAndOpen does the
 * same through the contact lookup, picking the request type by the id's suffix. logout clears the
 * stored sign-in state, tokens, gesture lock and unread count, then closes the main screen.
 */
package com.sysadex.enterprise.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.RegisterFlowUtil;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.setting.unlockgesture.LockPatternUtils;
import com.sysadex.enterprise.ui.setting.unlockgesture.ZdLockService;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.openaccess.ExtPersonsByIdsRequest;
import com.dornemex.eas.eclite.openaccess.ExtPersonsByIdsResponse;
import com.dornemex.eas.eclite.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.openaccess.PersonInfoByIdRequest;
import com.dornemex.eas.eclite.openaccess.PersonsByOidsRequest;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

public class SessionManager {
    public static void openChat(String id, Activity activity) {
        if (activity == null) return;

        ArrayList<String> oids = new ArrayList<String>();
        oids.add(id);
        LinkedList<Person> persons = PersonCacheItem.getPersonsByOids(oids);
        // On a cache miss the toast appears right after the request is queued, before any reply.
        if (persons == null || persons.size() <= 0) {
            fetchPersonAndOpen(id, activity, true);
            ToastUtils.showShortToastAppContext("获取客服中...");
            return;
        }
        // Only the first cached match is used, and a null entry opens nothing.
        Person p = persons.get(0);
        if (p != null) {
            Intent intent = new Intent();
            intent.putExtra("userId", p.id);
            intent.putExtra("header", p);
            intent.putExtra("title", p.name);
            intent.putExtra("hasOpened", p.hasOpened());
            intent.putExtra("defaultPhone", p.defaultPhone);

            intent.setClass(activity, ChatActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    private static void fetchPersonAndOpen(String personId, Activity act, boolean openChat) {
        // An empty or null id sends no request and shows no message.
        if (StrUtils.isEmptyOrNullString(personId)) return;

        PersonsByOidsRequest req = new PersonsByOidsRequest();
        req.setOId(personId);
        req.setToken(HttpRemoter.openToken);
        RequestHelper.executeInBackground(req, new PersonDetailResponse(),
                new PersonLookupCallback(openChat, act));
    }

    private static void fetchContactAndOpen(String contactId, Activity act, boolean openChat) {
        // A null id, or the fixed id XT-10000, sends no request.
        if (contactId == null || "XT-10000".equals(contactId)) return;

        ArrayList<String> contactIds = new ArrayList<String>();
        contactIds.add(contactId);
        JSONArray contactArray = new JSONArray(contactIds);
        if (contactArray == null) return;

        AppKeyRequest req = null;
        // Ids ending in the environment suffix use the external-person request, and all others use
        // the person-by-id request. Both send the single id as a JSON array string, for example
        // ["abc"]. Both replies are parsed as an ExtPersonListResponse.
        if (contactId.endsWith(EnvironmentConfig.suffix)) {
            req = new ExtPersonsByIdsRequest();
            new ExtPersonsByIdsResponse();
            ((ExtPersonsByIdsRequest) req).extIds = contactArray.toString();
        } else {
            req = new PersonInfoByIdRequest();
            new ExtPersonListResponse();
            ((PersonInfoByIdRequest) req).personIds = contactArray.toString();
        }
        RequestHelper.executeInBackground(req, new ExtPersonListResponse(),
                new ContactLookupCallback(act, contactId, openChat));
    }

    public static void logout(Context context) {
        resetLocalState();
        LoginStorage.clearAccessToken();
        AppUtils.startLogoutTasks(context);
        com.sysadex.enterprise.ui.setting.unlockgesture.AppUtils.releaseResources();

        AppPreferences.setServiceDataChanged(true);
        // The gesture lock is turned off and the saved pattern is cleared, so no lock pattern
        // remains after sign-out.
        AppPreferences.setGestureLockEnabled(false);
        AppPreferences.setLockInDuration(true);
        ZdLockService.stopLock(context);
        LockPatternUtils.getInstance(context).clearPattern();
        // The register flow logout needs an Activity and opens the login screen once the local
        // data is cleared; other contexts skip it.
        if (context instanceof Activity) {
            RegisterFlowUtil.getInstance().logout((Activity) context);
        }

        // The unread count is reset to zero so no badge count carries past sign-out.
        AppSettings.setUnreadCount(0L);
        // The main screen is closed last, after every stored value above has been reset.
        HomeMainFragmentActivity.finishMainActivity();
    }

    /**
     * Clears the stored OAuth info and marks the app as signed out.
     */
    private static void resetLocalState() {
        LoginStorage.clearOAuthInfo();
        AppSettings.setLogin(false);
        UserPrefs.setLoginMelveNixSuccess(true);
    }
}

/*
 * Keeps local person records for external contacts in step with the server. startUpdateIfNewer
 * compares the server's latest update time with the time stored in UserPrefs. If the server time
 * is newer, PushConstants.enabledFlag is on and no load is running, it hands an
 * ExtraFriendsUpdateCallback to TaskRunner. That callback calls loadFromServer, which posts the
 * stored time to the open-access endpoint and writes the reply to a cache file. It then parses the
 * file line by line as JSON, saves person rows through PersonDao in batches and stores the newest
 * update time it saw. The updating flag is shared with the callback.
 */
package com.dornemex.eas.eclite.openaccess;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.google.gson.Gson;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.PersonProfile;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.FileUtils2;
import com.dornemex.eas.eclite.common.AppConfig;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * 用于维护外部协作人数据
 * 维护行为包括触发更新以及外部协作人数据的本地缓存
 */
public class ExtraFriendsUpdater {

    /**
     * Set only when getInstance creates the singleton, so every later caller's ctx is ignored.
     */
    private Context context;
    /**
     * Both downloadFile and loadFromServer's cleanup resolve this name under AppConfig.cachePath,
     * so they refer to the same file.
     */
    private String cacheFileName = "xtExtra.ry";

    /**
     * A new PersonDao is made for each batch, and the whole list goes to one bulkUpdate call.
     */
    private void saveToDatabase(List<ContentValues> list){
        PersonDao personDao=new PersonDao(context);
        personDao.bulkUpdate(list);
    }

    private static ExtraFriendsUpdater instance;
    /**
     * A batch is flushed only when the row count goes past this value, so full batches hold 3501
     * rows.
     */
    private static int maxBatchSize = 3500;
    /**
     * The first call creates the instance and binds its context. Later calls return that same
     * instance unchanged.
     */
    public synchronized static ExtraFriendsUpdater getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ExtraFriendsUpdater.class) {
                instance = new ExtraFriendsUpdater();
                instance.context = ctx;
            }
        }
        return instance;
    }

    /**
     * True while a load is running. startUpdateIfNewer reads it to avoid queueing a second task,
     * and ExtraFriendsUpdateCallback writes it.
     */
    AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Negative input is clamped to 0, and the value is stored and broadcast only when it differs.
     * For example, stored 2 with input -1 becomes 0 and broadcasts, while stored 0 with input -5
     * does nothing.
     */
    public static void updateExtFriendApplyNumber(int number) {
        int temp = UserPrefs.getExtFriendApplyNumber();
        if (number < 0)
            number = 0;
        if (temp != number) {
            UserPrefs.setExtFriendApplyNumber(number);
            DeviceUtils.getContext().sendBroadcast(new Intent("dfine_extcontact_apply_no_change"));
        }
    }

    /**
     * 下载外部协作人数据并逐行解析入库
     *
     * @return true if at least one line was handled or the update was stopped, otherwise false
     */
    final boolean loadFromServer(String lastUpdateTime) {
        long start = System.currentTimeMillis();
       String tempLastUpdateTime = lastUpdateTime;
        BufferedReader br = null;
        FileInputStream inputStream = null;
        String line = null;
        // Holds the largest epoch-millis update time seen in the file, starting at 0.
        long cacheLastUpdatePersonInfoUpdateTime = 0L;
        boolean hasUpdateValue = false;
        try {
            DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "开始下载服务器端文件...");
            // Null means there is no employee remoter, the status was not 200, the body was empty
            // or an exception occurred. In each case nothing is parsed and false is returned.
            File download = downloadFile(lastUpdateTime);
            if (download == null) {
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "下载服务器端文件失败...");
                return false;
            } else {
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "下载服务器端文件成功...");
            }
            inputStream = new FileInputStream(download);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "开始解析文件...");
            br = new BufferedReader(inputStreamReader);
            Gson gson = new Gson();
            int count = 0;
            // Starts at the passed time, so if no newer time line appears the stored value is
            // rewritten unchanged.
            String lastUpdateValue = lastUpdateTime;
            List<ContentValues> tempList = new LinkedList<ContentValues>();
            while ((line = br.readLine()) != null) {
                // Checked on every line. If the flag goes off partway, this returns true at once,
                // rows still in tempList are not saved and the stored time is left as it was. The
                // finally block still closes the streams and deletes the file.
                if(!PushConstants.enabledFlag) {
                    hasUpdateValue = true;
                    return hasUpdateValue;
                }
                if (StrUtils.isBlankString(line)) {
                    continue;
                }
                try {
                    PersonProfile person = gson.fromJson(line, PersonProfile.class);
                    // A line with an id becomes a database row. A line without an id but with
                    // updateTime only moves the sync point. Any other line is only logged.
                    if(!TextUtils.isEmpty(person.id)){
                        tempList.add(person.toCotentValues());
                        count++;
                    }else if(!TextUtils.isEmpty(person.updateTime)) {
                        String updateTime = person.updateTime;
                        long st = parseUpdateTime(updateTime);
                        // Only a strictly later time wins. Lines parsing to 100 and then 80 leave
                        // 100 and its text. A time that fails to parse gives 0 and never wins.
                        if (cacheLastUpdatePersonInfoUpdateTime < st) {
                            cacheLastUpdatePersonInfoUpdateTime = st;
                            lastUpdateValue = updateTime;
                            tempLastUpdateTime=lastUpdateValue;
                        }
                        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Load From Server    updateTime:" + lastUpdateValue);
                    }else if(!TextUtils.isEmpty(String.valueOf(person.count))){
                        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Load From Server    count:"+person.count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "parse  json Error:" + line);
                    hasUpdateValue = true;
                }
                // When the count reaches 3501 the batch is saved, a fresh list replaces it and the
                // count resets. A 50 ms pause follows before reading resumes.
                if (count > maxBatchSize) {
                    DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "开始入库：" + count);
                    saveToDatabase(tempList);
                    tempList=new LinkedList<>();
                    DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "入库 完成Get T9>3500+1");
                    hasUpdateValue = true;
                    count = 0;
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        // a cut-short pause does not stop the import
                    }
                }
                // Any non-blank line sets this, even one that added no row.
                hasUpdateValue = true;
            }
            // Saves the rows left after the last full batch.
            if(count>0){
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "parse json use:" + (System.currentTimeMillis()- start));
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "开始入库："+count);
                saveToDatabase(tempList);
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "入库 完成"+count);
            }
            // The time is stored only after every batch is saved. If reading or saving throws, it
            // is skipped, so the next load asks from the old point, while rows from batches
            // already saved stay in the database.
            UserPrefs.setExtFriendUpdateTime(lastUpdateValue);
        } catch (IOException e) {
            DebugLog.logDebugWithThrowable("dalvikvm-ExtraFriends", "read file Error!", e);
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("dalvikvm-ExtraFriends", "_update in Exception!", e);
        } finally {
            try {
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "cacheLastUpdatePersonInfoUpdateTime:" + tempLastUpdateTime);
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(br);
                // Runs on every exit, early returns included, so the downloaded file never
                // outlives one load.
                File targetFile = new File(AppConfig.cachePath + cacheFileName);
                if(targetFile.exists()){
                    targetFile.delete();
                }
            } catch (Exception e) {
            }

        }
        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Load From Server use:" + (System.currentTimeMillis() - start) + "  rtn:" + hasUpdateValue);
        return hasUpdateValue;

    }

    private File downloadFile(String lastUpdateTime) {
        File targetFile = null;
        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "开始下载外部好友数据...");
        // Without an employee remoter no request is made and targetFile stays null.
        if (HttpRemoter.getEmpRemoter() != null) {
            HttpClient client = HttpRemoter.getEmpRemoter().getHttpClient();
            long start = System.currentTimeMillis();
            targetFile = new File(AppConfig.cachePath + cacheFileName);
            HttpEntity entity = null;
            HttpPost post = null;
            String url = null;
            try {
                // The base URL comes from the open remoter, while the HTTP client comes from the
                // employee remoter.
                url = HttpRemoter.getOpenRemoter().getURL() + "/openaccess/extcontact/getextpersonsbyupdatetime";
                URI uri = new URI(url);
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "请求地址:" + uri.toString());
                post = new HttpPost(uri);
                post.setHeader("Content-Type", "application/json");
                post.addHeader("openToken", HttpRemoter.openToken);
                post.addHeader("appkey", "YOUR_APP_KEY");
                post.addHeader("signature", "YOUR_SIGNATURE");
                // The JSON body carries the open token and the sync time. The token is also sent
                // as a header.
                JSONObject params = new JSONObject();
                params.put("token", HttpRemoter.openToken);
                params.put("updateTime", lastUpdateTime);
                StringEntity form = new StringEntity(params.toString(), "UTF-8");
                post.setEntity(form);
                HttpResponse response = client.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                entity = response.getEntity();
                // Only a 200 reply with a body writes the file. Any other status logs the body if
                // there is one and aborts the request.
                if (statusCode == HttpStatus.SC_OK) {
                    if (entity == null) {
                        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "下载通讯录文件，HTTP实体为空");
                        post.abort();
                        return null;
                    }
                    DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Load From Server begin");
                    // The response stream overwrites any file already at targetFile.
                    FileUtils2.copyInputStreamToFile(entity.getContent(), targetFile);
                    DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Load From Server    lastUpdateTime:" + lastUpdateTime + "cost:" + (System.currentTimeMillis() - start));
                } else {
                    if (entity != null) {
                        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "下载外部好友数据，服务端返回:" +EntityUtils.toString(entity));
                    } else {
                        DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "下载外部好友数据，服务端返回:" + entity);
                    }
                    DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "下载外部好友数据，服务端返回状态码异常:" + statusCode);
                    post.abort();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Download file fail");
                if (post != null) {
                    post.abort();
                }
                return null;
            }
            DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "Download file ok");
        }
        return targetFile;
    }

    /**
     * Uses a fixed pattern. Null or text that cannot be parsed yields 0, so an unparseable server
     * time never exceeds the stored time, which is never below 0.
     */
    private long parseUpdateTime(String dateText) {
        // A new formatter per call keeps any SimpleDateFormat instance from being shared across
        // threads.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long r = 0;
        try {
            r = format.parse(dateText).getTime();
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Returns true only when a task was queued. It returns false when the server time is not
     * newer, when the flag is off, or when a load is already running. whenDone runs only in the
     * queued case.
     */
    public synchronized boolean startUpdateIfNewer(String latestUpdateTimeOnServer, Runnable whenDone) {
        String cacheLastUpdateTime = UserPrefs.getExtFriendUpdateTime();
        long cacheLastUpdateTimes = 0;
        // An empty stored time counts as 0, so any parseable server time starts a load.
        if(!TextUtils.isEmpty(cacheLastUpdateTime)){
             cacheLastUpdateTimes = parseUpdateTime(cacheLastUpdateTime);
        }
        long lastestUpdateTimes = parseUpdateTime(latestUpdateTimeOnServer);
        if (lastestUpdateTimes > cacheLastUpdateTimes) {
            if(!PushConstants.enabledFlag){
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "DfineAction.insertEnable == false");
            } else if (!updating.get()) {
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "UpdatePersonInfoUtil begin...");
                // The cached time is passed as the request's updateTime and stays the default
                // stored sync point.
                TaskRunner.sendForResult(null, new ExtraFriendsUpdateCallback(this, cacheLastUpdateTime, whenDone));
                return true;
            } else {
                DebugLog.logInfoTagged("dalvikvm-ExtraFriends", "updating ExtraFriends ,on progress");
            }
        }
        return false;
    }
}

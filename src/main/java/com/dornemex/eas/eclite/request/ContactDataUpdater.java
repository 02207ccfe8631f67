/*
 * Pulls changed contact records from the server and writes them into the local T9 store in
 * batches. tryUpdate uses the static updating flag so that only one run proceeds at a time.
 * doUpdate then downloads a file with one record per line through downloadChangedContacts, parses
 * each line with Gson and hands ContentValues batches to T9SearchEngine.saveValues. The request
 * carries the cached last-update timestamp, and rows without an id can advance it, but the new
 * value is cached only when a run reads and saves the whole file. The temporary download file is
 * deleted in doUpdate's finally block.
 */
package com.dornemex.eas.eclite.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvenix.android.domain.PersonProfile;
import com.melvenix.android.util.FileUtils2;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.common.AppConfig;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.t9.GreetPersonManager;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import ch.boye.httpclientandroidlib.HttpStatus;

public class ContactDataUpdater {
    /**
     * Records are flushed when count exceeds this value, so each full batch holds batchSize + 1
     * rows; 7003 records give two saves of 3501 and a final save of 1.
     */
    private static int batchSize = 3500; // 批量入库大小

    /**
     * Claimed by compareAndSet in tryUpdate so one update runs at a time across threads, and reset
     * in its finally block.
     */
    static AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Posts the token and cached timestamp as JSON and writes the response body to fileDir +
     * xt.ry. Returns null on a non-200 status, a missing entity or any exception, aborting the
     * request first; also returns null when there is no employee remoter.
     */
    private static File downloadChangedContacts() {
        File demoFile = null;
        DebugLog.logInfoTagged("dalvikvm-T9", "开始下载通讯录数据...");
        if (HttpRemoter.getEmpRemoter() != null) {
            ch.boye.httpclientandroidlib.client.HttpClient httpClient = HttpRemoter.getEmpRemoter().getHttpClient();
            long start = System.currentTimeMillis();
            // Timestamp cached by the last completed doUpdate run, sent below as updateTime.
            String lastUpdateTime = Cache.getLastUpdatePersonInfoUpdateTime();
            URI uri = null;
            String fileName = AppConfig.fileDir + "xt.ry";
            demoFile = new File(fileName);
            // 调用服务接口
            ch.boye.httpclientandroidlib.client.methods.HttpPost request = null;
            try {
                // The base URL comes from the open remoter, while the client that executes the
                // call comes from the employee remoter checked above.
                uri = new URI(HttpRemoter.getOpenRemoter().getURL()
                        + "/openaccess/contacts/getChangedAddress");
                DebugLog.logInfoTagged("dalvikvm-T9", "请求地址:" + uri.toString());
                request = new ch.boye.httpclientandroidlib.client.methods.HttpPost(uri);
                request.setHeader("Content-Type", "application/json");
                request.addHeader("openToken", HttpRemoter.openToken);
                request.addHeader("appkey", "YOUR_APP_KEY");
                request.addHeader(
                        "signature",
                        "YOUR_SIGNATURE");

                // 消息数据
                JSONObject contentJsonObj = new JSONObject();
                contentJsonObj.put("token", HttpRemoter.openToken);
                contentJsonObj.put("updateTime", lastUpdateTime);
                request.setEntity(new ch.boye.httpclientandroidlib.entity.StringEntity(contentJsonObj.toString(), "UTF-8"));
                ch.boye.httpclientandroidlib.HttpResponse response = httpClient.execute(request);
                int statusCode = response.getStatusLine().getStatusCode();
                ch.boye.httpclientandroidlib.HttpEntity entity = response.getEntity();
                // 以下是错误请求
                if (statusCode != HttpStatus.SC_OK) {
                    if (entity != null) {
                        DebugLog.logInfoTagged("dalvikvm-T9",
                                "下载通讯录文件，服务端返回:" + ch.boye.httpclientandroidlib.util.EntityUtils.toString(entity));
                    } else {
                        DebugLog.logInfoTagged("dalvikvm-T9",
                                "下载通讯录文件，服务端返回:" + entity);
                    }
                    DebugLog.logInfoTagged("dalvikvm-T9",
                            "下载通讯录文件，服务端返回状态码异常:" + statusCode);
                    request.abort();
                    return null;
                }

                // A 200 without an entity also counts as failure, since there is nothing to write
                // to the file.
                if (entity == null) {
                    DebugLog.logInfoTagged("dalvikvm-T9", "下载通讯录文件，HTTP实体为空");
                    request.abort();
                    return null;
                }
                DebugLog.logInfoTagged("dalvikvm-T9", "Load From Server begin");
                // 成功请求
                FileUtils2.copyInputStreamToFile(entity.getContent(), demoFile);
                long end = System.currentTimeMillis();
                DebugLog.logInfoTagged("dalvikvm-T9",
                        "Load From Server    lastUpdateTime:" + lastUpdateTime + "cost:"
                                + (end - start));
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logInfoTagged("dalvikvm-T9", "Download file fail");
                if (request != null) {
                    request.abort();
                }
                return null;
            }
            DebugLog.logInfoTagged("dalvikvm-T9", "Download file ok");
        }
        return demoFile;
    }

    /**
     * 尝试更新
     */
    public static boolean tryUpdate(Context ctx) {
        boolean rtn = false;
        // With the enabled flag off, returns false without doing any work.
        if (!PushConstants.enabledFlag) {
            DebugLog.logInfoTagged("dalvikvm-T9", "DfineAction.insertEnable == false");
            return rtn;
        }
        // compareAndSet lets only one caller in; a concurrent caller gets false at once instead of
        // waiting.
        if (!updating.compareAndSet(false, true)) {
            DebugLog.logInfoTagged("dalvikvm-T9", "updating T9 ,on progress");
            return rtn;
        }
        try {
            updating.set(true);
            // 更新人员信息
            DebugLog.logInfoTagged("dalvikvm-T9", "UpdatePersonInfoUtil begin...");

            DebugLog.logInfoTagged("dalvikvm-T9", "UpdatePersonInfoUtil begin really...");
            rtn = doUpdate(ctx);
        } finally {
            // Reset in finally so an exception from doUpdate does not lock out later calls.
            updating.set(false);
        }
        return rtn;
    }

    /**
     * Returns true once any non-blank line was read, even one that fails to parse. Returns false
     * when the download failed or the file is blank. The cached timestamp is written back in
     * finally only when the run completed.
     */
    public static boolean doUpdate(Context ctx) {
        long start = System.currentTimeMillis();
        boolean rtn = false;
        String lastUpdateTime = Cache.getLastUpdatePersonInfoUpdateTime();
        List<String> hasOpenedIds = new LinkedList<String>(); // hasOpened列表
        List<List<String>> hasOpenedList = new LinkedList<List<String>>();
        List<String> personIdlist = new LinkedList<String>();
        BufferedReader reader = null;
        FileInputStream fis = null;
        boolean saved = false;
        try {
            // The writable database is fetched before the download and reused for every batch
            // saved below.
            SQLiteDatabase db = StoreManager.getInstance().getWritable();
            DebugLog.logInfoTagged("dalvikvm-T9", "开始下载服务器端文件...");
            File f = downloadChangedContacts();
            if (f == null) {
                DebugLog.logInfoTagged("dalvikvm-T9", "下载服务器端文件失败...");
                rtn = false;
                return rtn;
            } else {
                DebugLog.logInfoTagged("dalvikvm-T9", "下载服务器端文件成功...");
            }
            fis = new FileInputStream(f);
            InputStreamReader isr;
            isr = new InputStreamReader(fis);
            DebugLog.logInfoTagged("dalvikvm-T9", "开始解析文件...");
            reader = new BufferedReader(isr);

            Gson g = new Gson();

            String s;
            List<ContentValues> buffer = new ArrayList<ContentValues>(batchSize);

            int count = 0;

            long maxUpdateTime = 0;
            boolean isLastPageData = true;
            while ((s = reader.readLine()) != null) {
                // If the enabled flag turns off mid-file, the run stops and returns true. saved
                // stays false, so the timestamp is not advanced and the next run asks again from
                // the old one.
                if (!PushConstants.enabledFlag) {
                    rtn = true;
                    return rtn;
                }
                if (StrUtils.isBlankString(s))
                    continue;
                rtn = true;
                try {
                    // Each line is one JSON object: rows with an id are contact records, and rows
                    // without one carry metadata such as updateTime or count.
                    PersonProfile person = g.fromJson(s, PersonProfile.class);
                    if (!TextUtils.isEmpty(person.id)) {
                        // 更新当前用户信息
                        if (CurrentUser.get().id.equals(person.id)) {
                            CurrentUser.checkUpdateMeByUpdateUserInfos(person);
                        }
                        buffer.add(person.toCotentValues());
                    } else {
                        // 没有 id 的行：person.updateTime有值时，才更新时间戳
                        if (!TextUtils.isEmpty(person.updateTime)) {
                            String tempTime = person.updateTime;
                            // parseUpdateTime yields 0 for unparsable text, and 0 never beats the
                            // starting maxUpdateTime of 0, so such a row leaves lastUpdateTime
                            // unchanged.
                            long updateTime = parseUpdateTime(tempTime);
                            // 大于上一条记录的更新时间 才更新
                            if (maxUpdateTime < updateTime) {
                                maxUpdateTime = updateTime;
                                // The raw string is kept, not the parsed millis, so the next
                                // request sends back the same text format it received.
                                lastUpdateTime = tempTime;
                            }

                            DebugLog.logInfoTagged("dalvikvm-T9", "Load From Server    updateTime:"
                                    + lastUpdateTime);
                            // Stores the local clock time of this sync, a value separate from the
                            // server timestamp written in finally.
                            Cache.setLastUpdatePersonInfoTime(new Date().getTime());
                        } else {
                            if (!TextUtils.isEmpty(String.valueOf(person.count))) {
                                DebugLog.logInfoTagged("dalvikvm-T9", "Load From Server    count:" + person.count);

                            }
                        }
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logInfoTagged("dalvikvm-T9", "parse  json Error:" + s);
                    continue;
                }
                count++;
                if (count > batchSize) {
                    DebugLog.logInfoTagged("dalvikvm-T9", "开始入库：" + count);
                    T9SearchEngine.getInstance().saveValues(db, buffer);
                    buffer = new ArrayList<ContentValues>(batchSize);
                    // Cleared once any batch has been saved in this run.
                    isLastPageData = false;
                    DebugLog.logInfoTagged("dalvikvm-T9", "入库 完成Get T9>3500+1");
                    count = 0;
                    try {
                        // Short pause between batches; an interruption is ignored and the loop
                        // carries on.
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }

            // Saves the partial batch left after the loop; when count is 0, no empty save is made.
            if (count > 0) {
                DebugLog.logInfoTagged("dalvikvm-T9", "parse json use:" + (System.currentTimeMillis() - start));
                DebugLog.logInfoTagged("dalvikvm-T9", "开始入库：" + count);
                T9SearchEngine.getInstance().saveValues(db, buffer);
                isLastPageData = false;
                DebugLog.logInfoTagged("dalvikvm-T9", "入库 完成" + count);
                // The greet switch is turned on only here, when a trailing partial batch was
                // saved.
                GreetPersonManager.getInstance().setGreetSwitch(true);
            }
            if (personIdlist.size() > 0 || hasOpenedIds.size() > 0) {
                if (personIdlist.size() > 0) {
                    for (int i = 0; i < personIdlist.size(); i++) {
                        StoreManager.getWritableDatabase().execSQL(
                                "update PersonCacheItem set hasOpened=-1 where personId in (" + personIdlist.get(i) + ")",
                                hasOpenedList.get(i).toArray(new String[hasOpenedList.get(i).size()]));
                    }
                    hasOpenedList.clear();
                    personIdlist.clear();
                }
                if (hasOpenedIds.size() > 0) {
                    StoreManager.getWritableDatabase().execSQL(
                            "update PersonCacheItem set hasOpened=-1 where personId in (" + "" + ")",
                            hasOpenedIds.toArray(new String[hasOpenedIds.size()]));
                }
                isLastPageData = false;
                T9SearchEngine.getInstance().saveValues(db, null);
            }
            // Still true only when no batch was saved in this run, and in that case saveValues is
            // called with a null list.
            if (isLastPageData) {
                T9SearchEngine.getInstance().saveValues(db, null);
            }
            // Reached only after the whole file was read and saved; the finally block checks this
            // before caching the timestamp.
            saved = true;

        } catch (IOException e) {
            // Exceptions are logged, not rethrown, and rtn keeps its value, so a run that read
            // lines before failing still returns true.
            DebugLog.logDebugWithThrowable("dalvikvm-T9", "read file Error!", e);
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("dalvikvm-T9", "_update in Exception!", e);
        } finally {
            try {
                // 更新最后更新时间
                DebugLog.logInfoTagged("dalvikvm-T9", "cacheLastUpdatePersonInfoUpdateTime:" + lastUpdateTime);
                // Written only after every batch was saved, so an interrupted run asks again
                // from the old timestamp.
                if (saved) {
                    Cache.setLastUpdatePersonInfoUpdateTime(lastUpdateTime);
                }
                // closeQuietly accepts the null streams left when the download failed before they
                // were opened.
                IOUtils.closeQuietly(fis);
                IOUtils.closeQuietly(reader);
                File file2Delete = new File(AppConfig.fileDir + "xt.ry");
                if (file2Delete.exists()) {
                    file2Delete.delete();
                }
            } catch (Exception e1) {
            }

        }

        long end = System.currentTimeMillis();
        DebugLog.logInfoTagged("dalvikvm-T9", "Load From Server use:" + (end - start) + "  rtn:" + rtn);
        return rtn;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone and returns 0 for null or
     * unparsable input. Text after the seconds is ignored by DateFormat.parse. Each call builds
     * its own formatter, since SimpleDateFormat is not thread-safe.
     */
    public static long parseUpdateTime(String updateTime) {
        long reVal = 0;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(updateTime);
            reVal = date.getTime();
        } catch (Exception e) {
        }
        return reVal;
    }

    /**
     * Syncs the contacts now, as tryUpdate does.
     */
    public static boolean syncContacts(Context ctx) {
        return tryUpdate(ctx);
    }

    /**
     * Calls tryUpdate with a null context; doUpdate never reads the context, so this behaves like
     * syncContacts.
     */
    public static boolean update() {
        return tryUpdate(null);
    }
}

package com.dornemex.eas.eclite.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.ui.activity.MyFileActivity;

import java.io.File;
import java.util.Locale;

/**
 * 打开文件列表和本地文件。
 */
public class FileOpenUtils {

    public static final String TITLE_MY_COMPUTER = "我的电脑";

    /** 以给定标题打开文件列表 */
    public static void openFileListing(Context context, String titleName) {
        Intent intent = new Intent(context, MyFileActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("fromApplication", false);
        context.startActivity(intent);
    }

    public static void openMyComputer(Context context) {
        openFileListing(context, TITLE_MY_COMPUTER);
    }

    public static void openTransfer(Activity activity) {
        openMyComputer(activity);
    }

    /** 用能打开该类型的应用打开已下载的文件 */
    public static void open(Activity activity, DocInfo doc) {
        File file = new File(ApiRequests.filePath(doc));
        String ext = doc.fileExt == null ? "" : doc.fileExt.toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast(activity, "没有可以打开该文件的应用");
        }
    }

    public static void openFile(Activity activity, DocInfo doc) {
        open(activity, doc);
    }
}

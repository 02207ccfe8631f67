package com.melvenix.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 打开已下载到本地的附件：按文件名的扩展名选择 MIME 类型，交给系统中能打开它的应用；
 * 安装包（.apk）交给安装程序。
 */
public class FileDownloader {

    /**
     * 打开下载好的文件 file，fileName 是附件原来的文件名（决定文件类型）
     */
    public void download(String fileName, File file, Context context) {
        openFile(fileName, file, context);
    }

    public void openFile(String fileName, File file, Context context) {
        if (context == null) {
            return;
        }
        if (file == null || !file.exists()) {
            ToastUtils.showToast(context, "文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(fileName == null ? file.getName() : fileName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有可以打开此文件的应用");
        }
    }

    /**
     * 扩展名对应的 MIME 类型，未知时匹配任意类型
     */
    public static String getMimeType(String fileName) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') != -1) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        }
        if ("apk".equals(ext)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}

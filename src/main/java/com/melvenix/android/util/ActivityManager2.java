package com.melvenix.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melvenix.android.config.MelvenixApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音会议中的共享文件播放。
 * 发起人把选中的文件放在本机的一个小 HTTP 服务上（serverHost 为本机地址:端口，accessCode 为访问路径），
 * 由 ShareListener 把访问码发给会议成员；成员收到后记下所在群组的共享信息，openShare 时用浏览器打开。
 */
public class ActivityManager2 {

    /**
     * 共享的开始、失败与结束，回调可能来自任意线程
     */
    public interface ShareListener {
        boolean onShareStarted(String shareCode, String accessCode, String serverHost);

        void onShareStartFailed(Exception e);

        void onShareJoinFailed(Exception e);

        boolean onShareFinished(String shareCode);
    }

    /**
     * 别人发起的一次共享
     */
    public static class ShareInfo {
        public final String accessCode;
        public final String serverHost;

        ShareInfo(String accessCode, String serverHost) {
            this.accessCode = accessCode;
            this.serverHost = serverHost;
        }

        public String getUrl() {
            return "http://" + serverHost + "/" + accessCode;
        }
    }

    /**
     * 是否开启文件共享（用户设置）
     */
    public static boolean shareEnabled = false;
    /**
     * 收到别人的共享时是否弹出加入提示
     */
    public static boolean showShareDialog = true;

    private static ActivityManager2 instance;

    private final Map<String, ShareInfo> shares = Collections.synchronizedMap(new HashMap<String, ShareInfo>());
    private final AtomicBoolean dialogShowing = new AtomicBoolean(false);
    private volatile String sharerAccount;
    private volatile String lastGroupId;
    private volatile ShareListener callback;

    private ServerSocket server;
    private File sharedFile;
    private String shareCode;

    public static synchronized ActivityManager2 getInstance() {
        if (instance == null) {
            instance = new ActivityManager2();
        }
        return instance;
    }

    /**
     * 未开启共享时返回 false，showTip 为 true 时提示用户
     */
    public static boolean checkShareEnabled(Context context, boolean showTip) {
        if (!shareEnabled && showTip && context != null) {
            ToastUtils.showToast(context, "文件共享未开启");
        }
        return shareEnabled;
    }

    /**
     * 可共享播放的文档：office 文档、文本和 pdf
     */
    public static boolean isPlayableFile(String fileName) {
        if (isNameBlank(fileName) || fileName.lastIndexOf('.') < 0) {
            return false;
        }
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        return ext.equals("doc") || ext.equals("docx") || ext.equals("wps") || ext.equals("xls")
                || ext.equals("xlsx") || ext.equals("et") || ext.equals("ppt") || ext.equals("pptx")
                || ext.equals("dps") || ext.equals("txt") || ext.equals("pdf");
    }

    public static boolean isUnsupportedFile(String fileName) {
        return !isPlayableFile(fileName);
    }

    public static boolean isNameBlank(String fileName) {
        return fileName == null || fileName.trim().length() == 0;
    }

    public void setCallback(ShareListener listener) {
        callback = listener;
    }

    public AtomicBoolean getDialogShowingFlag() {
        return dialogShowing;
    }

    /**
     * 记下某群组里别人发起的共享
     */
    public void setShareInfo(String groupId, String accessCode, String serverHost) {
        if (groupId == null || TextUtils.isEmpty(accessCode) || TextUtils.isEmpty(serverHost)) {
            return;
        }
        shares.put(groupId, new ShareInfo(accessCode, serverHost));
        lastGroupId = groupId;
    }

    public ShareInfo getShareInfo(String groupId) {
        return groupId == null ? null : shares.get(groupId);
    }

    public void setShareSender(String account) {
        sharerAccount = account;
    }

    public String getSharerAccount() {
        return sharerAccount;
    }

    /**
     * 共享人结束了共享
     */
    public void finishShare(String groupId) {
        if (groupId != null) {
            shares.remove(groupId);
        }
        sharerAccount = null;
    }

    public void stopShare(String groupId) {
        finishShare(groupId);
    }

    public void closeGroup(String groupId) {
        finishShare(groupId);
    }

    public synchronized boolean isSharing() {
        return server != null;
    }

    /**
     * 打开正在进行的共享：自己发起的打开本地文件，别人发起的打开其访问地址
     */
    public void openShare() {
        Context context = MelvenixApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file;
        synchronized (this) {
            file = sharedFile;
        }
        ShareInfo info = getShareInfo(lastGroupId);
        if (info != null) {
            intent.setData(Uri.parse(info.getUrl()));
        } else if (file != null) {
            intent.setDataAndType(Uri.fromFile(file), mimeType(file.getName()));
        } else {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ShareListener listener = callback;
            if (listener != null) {
                listener.onShareJoinFailed(e);
            }
        }
    }

    /**
     * 发起共享：在本机开一个端口提供该文件，成功后把访问码交给回调
     */
    public void startShare(final String path) {
        if (isSharing()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShareListener listener = callback;
                try {
                    File file = new File(path);
                    if (!file.isFile()) {
                        throw new IOException("file not found: " + path);
                    }
                    String host = localAddress();
                    if (host == null) {
                        throw new IOException("no network address");
                    }
                    ServerSocket socket = new ServerSocket(0);
                    String code = UUID.randomUUID().toString().replace("-", "");
                    synchronized (ActivityManager2.this) {
                        if (server != null) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                            return;
                        }
                        server = socket;
                        sharedFile = file;
                        shareCode = code;
                    }
                    if (listener != null) {
                        listener.onShareStarted(code, code, host + ":" + socket.getLocalPort());
                    }
                    serve(socket, file, code);
                } catch (IOException e) {
                    release();
                    if (listener != null) {
                        listener.onShareStartFailed(e);
                    }
                }
            }
        }, "file-share").start();
    }

    /**
     * 结束自己发起的共享并通知会议成员
     */
    public void endShare() {
        String code;
        synchronized (this) {
            code = server != null ? shareCode : null;
        }
        ShareListener listener = callback;
        if (code != null && listener != null) {
            listener.onShareFinished(code);
        }
        release();
    }

    public void onCallFinished() {
        endShare();
    }

    /**
     * 关闭本机共享，清除所有共享信息
     */
    public void release() {
        ServerSocket socket;
        synchronized (this) {
            socket = server;
            server = null;
            sharedFile = null;
            shareCode = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        shares.clear();
        sharerAccount = null;
        lastGroupId = null;
    }

    private void serve(ServerSocket socket, File file, String code) {
        while (!socket.isClosed()) {
            Socket client = null;
            try {
                client = socket.accept();
                BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));
                String requestLine = reader.readLine();
                OutputStream out = client.getOutputStream();
                String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
                if (parts.length < 2 || !parts[1].startsWith("/" + code)) {
                    out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                } else {
                    String header = "HTTP/1.0 200 OK\r\nContent-Type: " + mimeType(file.getName())
                            + "\r\nContent-Length: " + file.length() + "\r\n\r\n";
                    out.write(header.getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
                out.flush();
            } catch (IOException e) {
                // 关闭服务或连接中断
            } finally {
                if (client != null) {
                    try {
                        client.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    private static String mimeType(String fileName) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(fileName.replace(' ', '_')).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }

    private static String localAddress() throws IOException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || ni.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }
}

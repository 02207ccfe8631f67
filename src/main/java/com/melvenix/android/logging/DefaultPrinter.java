package com.melvenix.android.logging;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Printer 的实现：写到 android.util.Log。FULL 模式下在内容前加上线程名和调用方法链。
 * 全局 tag 由 addTag/removeTag 管理；withTag/withTagAndMethodCount 返回只对本次生效的设置。
 */
public class DefaultPrinter implements Printer {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    private static final int JSON_INDENT = 2;
    /**
     * Log 单条的长度上限，超长的内容分段输出
     */
    private static final int CHUNK_SIZE = 4000;

    private final LogSettings settings;
    private final List<String> globalTags;
    private String localTag;
    private final ThreadLocal<String> onceTag = new ThreadLocal<String>();

    public DefaultPrinter() {
        this(new LogSettings(), new ArrayList<String>(), null);
    }

    private DefaultPrinter(LogSettings settings, List<String> globalTags, String localTag) {
        this.settings = settings;
        this.globalTags = globalTags;
        this.localTag = localTag;
    }

    @Override
    public LogSettings getSettings() {
        return settings;
    }

    @Override
    public LogSettings withTag(String tag) {
        onceTag.set(tag);
        return settings;
    }

    @Override
    public Printer withTagAndMethodCount(String tag, int methodCount) {
        LogSettings local = new LogSettings()
                .setMethodCount(methodCount)
                .setMethodOffset(settings.getMethodOffset())
                .setLogStrategy(settings.getLogStrategy());
        if (!settings.isShowThreadInfo()) {
            local.hideThreadInfo();
        }
        return new DefaultPrinter(local, globalTags, tag);
    }

    @Override
    public void addTag(String tag) {
        synchronized (globalTags) {
            if (!TextUtils.isEmpty(tag) && !globalTags.contains(tag)) {
                globalTags.add(tag);
            }
        }
    }

    @Override
    public void removeTag(String tag) {
        synchronized (globalTags) {
            globalTags.remove(tag);
        }
    }

    @Override
    public void log(String msg, Object... args) {
        print(Log.VERBOSE, null, msg, args);
    }

    @Override
    public void logThrowable(Throwable throwable, String msg, Object... args) {
        print(Log.ERROR, throwable, msg, args);
    }

    @Override
    public void debug(String msg, Object... args) {
        print(Log.DEBUG, null, msg, args);
    }

    @Override
    public void warning(String msg, Object... args) {
        print(Log.WARN, null, msg, args);
    }

    @Override
    public void error(String msg, Object... args) {
        print(Log.ERROR, null, msg, args);
    }

    @Override
    public void json(String json, Object... args) {
        if (TextUtils.isEmpty(json)) {
            print(Log.DEBUG, null, "Empty/Null json content");
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(JSON_INDENT);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // 不是合法的 JSON，原样输出
        }
        print(Log.DEBUG, null, text, args);
    }

    @Override
    public void xml(String xml, Object... args) {
        if (TextUtils.isEmpty(xml)) {
            print(Log.DEBUG, null, "Empty/Null xml content");
            return;
        }
        String text = xml;
        try {
            Source input = new StreamSource(new StringReader(xml));
            StreamResult output = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(input, output);
            text = output.getWriter().toString();
        } catch (TransformerException e) {
            // 不是合法的 XML，原样输出
        }
        print(Log.DEBUG, null, text, args);
    }

    private String buildTag() {
        StringBuilder sb = new StringBuilder(DEFAULT_TAG);
        synchronized (globalTags) {
            for (String tag : globalTags) {
                sb.append('-').append(tag);
            }
        }
        if (!TextUtils.isEmpty(localTag)) {
            sb.append('-').append(localTag);
        }
        String once = onceTag.get();
        onceTag.remove();
        if (!TextUtils.isEmpty(once)) {
            sb.append('-').append(once);
        }
        return sb.toString();
    }

    private void print(int priority, Throwable throwable, String msg, Object... args) {
        String message = msg == null ? "" : msg;
        if (args != null && args.length > 0) {
            try {
                message = String.format(message, args);
            } catch (RuntimeException e) {
                // 格式不匹配时输出原文
            }
        }
        if (throwable != null) {
            message = message + " : " + Log.getStackTraceString(throwable);
        }
        StringBuilder sb = new StringBuilder();
        if (settings.getLogStrategy() == LogStrategy.FULL) {
            if (settings.isShowThreadInfo()) {
                sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
            }
            appendMethods(sb);
        }
        sb.append(message);
        String tag = buildTag();
        String all = sb.toString();
        for (int i = 0; i < all.length(); i += CHUNK_SIZE) {
            Log.println(priority, tag, all.substring(i, Math.min(all.length(), i + CHUNK_SIZE)));
        }
        if (all.length() == 0) {
            Log.println(priority, tag, "");
        }
    }

    /**
     * 调用日志的方法链（跳过本类和 PrettyLogger、Logger 自身的栈帧）
     */
    private void appendMethods(StringBuilder sb) {
        int methodCount = settings.getMethodCount();
        if (methodCount <= 0) {
            return;
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = -1;
        for (int i = 0; i < trace.length; i++) {
            String cls = trace[i].getClassName();
            if (cls.equals(DefaultPrinter.class.getName()) || cls.equals(PrettyLogger.class.getName())
                    || cls.equals("com.melvenix.android.util.Logger")) {
                start = i + 1;
            }
        }
        if (start < 0) {
            return;
        }
        start += settings.getMethodOffset();
        for (int i = 0; i < methodCount && start + i < trace.length; i++) {
            StackTraceElement e = trace[start + i];
            sb.append(e.getClassName()).append('.').append(e.getMethodName())
                    .append(" (").append(e.getFileName()).append(':').append(e.getLineNumber()).append(")\n");
        }
    }
}

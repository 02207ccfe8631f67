/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it prints and reports
 * the throwable. If the cause carries one exact library-missing message, it changes the location
 * setting; otherwise it shows a toast on a new thread. It then pauses three seconds and kills the
 * process. The previous default handler is captured when the single instance is first created, and
 * init() installs this handler only if one existed.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config2.AppSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// CrashHandler实例
	private static CrashHandler instance;

	/**
	 * Default handler in place when getInstance() first ran; init() checks it before installing
	 * this one.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static final String TAG = "CrashHandler";
	private static final String OOM_ERROR_CLASS = "java.lang.OutOfMemoryError";
	private static final String NO_LIB_MESSAGE = "no found the liblocSDK4d.so file, please correct settings";
	private static final String OOM_DUMP_PATH = Environment.getExternalStorageDirectory().getPath() + "/oom.hprof";

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	private static void writeCrashLog(String logFileName, String msg, String clazz, StackTraceElement[] stackTrace) {
		String crashLogDir = FileUtils2.cacheDir;

		// Returns without writing anything when FileUtils2.cacheDir is null or empty.
		if (TextUtils.isEmpty(crashLogDir)) {
			return;
		}

		OutputStream output = null;
		try {
			final String fileFullName = crashLogDir + File.separator + logFileName;
			// Append mode, so each crash adds an entry after the earlier ones in the same file.
			output = new FileOutputStream(fileFullName, true);
			Writer writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
			// Holds only minutes and seconds, e.g. "07:42", and also prefixes every stack frame
			// line.
			String time = DateUtils.getCurrentMinuteSecond();

			writer.write("exception(" + time + ")");
			writer.write("in class(" + clazz + ")\r\n");
			writer.write("message:" + msg + "\r\n");

			if (stackTrace != null && stackTrace.length > 0) {
				int i = 0;
				for (i = 0; i < stackTrace.length; i++) {
					writer.write(time);
					writer.write("    ");
					writer.write(stackTrace[i].toString());
					writer.write("\r\n");
				}
			}
			writer.write("------------------------------------------------\r\n");
			// Flushes the writer, then syncs the file descriptor so the entry reaches storage
			// before the process is killed.
			writer.flush();
			((FileOutputStream) output).getFD().sync();
			writer.close();
		} catch (Exception e) {

		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 自定义错误处理:上报异常,并提示用户程序即将退出
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null) {
			return true;
		}

		ex.printStackTrace();
		EventReporter.reportError(MelvenixApplication.getContext(), ex);

		// Checks only the cause's message, which must match exactly; the throwable's own message
		// is ignored.
		if (ex.getCause() != null && NO_LIB_MESSAGE.equals(ex.getCause().getMessage())) {
			AppSettings.setLocationType(1);
		} else {
			new CrashToastThread(this).start();
		}
		return true;
	}

	/**
	 * Recurses down the cause chain and is true if any link's class name is exactly
	 * java.lang.OutOfMemoryError. For example, a RuntimeException wrapping an OutOfMemoryError
	 * yields true.
	 */
	public static boolean isOutOfMemory(Throwable ex) {
		final String name = ex.getClass().getName();
		Log.d(TAG, "getName:" + name);
		boolean outOfMemoryError = false;

		if (OOM_ERROR_CLASS.equals(name)) {
			outOfMemoryError = true;
		} else {
			final Throwable cause = ex.getCause();
			outOfMemoryError = (cause != null) ? isOutOfMemory(cause) : false;
		}
		return outOfMemoryError;
	}

	Context mContext;

	public void init(Context context) {
		mContext = context;
		if (defaultHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true on every path, so this ends in the pause-and-kill branch.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause runs while the toast thread shows its message; killProcess then ends
				// the process.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
}

/*
 * Keeps one cached logo image per customer number in the app cache directory and refreshes it from
 * the server. requestLogo sends the update time parsed from the cached file name, LogoCallback
 * passes the decoded reply to saveLogo, and loadLogo turns the cached file into a Bitmap. The file
 * methods synchronize on the single instance so they do not interleave.
 */
package com.dornemex.config.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dornemex.app.api.CustomerLogoRequest;
import com.dornemex.app.api.CustomerLogoResponse;
import com.dornemex.eas.eclite.adapter.FilePrefixFilter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class ShellLogoModule {

	private ShellLogoModule() {
	}

	private static ShellLogoModule INSTANCE = new ShellLogoModule();
	private static AppConfig config = AppConfig.getInstance();
	public static final String LOGO_EXT = ".logo";
	public static final String TAG = "ShellLogoModule";

	public static ShellLogoModule getInstance() {
		return INSTANCE;
	}


	public void requestLogo() {
		String cust3gNo = config.getCust3gNo2();
		String updateTime = this.getLogoUpdateTime(cust3gNo);

		CustomerLogoRequest request = new CustomerLogoRequest();
		request.setCust3gNo(cust3gNo);
		// A null from getLogoUpdateTime is sent as an empty time.
		request.setLastUpdateTime(updateTime == null ? "" : updateTime);
		RequestHelper.executeInBackground(request, new CustomerLogoResponse(),
				new LogoCallback(this));
	}

	public ShellLogoModule init(Context context) {
		return INSTANCE;
	}

	// Logo files are named "<cust3gNo>_<updateTime>.logo" in the cache directory
	public synchronized void saveLogo(byte[] data, String updateTime) {
		OutputStream out = null;
		try {
			String fileName = config.getCust3gNo2() + "_" + updateTime + LOGO_EXT;
			// A name holding a path separator differs from its last path part, so it is dropped
			// before anything is deleted or written.
			if (!fileName.equals(new File(fileName).getName())) {
				return;
			}
			File file = new File(config.getCacheDir() + File.separator + fileName);
			if (file.exists()) {
				file.delete();
			}
			// Deletes every earlier file that the cust3gNo_ prefix filter matches, so after a
			// successful write the new file is the customer's only one.
			File[] oldFiles = new File(config.getCacheDir()).listFiles(new FilePrefixFilter(config.getCust3gNo2() + "_"));
			if (oldFiles != null) {
				for (File old : oldFiles) {
					old.delete();
				}
			}
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public synchronized Bitmap loadLogo(String cust3gNo) {
		Bitmap bmp = null;
		if (!StrUtils.isEmptyOrNullString(cust3gNo)) {
			try {
				File[] files = new File(config.getCacheDir()).listFiles(new FilePrefixFilter(cust3gNo
						+ "_" ));
				if (files != null && files.length != 0) {
					// listFiles has no set order, so with several matches any one may be picked;
					// decodeFile returns null for data it cannot decode.
					bmp = BitmapFactory.decodeFile(files[0].getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bmp;
	}

	public synchronized String getLogoUpdateTime(String cust3gNo) {
		String target = null;
		if (!StrUtils.isEmptyOrNullString(cust3gNo)) {
			String cacheDir = config.getCacheDir();
			File[] files = new File(cacheDir).listFiles(new FilePrefixFilter(cust3gNo + "_"));
			// A missing cache directory gives null here, while an existing directory without a
			// logo gives "" through extractTimestamp(null).
			if (files != null) {
				if (0 < files.length) {
					target = files[0].getName();
				}
				target = this.extractTimestamp(target);
			}
		}

		return target;
	}

	public String extractTimestamp(String fileName) {
		String target = "";
		if (fileName != null) {
			// The first underscore followed by digits wins, e.g. "880_1700.logo" gives "1700"; a
			// name with no such run gives "".
			java.util.regex.Pattern pattern = Pattern.compile("_(\\d+)");
			Matcher matcher = pattern.matcher(fileName);

			if (matcher.find()) {
				target = matcher.group(1);
			}
		}
		return target;
	}

}

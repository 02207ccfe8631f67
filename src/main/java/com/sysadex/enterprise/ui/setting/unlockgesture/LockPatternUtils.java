/*
 * Stores and checks the unlock gesture as an MD5 hex string in a private app file. Each cell
 * becomes the byte row*3+column, and patternToString joins these bytes. toEncodedBytes hashes that
 * string; savePattern writes the hash, or truncates the file for null, and checkPattern compares
 * the file's bytes with the hash of a candidate. A FileObserver on the files directory keeps a
 * shared flag of whether the file is non-empty, and isPatternSet reads it. The first constructor
 * call sets the static file and observer, and the static file methods need that call to have run.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.melvenix.android.unlockgesture.LockPatternView;
import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import com.melvenix.android.util.HashUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 手势加密
 */

public class LockPatternUtils {

    private static final String TAG = "LockPatternUtils";
    /**
     * FileObserver reports paths relative to the watched directory, so this bare name is what
     * onEvent compares against.
     */
    private static final String GESTURE_FILE_NAME = "gesture.key";

    /**
     * The pattern listener counts a wrong pattern as a failed attempt only if it has at least this
     * many cells.
     */
    public static final int MIN_PATTERN_LENGTH = 4;

    /**
     * Number of counted failures after which the pattern listener disables input and starts a
     * countdown.
     */
    public static final int MAX_ATTEMPTS = 5;
    public static final int MIN_LOCK_LENGTH = 4;
    public static final long ERROR_LOCKOUT_MILLIS = 30000L;

    /**
     * Set only by the first constructor call; savePattern and checkPattern read it, so it must be
     * non-null before they run.
     */
    private static File gestureFile;

    /**
     * True while the gesture file has content. It is atomic because the constructor writes it and
     * FileObserver callbacks, which run on their own thread, update it too.
     */
    private static final AtomicBoolean patternExists = new AtomicBoolean();

    private static LockPatternUtils instance;


    public LockPatternUtils(Context context) {
        // Only the first construction sets up the file and observer; later instances reuse this
        // static state.
        if (gestureFile == null) {
            String absolutePath = context.getFilesDir().getAbsolutePath();
            gestureFile = new File(absolutePath, GESTURE_FILE_NAME);
            // File.length() is 0 for a missing file, so a missing file and an emptied file both
            // read as no pattern.
            patternExists.set(gestureFile.length() > 0);

            // Watches the directory rather than the file, so deletion and re-creation or a move
            // into place are still reported.
            observer = new GestureFileObserver(absolutePath,
                    FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.CREATE | FileObserver.DELETE);
            observer.startWatching();
        }
    }

    private static class GestureFileObserver extends FileObserver {

        public GestureFileObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            Log.d(TAG, "file path" + path);

            // Events for other files in the directory are ignored; only the gesture file refreshes
            // the flag.
            if (GESTURE_FILE_NAME.equals(path)) {
                Log.d(TAG, "lock pattern file changed");
                patternExists.set(gestureFile.length() > 0);
            }
        }

    }

    private static FileObserver observer;


    /**
     * 将图案转为字符表示
     *
     * @return String 用一个连续的String来表示图案, 字节值 0~8 表示图案中的九个点
     */
    public static String patternToString(List<LockPatternView.PatternCell> pattern) {
        // A null pattern gives an empty string instead of throwing.
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();
        byte[] pointFlag = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            // Row-major index of the 3x3 grid: row 1, column 2 gives 5, so the nine cells map to
            // 0..8.
            pointFlag[i] = (byte) ((cell.getRow() * 3) + cell.getColumn());
        }

        return new String(pointFlag);
    }

    /**
     * Save the lock pattern.
     */
    public static void savePattern(List<LockPatternView.PatternCell> pattern) {
        // A null pattern yields null bytes, which is why the null branch below truncates instead
        // of writing.
        byte[] encodedPattern = toEncodedBytes(pattern);
        RandomAccessFile f = null;

        /*- save the encoded pattern to file -*/
        try {
            // Mode "rwd" writes content changes synchronously to the storage device.
            f = new RandomAccessFile(gestureFile, "rwd");
            if (pattern == null) {
                // Truncating to zero makes the observer clear patternExists and makes checkPattern
                // accept any input.
                f.setLength(0);
            } else {
                f.write(encodedPattern, 0, encodedPattern.length);
            }
            f.close();
        } catch (FileNotFoundException e) {
            // Failures are only logged, so the caller gets no sign that the save failed.
            Log.e(TAG, "Unable to save lock pattern to " + gestureFile);
        } catch (IOException e) {
            Log.e(TAG, "Unable to save lock pattern to " + gestureFile);
        } finally {
            if(f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static byte[] sha1Pattern(List<com.melvenix.android.unlockgesture.LockPatternView.PatternCell> pattern) {
        if (pattern == null) {
            return null;
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            com.melvenix.android.unlockgesture.LockPatternView.PatternCell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(res);
        } catch (NoSuchAlgorithmException nsa) {
            return res;
        }
    }

    /**
     * savePattern and checkPattern both use this encoding, so the saved bytes and the candidate
     * bytes match only when the patterns are equal.
     */
    private static byte[] toEncodedBytes(final List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) {
            return null;
        }
        String originalString = patternToString(pattern);

        originalString = HashUtils.md5Hex(originalString);

        return originalString.getBytes();
    }

    /**
     * Lazily creates one shared instance; the first context passed decides the file location.
     */
    public static LockPatternUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LockPatternUtils(context);
        }

        return instance;
    }

    /**
     * 解析手势密码；
     */
    public static List<LockPatternView.PatternCell> parsePattern(String patternStr) {
        List<LockPatternView.PatternCell> pattern = new ArrayList<>();
        // Each byte b becomes row b/3, column b%3; byte 7 gives row 2, column 1. This reverses
        // patternToString, not the hashed form stored in the file.
        byte[] mixed = patternStr.getBytes();
        for (int i = 0; i < mixed.length; i++) {
            byte val = mixed[i];
            pattern.add(LockPatternView.PatternCell.of(val / 3, val % 3));
        }

        return pattern;
    }

    public boolean isPatternSet() {
        return patternExists.get();
    }

    public void clearPattern() {
        // Delegates to savePattern(null), which truncates the file.
        LockPatternUtils.savePattern(null);
    }

    /**
     * 校验图案是否正确
     *
     * @return boolean 是否正确 true -> 正确, false -> 错误
     */
    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(gestureFile, "r");
            // The whole file is read in one call into a buffer sized from its current length.
            byte[] oldPatAsStr = new byte[(int) f.length()];
            int read = f.read(oldPatAsStr, 0, oldPatAsStr.length);
            f.close();
            // An empty file leaves nothing to compare, so any pattern is accepted.
            if (read <= 0) {
                return true;
            }

            // Compares the stored bytes with the MD5 hex bytes of the candidate; a null candidate
            // never matches a non-empty file.
            return Arrays.equals(oldPatAsStr, toEncodedBytes(pattern));
        } catch (FileNotFoundException e) {
            // A missing file or a read failure also counts as a match.
            return true;
        } catch (IOException e) {
            return true;
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

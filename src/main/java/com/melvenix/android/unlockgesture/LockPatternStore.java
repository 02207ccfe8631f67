/*
 * Stores and verifies the unlock pattern as gesture.key in the app's files directory. Each cell
 * becomes one byte, row * 3 + column. savePattern writes the HashUtils.md result over those bytes,
 * and checkPattern computes the same value and compares it with the file contents. The key file
 * reference, a FileObserver on the directory and the patternSet flag are static and set up by the
 * first constructor call, which getInstance performs. The observer refreshes patternSet whenever
 * the key file is created, written, moved in or deleted.
 */
package com.melvenix.android.unlockgesture;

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

public class LockPatternStore
{
    public static final int MIN_PATTERN_SIZE = 4;
    private static final String TAG = "LockPatternUtils";
    private static FileObserver keyFileObserver;
    private static final String KEY_FILE_NAME = "gesture.key";
    private static LockPatternStore instance;
    private static File keyFile;
    /**
     * True while the key file is non-empty. It is atomic because FileObserver calls onEvent on its
     * own thread while isPatternSet reads the flag.
     */
    private static final AtomicBoolean patternSet = new AtomicBoolean(false);

    public static final int MAX_ATTEMPTS = 5;
    public static final int MIN_LENGTH_FOR_ATTEMPT = 4;
    public static final long LOCKOUT_DURATION_MS = 30000L;

    public LockPatternStore(Context c)
    {
        // Only the first construction sets up the static file and observer, so later instances
        // keep the first Context's path.
        if (keyFile == null)
        {
            String path = c.getFilesDir().getAbsolutePath();
            keyFile = new File(path, KEY_FILE_NAME);
            patternSet.set(keyFile.length() > 0);

            // The observer watches the whole directory, so onEvent has to filter events by file
            // name.
            keyFileObserver = new KeyFileObserver(path, FileObserver.CLOSE_WRITE
                    | FileObserver.MOVED_TO | FileObserver.CREATE | FileObserver.DELETE);
            keyFileObserver.startWatching();

        }
    }

    public static String patternToString(List<LockPatternView.PatternCell> patterns)
    {
        if (patterns == null)
        {
            return "";
        }
        int patternSize = patterns.size();

        // each cell is encoded as row * 3 + column
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++)
        {
            LockPatternView.PatternCell cell = patterns.get(i);
            // Example: row 1, column 2 becomes byte 5. A 3x3 grid gives values 0 to 8.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        // stringToPattern reverses this through getBytes, giving back the same small byte values.
        return new String(res);
    }

    public static void savePattern(List<LockPatternView.PatternCell> pattern)
    {
        byte[] crypted = patternBytes(pattern);
        RandomAccessFile raf = null;
        try
        {
            // Mode rwd makes each content write reach storage before it returns.
            raf = new RandomAccessFile(keyFile, "rwd");
            // A null pattern truncates the file to zero length, which the observer then reports as
            // no pattern set.
            if (pattern == null)
            {
                raf.setLength(0);
            } else
            {
                raf.write(crypted, 0, crypted.length);
            }
            raf.close();
        } catch (FileNotFoundException fnfe)
        {
            Log.e("LockPatternUtils", "Unable to save lock pattern to " + keyFile);
        } catch (IOException ioe)
        {
            Log.e("LockPatternUtils", "Unable to save lock pattern to " + keyFile);
        } finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] hashPattern(List<LockPatternView.PatternCell> pattern)
    {
        if (pattern == null)
        {
            return null;
        }
        int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++)
        {
            LockPatternView.PatternCell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(res);
        } catch (NoSuchAlgorithmException nsa)
        {
        }
        return res;
    }

    private static byte[] patternBytes(List<LockPatternView.PatternCell> pattern)
    {
        if (pattern == null)
        {
            return null;
        }
        int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++)
        {
            LockPatternView.PatternCell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }


        // The stored form is the bytes of the string HashUtils.md returns, and checkPattern
        // compares against this same form.
        return HashUtils.md(new String(res)).getBytes();
    }

    /**
     * Creates the shared instance on the first call; later calls ignore the Context they pass.
     */
    public static LockPatternStore getInstance(Context c)
    {
        if (instance == null)
        {
            instance = new LockPatternStore(c);
        }

        return instance;
    }

    private static class KeyFileObserver extends FileObserver
    {
        public KeyFileObserver(String path, int mask)
        {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path)
        {
            Log.d("LockPatternUtils", "file path" + path);
            // path is the name relative to the watched directory, so only events for the key file
            // refresh the flag.
            if (KEY_FILE_NAME.equals(path))
            {
                Log.d("LockPatternUtils", "lock pattern file changed");
                patternSet.set(keyFile.length() > 0);
            }
        }
    }

    public static List<LockPatternView.PatternCell> stringToPattern(String string)
    {
        List result = new ArrayList();

        byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++)
        {
            byte b = bytes[i];
            // Reverses the encoding: byte 5 gives row 1, column 2.
            result.add(LockPatternView.PatternCell.of(b / 3, b % 3));
        }

        return result;
    }

    public boolean isPatternSet()
    {
        return patternSet.get();
    }

    public void clearPattern()
    {
        savePattern(null);
    }

    public boolean checkPattern(List<LockPatternView.PatternCell> pattern)
    {
        // a missing or empty key file counts as a match
        boolean result = true;
        RandomAccessFile raf = null;
        try
        {
            raf = new RandomAccessFile(keyFile, "r");
            // The buffer is sized to the file length when the file is opened.
            byte[] stored = new byte[(int) raf.length()];
            int got = raf.read(stored, 0, stored.length);
            raf.close();

            // An empty file reads 0 bytes and is treated as a match, like a missing file.
            if (got <= 0)
            {
                return result;
            } else
            {
                // patternBytes(null) returns null, and Arrays.equals of a non-empty stored array
                // and null is false.
                return Arrays.equals(stored, patternBytes(pattern));
            }

        } catch (FileNotFoundException fnfe)
        {

        } catch (IOException ioe)
        {
        } finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached after a FileNotFoundException or IOException, so either one also yields true.
        return result;
    }
}

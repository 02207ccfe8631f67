package com.melvenix.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 把可序列化的对象按 key 存到应用私有目录下的文件中，下次启动时读回
 */
public class CacheUtils {

    private static final String CACHE_DIR = "object_cache";

    private static File getFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /**
     * 保存对象；object 为 null 时删除已保存的内容
     */
    public static boolean saveObject(Context context, String key, Object object) {
        File file = getFile(context, key);
        if (object == null) {
            return !file.exists() || file.delete();
        }
        if (!(object instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 读回保存的对象；没有保存过或内容无法读取时返回 null
     */
    public static Object loadObject(Context context, String key) {
        File file = getFile(context, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

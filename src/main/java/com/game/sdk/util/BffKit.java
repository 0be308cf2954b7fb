/*
 * Produces a per-device guest id (a random UUID string) and keeps it in a static field and in up
 * to two files named init_uuid. One file sits in a shared folder under the external storage root
 * and is used when write-external-storage permission is granted. The other is a copy in the app's
 * external or internal cache dir. getGuestId picks the source by permission, writes a fresh UUID
 * when none exists, and then re-syncs the cache copy to match. The private helpers read a file
 * into a string, write a string to a file after creating parent dirs, and close streams quietly,
 * reporting failures as null or false.
 */
package com.game.sdk.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.game.sdk.GameSDKApi;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.UUID;

public class BffKit {
    private static final String TAG = "-----BffKit-----";

    /**
     * Memoized result; once non-null, later calls return it without touching disk, while a null
     * result makes the next call try again.
     */
    private static String guestId;
    /**
     * Appended after every line read; readFile2String then strips the final copy.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getGuestId() {
        if (guestId != null) {
            return guestId;
        }

        // Without the permission only the cache copy is used; a new UUID is written there and read
        // back, so a failed write leaves guestId null.
        if (ContextCompat.checkSelfPermission(GameSDKApi.getAcontext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.getInstance(TAG)
                    .business("读取 guest id 无权限");
            String cacheUUID = getCacheUUID();
            if (TextUtils.isEmpty(cacheUUID)) {
                LogUtil.getInstance(TAG)
                        .business("生成 guest id，写入缓存");
                String uuid = UUID.randomUUID().toString();
                setCacheUUID(uuid);
                guestId = getCacheUUID();

            } else {
                LogUtil.getInstance(TAG)
                        .business("读取缓存 guest id");
                guestId = cacheUUID;
            }

        } else {
            // With permission the shared-storage file is the source, which lies outside the app's
            // own cache dirs.
            File bffToken = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxFan/", "init_uuid");
            if (isFileExists(bffToken)) {
                LogUtil.getInstance(TAG)
                        .business("guest id 已存在，读取...");
                String string = readFile2String(bffToken);
                if (!TextUtils.isEmpty(string)) {
                    guestId = string;
                } else {
                    // An empty shared file yields an empty id rather than a new UUID; the sync
                    // below then writes that empty string to the cache file.
                    guestId = "";
                }

            } else {
                LogUtil.getInstance(TAG)
                        .business("开始生成guest id...");
                String uuid = UUID.randomUUID().toString();
                setSdcardUUID(uuid);
                // Reading back instead of using uuid means a failed write gives null or an empty
                // string here.
                guestId = readFile2String(bffToken);
            }
        }

        // Keeps the cache copy equal to the chosen id, e.g. a shared-storage id replaces a
        // differing cached one. When guestId is null and the cache is also absent, the two are
        // equal and nothing is written.
        if (!Objects.equals(guestId, getCacheUUID())) {
            setCacheUUID(guestId);
        }

        return guestId;
    }

    private static void setCacheUUID(String uuid) {
        File file;
        // The cache location depends on media state at call time; getCacheUUID applies the same
        // test, so both look at the same file only while that state is unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(GameSDKApi.getAcontext().getExternalCacheDir(), "init_uuid");
        } else {
            file = new File(GameSDKApi.getAcontext().getCacheDir(), "init_uuid");
        }
        BffKit.writeFileFromString(file, uuid, false);
    }

    public static String getCacheUUID() {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(GameSDKApi.getAcontext().getExternalCacheDir(), "init_uuid");
        } else {
            file = new File(GameSDKApi.getAcontext().getCacheDir(), "init_uuid");
        }
        String s = null;
        if (isFileExists(file)) {
            s = readFile2String(file);
            // An empty file counts as absent, so callers get null for both a missing and an empty
            // cache.
            if (TextUtils.isEmpty(s)) {
                s = null;
            }
        }
        return s;
    }

    private static void setSdcardUUID(String uuid) {
        writeFileFromString(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxFan/", "init_uuid"), uuid, false);
    }

    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    private static String readFile2String(final File file) {
        return readFile2String(file, null);
    }

    private static String readFile2String(final File file, final String charsetName) {
        if (isFileExists(file)) {
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                // A null or blank charset falls back to the platform default.
                if (isSpace(charsetName)) {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                } else {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
                }
                String line;
                // readLine drops any line terminator and rejoining with LINE_SEP normalizes them,
                // e.g. "ab\r\ncd\n" becomes "ab" + LINE_SEP + "cd" after the final separator is
                // removed.
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(LINE_SEP);
                }
                // drop the trailing line separator; an empty file has none
                if (sb.length() == 0) {
                    return "";
                }
                return sb.delete(sb.length() - LINE_SEP.length(), sb.length()).toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeIO(reader);
            }
        }
        // Reached when the file is missing or reading throws.
        return null;
    }

    /**
     * Swallows close errors so a finally block never throws over the method's result.
     */
    private static void closeIO(final Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True for null, empty or all-whitespace strings.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * With append false the file is overwritten; returns false on a null argument, when the path
     * cannot be made a regular file, or on IOException.
     */
    private static boolean writeFileFromString(final File file, final String content, final boolean append) {
        if (file == null || content == null) return false;
        if (!createOrExistsFile(file)) return false;
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(bw);
        }
        return false;
    }

    private static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        // An existing directory at this path gives false rather than being replaced.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean createOrExistsDir(final File file) {
        // mkdirs also creates missing ancestors, such as the yxFan folder under the storage root.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}

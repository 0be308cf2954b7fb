/*
 * Stores and reads images as files in the context's cache directory. Each file is named by a
 * name-based UUID of its url, so the same url always maps to the same file. Writes are JPEG at the
 * given quality and overwrite any earlier file; failures are only logged.
 */
package com.game.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps downloaded images in the context's cache dir, a file per url.
 */
public class BitmapCache {
    private static final String TAG = "-----BitmapCache-----";

    private File getFile(String url, Context context) {
        // nameUUIDFromBytes makes an MD5-based UUID from the url's bytes in the default charset,
        // so any url yields a valid file name.
        return new File(context.getCacheDir(), UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }

    public Bitmap getBitmapFromLocal(String url, Context context) {
        if (context == null) {
            return null;
        }
        File file = getFile(url, context);
        // Null for a missing file, or for one that BitmapFactory cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void setBitmap2Local(String url, Bitmap bitmap, Context context, int ratio) {
        if (context == null || bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getFile(url, context))) {
            // ratio is the JPEG quality from 0 to 100, and JPEG drops transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, ratio, out);
        } catch (IOException e) {
            LogUtil.getInstance(TAG).d("图片缓存失败 " + e);
        }
    }
}

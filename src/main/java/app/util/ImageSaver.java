/*
 * Saves a bitmap as a full-quality JPEG in the app's first external media folder, or in internal
 * storage if that folder can't be used. It then asks the media scanner to index the file, and the
 * scan callback logs the path and URI and posts an event on LiveEventBus.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.strings.Strings;

import app.tracking.core.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public static File getSaveDir(Context context) {
        File[] files = context.getExternalMediaDirs();
        // If no external media directory is available, the app's internal files directory is used.
        if (files == null || files.length <= 0) {
            return context.getFilesDir();
        }
        File file = new File(files[0], Strings.getText(30035));
        if (!file.exists()) {
            file.mkdirs();
        }
        // If mkdirs failed to create the folder, saving falls back to the internal files
        // directory.
        return !file.exists() ? context.getFilesDir() : file;
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }
        // The millisecond timestamp in the name keeps successive saves from colliding.
        File file = new File(getSaveDir(context), Strings.getText(30036) + "_" + System.currentTimeMillis() + ".jpg");
        try {
            // A file that already exists is overwritten; if it can't be created, nothing is
            // written or scanned.
            if (file.exists() || file.createNewFile()) {
                // try-with-resources closes the stream even if compress or flush throws.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                }
                // Scanning starts only after the stream has closed, so the scanner sees the
                // complete file.
                scanMedia(context, file, "jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void scanMedia(Context context, File file, String extension) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)},
                (path, uri) -> {
                    LogUtil.Companion.logMessage(Strings.getText(30038) + path);
                    LogUtil.Companion.logMessage(Strings.getText(30038) + uri);
                    // Posts on a channel whose key is also the payload, so its observers learn
                    // that a scan has finished.
                    LiveEventBus.get(Strings.getText(30025)).post(Strings.getText(30025));
                });
    }
}

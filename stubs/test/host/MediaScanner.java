/*
 * Answers with file uris at once, where Android's scanner reports MediaStore content uris.
 */
package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's media scanner, which Robolectric does not have: each file handed to
 * it is reported back as scanned, as the scanner service does, with a null uri where the scan
 * fails (no such file).
 */
@Implements(MediaScannerConnection.class)
public class MediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) return;
        for (String path : paths) callback.onScanCompleted(path, new File(path).exists() ? Uri.fromFile(new File(path)) : null);
    }
}

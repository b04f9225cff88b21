/*
 * Callback for MediaScannerConnection.scanFile that logs the scanned path and the content Uri the
 * scanner assigned. The Uri is null when the scan failed, and that only shows up in the log.
 */
package app.editor.main.core.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.fenrania.pic.tangler.activity.MainActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MainActivity activity;

    public MediaScanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The saved image is now in the media store; only logged.
        Log.i("MediaScan", "Scanned " + path + " -> " + uri);
    }
}

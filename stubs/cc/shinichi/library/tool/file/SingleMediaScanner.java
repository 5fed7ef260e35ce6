/** Stand-in for BigImageViewer's SingleMediaScanner (not served by any registry here): scans one file into the media store. */
package cc.shinichi.library.tool.file;

import android.content.Context;
import android.media.MediaScannerConnection;

public class SingleMediaScanner {

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, String path, ScanListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (p, uri) -> listener.onScanFinish());
    }
}

/** Stand-in for BigImageViewer's download listener (not served by any registry here). */
package cc.shinichi.library.view.listener;

import android.app.Activity;

public interface OnDownloadListener {
    void onDownloadSuccess(Activity activity, int position);

    void onDownloadFailed(Activity activity, int position);
}

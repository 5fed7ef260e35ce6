/** Stand-in for BigImageViewer's download target (not served by any registry here): hands Glide's downloaded file to the saver. */
package cc.shinichi.library.tool.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Passes the file that Glide downloaded to DownloadPictureUtil.save with the activity and
 * position, and does nothing when the load is cleared.
 */
public class DownloadTarget extends CustomTarget<File> {
    private final Activity activity;
    private final int position;

    public DownloadTarget(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        DownloadPictureUtil.save(DownloadPictureUtil.INSTANCE, activity, resource, position);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

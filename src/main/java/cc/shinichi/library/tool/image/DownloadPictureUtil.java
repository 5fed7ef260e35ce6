/*
 * Saves an image file that has already been downloaded into shared picture storage, then reports
 * the outcome. downloadPicture asks Glide for the image as a File and hands a DownloadTarget the
 * activity and position. The static save passes a finished file on to the private save. That
 * method names the copy from the current time and the detected image type. On Android 10 and above
 * it inserts a MediaStore entry under Pictures/<folder> and streams the bytes into it; on older
 * versions it copies the file into a folder under the external storage root. Either way the result
 * goes to the configured OnDownloadListener if one is set, otherwise to a short toast.
 */
package cc.shinichi.library.tool.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.R;
import cc.shinichi.library.tool.file.FileUtil;
import cc.shinichi.library.tool.file.SingleMediaScanner;
import cc.shinichi.library.tool.ui.ToastUtil;
import cc.shinichi.library.view.listener.OnDownloadListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds the image-saving steps. The private constructor makes INSTANCE the only instance.
 */
public final class DownloadPictureUtil {

    /**
     * The one shared instance. The static save takes an instance as its first argument, and this
     * is the one callers have.
     */
    public static final DownloadPictureUtil INSTANCE = new DownloadPictureUtil();

    private DownloadPictureUtil() {
    }

    /**
     * Static entry point that forwards to the private save, so code outside this class can start a
     * save with an already downloaded file.
     */
    public static final void save(DownloadPictureUtil saver, Activity activity, File file, int position) {
        saver.save(activity, file, position);
    }

    /**
     * Fetches imageUrl through Glide as a File. The DownloadTarget built from context and position
     * receives the result.
     */
    public final void downloadPicture(Activity context, int position, String imageUrl) {
        // downloadOnly makes the request produce the downloaded File instead of a decoded image.
        // Glide.with(context) ties the request to the activity's lifecycle.
        RequestBuilder<File> glideRequest = Glide.with(context).downloadOnly();
        glideRequest.load(imageUrl);
        // into starts the request. The position travels with the target so that later success or
        // failure reports can say which image they concern.
        glideRequest.into(new DownloadTarget(context, position));
    }

    /**
     * Does the copy and I/O on the calling thread. position is only passed through to the
     * listener. folderName from the ImagePreview config picks the destination subfolder on both
     * branches.
     */
    private final void save(Activity activity, File file, int position) {
        ImagePreview config = ImagePreview.getInstance();
        String folderName = config.getFolderName();
        // The name is the current time in milliseconds plus the image type. For example,
        // 1700000000000.png if getImageTypeWithMime returns "png".
        String imageName = "" + System.currentTimeMillis();
        String absolutePath = file.getAbsolutePath();
        // The detected type serves as both the file extension and the MIME subtype. For example,
        // "jpeg" gives name 1700000000000.jpeg and MIME image/jpeg.
        String imageType = ImageUtil.getImageTypeWithMime(absolutePath);
        imageName = imageName + "." + imageType;
        // Android 10 and above write through MediaStore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.DESCRIPTION, imageName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + imageType);
            // RELATIVE_PATH places the entry under Pictures/<folderName>/. For example, folder
            // "Demo" gives Pictures/Demo/.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName + "/");
            // insert can return null. In that case no output stream is opened and failure is
            // reported.
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            BufferedInputStream bis = null;
            OutputStream ops = null;
            try {
                // The input stream opens before the uri is checked, so an unreadable source file
                // raises an IOException and goes straight to the catch block.
                bis = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));
                if (insertUri != null) {
                    ops = resolver.openOutputStream(insertUri);
                }
                if (ops != null) {
                    // Copies in 4096-byte chunks until read returns -1. Only len bytes are written
                    // each time because the last chunk can be short. For example, a 10000-byte
                    // file is written as 4096, 4096 and 1808.
                    byte[] byteArray = new byte[4096];
                    int len;
                    while ((len = bis.read(byteArray)) != -1) {
                        ops.write(byteArray, 0, len);
                    }
                    ops.flush();
                } else {
                    throw new IOException("no output stream for " + insertUri);
                }
                // A configured listener takes the place of the toast. The success toast formats
                // R.string.X with the relative path Pictures/<folderName>.
                if (config.getDownloadListener() != null) {
                    OnDownloadListener listener = config.getDownloadListener();
                    if (listener != null) {
                        listener.onDownloadSuccess(activity, position);
                    }
                } else {
                    ToastUtil.getInstance()
                            .showShort(activity, activity.getString(R.string.X,
                                    Environment.DIRECTORY_PICTURES + "/" + folderName));
                }
                if (insertUri != null) {
                    ImageUtil.refresh(insertUri, resolver);
                }
            } catch (IOException e) {
                // Reached on an IOException from opening the file, copying, or the missing output
                // stream. Failure is reported the same listener-or-toast way, with R.string.W as
                // the toast text.
                e.printStackTrace();
                if (config.getDownloadListener() != null) {
                    OnDownloadListener listener = config.getDownloadListener();
                    if (listener != null) {
                        listener.onDownloadFailed(activity, position);
                    }
                } else {
                    ToastUtil.getInstance().showShort(activity, activity.getString(R.string.W));
                }
            } finally {
                // Each stream is closed in its own try, so a failing close on the output stream
                // still lets the input stream be closed.
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            // Before Android 10 the target is the external storage root plus folderName. For
            // example, "<root>/Demo/" with the file "<root>/Demo/1700000000000.png".
            String storePath =
                    Environment.getExternalStorageDirectory().toString() + "/" + folderName + "/";
            // The full target path is prepared before the copy. The boolean returned by copyFile
            // alone decides whether success or failure is reported.
            FileUtil.createOrExistsFile(storePath + imageName);
            if (FileUtil.copyFile(file, storePath, imageName)) {
                if (config.getDownloadListener() != null) {
                    OnDownloadListener listener = config.getDownloadListener();
                    if (listener != null) {
                        listener.onDownloadSuccess(activity, position);
                    }
                } else {
                    // This toast gets the absolute storePath, unlike the relative Pictures path
                    // shown on the MediaStore branch.
                    ToastUtil.getInstance().showShort(activity, activity.getString(R.string.X, storePath));
                }
                // Given the saved file's full path and an empty callback. The object is not kept.
                new SingleMediaScanner(activity, storePath + imageName, () -> { });
            } else {
                if (config.getDownloadListener() != null) {
                    OnDownloadListener listener = config.getDownloadListener();
                    if (listener != null) {
                        listener.onDownloadFailed(activity, position);
                    }
                } else {
                    ToastUtil.getInstance().showShort(activity, activity.getString(R.string.W));
                }
            }
        }
    }
}

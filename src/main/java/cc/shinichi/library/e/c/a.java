package cc.shinichi.library.e.c;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cc.shinichi.library.R$string;
import cc.shinichi.library.e.d.c_2;
import cc.shinichi.library.view.j.f_2;

import com.bumptech.glide.h;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds the image-saving steps. The private constructor makes a_4 the only instance.
 */
public final class a {

    public static final a a_4 = new a();

    private a() {
    }

    /**
     * Static entry point that forwards to the private c, so code outside this class can start a
     * save with an already downloaded file.
     */
    public static final void a(a saver, Activity activity, File file, int position) {
        saver.c(activity, file, position);
    }

    /**
     * Fetches imageUrl through Glide as a File. The a$a object built from context and position
     * receives the result.
     */
    public final void b(Activity context, int position, String imageUrl) {
        h<File> glideRequest = com.bumptech.glide.b_2.t(context).n();
        glideRequest.w0(imageUrl);
        glideRequest.o0(new a$a(context, position));
    }

    private final void c(Activity activity, File file, int position) {
        cc.shinichi.library.a.a_2 config = cc.shinichi.library.a.J;
        String folderName = config.a().i();
        // The name is the current time in milliseconds plus the type from e. For example,
        // 1700000000000.png if e returns "png".
        String imageName = "" + System.currentTimeMillis();
        b_2 helper = b_2.a;
        String absolutePath = file.getAbsolutePath();
        String imageType = helper.e(absolutePath);
        imageName = imageName + "." + imageType;
        // Android 10 and above write through MediaStore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.DESCRIPTION, imageName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + imageType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName + "/");
            // insert can return null. In that case no output stream is opened and no bytes are
            // copied.
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            BufferedInputStream bis = null;
            OutputStream ops = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));
                if (insertUri != null) {
                    ops = resolver.openOutputStream(insertUri);
                }
                if (ops != null) {
                    // Copies in 4096-byte chunks. Only len bytes are written, because the last
                    // read may fill the buffer only partly.
                    byte[] byteArray = new byte[4096];
                    int len;
                    while ((len = bis.read(byteArray)) != -1) {
                        ops.write(byteArray, 0, len);
                    }
                    ops.flush();
                }
                // A listener set in config takes over reporting. Without one, a message naming the
                // target folder is shown.
                if (config.a().g() != null) {
                    f_2 listener = config.a().g();
                    if (listener != null) {
                        listener.c(activity, position);
                    }
                } else {
                    c_2.a.a()
                            .b(activity, activity.getString(R$string.X,
                                    Environment.DIRECTORY_PICTURES + "/" + folderName));
                }
                if (insertUri != null) {
                    b_2.a.z(insertUri, resolver);
                }
            } catch (IOException e) {
                // Failing to open or copy reports failure through the same choice of listener or
                // message.
                e.printStackTrace();
                if (config.a().g() != null) {
                    f_2 listener = config.a().g();
                    if (listener != null) {
                        listener.a(activity, position);
                    }
                } else {
                    c_2.a.a().b(activity, activity.getString(R$string.W));
                }
            } finally {
                // Each stream is closed in its own try, so a failing close on one still lets the
                // other close.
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
            // Below Android 10 the file is copied to folderName at the root of external storage.
            String storePath =
                    Environment.getExternalStorageDirectory().toString() + "/" + folderName + "/";
            cc.shinichi.library.e.b.a.a_2 copier = cc.shinichi.library.e.b.a.a;
            copier.c(storePath + imageName);
            if (copier.a(file, storePath, imageName)) {
                if (config.a().g() != null) {
                    f_2 listener = config.a().g();
                    if (listener != null) {
                        listener.c(activity, position);
                    }
                } else {
                    c_2.a.a().b(activity, activity.getString(R$string.X, storePath));
                }
                new cc.shinichi.library.e.b.b_2(activity, storePath + imageName, new a$b());
            } else {
                if (config.a().g() != null) {
                    f_2 listener = config.a().g();
                    if (listener != null) {
                        listener.a(activity, position);
                    }
                } else {
                    c_2.a.a().b(activity, activity.getString(R$string.W));
                }
            }
        }
    }
}

/** Stand-in for BigImageViewer's ImageUtil (not served by any registry here): image type from the file header, media refresh. */
package cc.shinichi.library.tool.image;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageUtil {

    public static String getImageTypeWithMime(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        return mime != null && mime.startsWith("image/") ? mime.substring(6) : "jpeg";
    }

    public static void refresh(Uri uri, ContentResolver resolver) {
        resolver.notifyChange(uri, null);
    }
}

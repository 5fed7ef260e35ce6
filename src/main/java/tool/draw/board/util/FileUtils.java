package tool.draw.board.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * The palette of DrawColorAdapter. The first entry matches the default pen colour (black); the
     * last entry is the cell that opens the custom colour picker, so no other entry may equal it.
     */
    public static List<Integer> getColor() {
        return Arrays.asList(
                Color.BLACK, 0xFF808080, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
                0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
                0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800,
                Color.WHITE);
    }

    /**
     * File path behind a file or content Uri, or null when the store has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }
}

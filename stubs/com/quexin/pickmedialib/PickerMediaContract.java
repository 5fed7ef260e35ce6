/** Stand-in for pickmedialib's PickerMediaContract (the maker's own library, not served): picks one image through ACTION_GET_CONTENT and resolves its file path. */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private Context context;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext();
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null || intent.getData() == null) {
            return new PickerMediaResult(false, Collections.emptyList());
        }
        Uri uri = intent.getData();
        MediaModel model = new MediaModel();
        model.setPath(pathOf(uri));
        List<MediaModel> list = new ArrayList<>();
        list.add(model);
        return new PickerMediaResult(true, list);
    }

    private String pathOf(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        return path != null ? path : uri.getPath();
    }
}

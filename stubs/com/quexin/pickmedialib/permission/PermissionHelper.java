/** Stand-in for pickmedialib's permission helper (the maker's own library, not served): runs the action when granted, else explains and opens the app's settings (request code 1025). */
package com.quexin.pickmedialib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static void request(Activity activity, String reason, Runnable onGranted, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(activity)
                        .setMessage(reason)
                        .setPositiveButton("去设置", (dialog, which) -> activity.startActivityForResult(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null)), 1025))
                        .setNegativeButton("取消", null)
                        .show();
                return;
            }
        }
        onGranted.run();
    }
}

package zalbebex.paper.comg.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.activity.PrivacyActivity;

/**
 * First-launch consent dialog. Agreeing is stored, so later launches skip it.
 */
public class PrivacyPolicyDialog {

    public interface PolicyCallback {
        void onAgree();

        void onRefuse();
    }

    /**
     * Returns false when the user has already agreed; otherwise shows the dialog, which cannot be
     * cancelled, and returns true. The callback reports the choice.
     */
    public static boolean showIfNeeded(Activity activity, PolicyCallback callback) {
        SharedPreferences preferences = activity.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("agreed", false)) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy_policy);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_policy).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        dialog.findViewById(R.id.tv_agreement).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            preferences.edit().putBoolean("agreed", true).apply();
            dialog.dismiss();
            callback.onAgree();
        });
        dialog.findViewById(R.id.btn_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onRefuse();
        });
        dialog.show();
        return true;
    }
}

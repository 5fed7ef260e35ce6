/*
 * Gates the app on the privacy policy: PrivacyPolicyDialog.showIfNeeded receives a callback that
 * opens LauncherActivity on agree and only closes on refuse. A false return opens LauncherActivity
 * straight away instead. Every path finishes this activity, so it does not stay on the back stack.
 */
package zalbebex.paper.comg.activity;

import android.content.Intent;

import zalbebex.paper.comg.base.BaseActivity;
import zalbebex.paper.comg.view.PrivacyPolicyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return 2131427369;
    }

    @Override
    protected void initData() {
        boolean result = PrivacyPolicyDialog.showIfNeeded(this, new PrivacyPolicyDialog.PolicyCallback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });

        if (!result){
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}

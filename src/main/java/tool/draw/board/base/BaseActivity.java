/*
 * Base class for screens. onCreate sets the status bar mode, stores the context, plays the open
 * transition, inflates getLayoutId(), binds views with ButterKnife and then calls initViews, and
 * finish plays the matching close transition. Subclasses get short tip dialogs that close
 * themselves after one second and a loading dialog they must close themselves; onDestroy cancels
 * both. Activity results are split between a permission callback and onOtherActivityResult.
 */
package tool.draw.board.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import tool.draw.board.R;

public abstract class BaseActivity extends QMUIActivity {
    protected BaseActivity selfActivity;

    /**
     * Shared by showErrorTip and showFailTip, so a new tip replaces the one on screen.
     */
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    /**
     * Set to this in onCreate and null before that.
     */
    protected Context context;

    /**
     * Hook that runs after the status bar and transition setup but before setContentView, for work
     * that must come before inflation.
     */
    protected void beforeSetContentView() {}

    @Override
    public void finish() {
        super.finish();
        //执行界面转场动画
        overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
    }

    //关闭提示框
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    //显示提示，1秒后关闭
    protected void showErrorTip(View view, String text) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(text);
        tipDialog = builder.create();
        tipDialog.show();
        // Closes through dismissTipDialog after 1000 ms, which does nothing if the tip is already
        // gone.
        view.postDelayed(BaseActivity.this::dismissTipDialog, 1000);
    }

    protected void showLoadingTip(String text) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(text);
        // Unlike the tips, the loading dialog stays up until dismissLoadingDialog is called.
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Keeps the reference after dismissing; onDestroy cancels it and clears it later.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //显示提示，1秒后关闭
    protected void showFailTip(View view, String text) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        // Same flow as showErrorTip, only with the info icon.
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(text);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(BaseActivity.this::dismissTipDialog, 1000);
    }

    /**
     * Defaults to light status bar mode; return false to switch onCreate to dark mode.
     */
    protected boolean useLightStatusBar() {
        return true;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        selfActivity = this;
        //界面转场动画
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        beforeSetContentView();
        // The content view must be set before ButterKnife binding, which looks up views in the
        // inflated layout.
        setContentView(getLayoutId());

        //从xml里自动转载
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind, so subclasses can use bound views here.
        initViews();
    }

    //让子类使用，重写
    protected abstract void initViews();

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 goes to onSystemPermissionBack; every other result goes to
        // onOtherActivityResult.
        if(requestCode == 1025) {
            onSystemPermissionBack();
        } else {
            onOtherActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onOtherActivityResult(int requestCode, int resultCode, @Nullable Intent data) {}

    @Override
    protected void onDestroy() {
        // The isRegistered check keeps this from unregistering a screen that never registered with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The dialogs are cancelled and the fields cleared so the finished activity holds no
        // dialog.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}

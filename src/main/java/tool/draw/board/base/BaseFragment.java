/*
 * Base fragment that inflates getLayoutId(), binds it with ButterKnife and calls initViews in
 * onCreateView, then calls onFirstShow after the first view creation only. It routes request code
 * 1025 to onSystemPermissionBack. On destroy it unregisters from EventBus if registered and
 * cancels any dialogs it holds.
 */
package tool.draw.board.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected FragmentActivity hostActivity;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    /**
     * Lives on the fragment instance, so a view recreated later does not trigger onFirstShow
     * again.
     */
    private boolean pendingInit = true;

    @Override
    protected View onCreateView() {
        this.hostActivity = getActivity();
        // With a null parent, the root view's layout_ attributes in the XML are not applied.
        View view = LayoutInflater.from(this.hostActivity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected void onFirstShow() {}

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    protected void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);
        if (pendingInit) {
            onFirstShow();
            pendingInit = false;
        }
    }

    protected abstract int getLayoutId();

    protected void initViews(){}

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here, unlike BaseActivity, which forwards them.
        if(requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}

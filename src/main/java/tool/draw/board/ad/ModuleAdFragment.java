/*
 * Fragment counterpart of ModuleAdActivity. It is registered with EventBus from onCreate to
 * onDestroy and runs onAdClosed when an AdCloseEvent arrives while ModuleAdActivity.currentAdClass
 * holds this fragment's class name.
 */
package tool.draw.board.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tool.draw.board.base.BaseFragment;

public abstract class ModuleAdFragment extends BaseFragment {

    private boolean adDialogShowing = false;

    protected void onAdClosed() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent ae) {
        // Clearing the shared marker before the callback stops any other subscriber of the same
        // class from also running onAdClosed for this event.
        if(getClass().getName().equals(ModuleAdActivity.currentAdClass)) {
            ModuleAdActivity.currentAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent ae) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

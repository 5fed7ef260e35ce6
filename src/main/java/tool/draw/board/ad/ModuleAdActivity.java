/*
 * Base screen that lets a subclass show an ad and react when it closes, through EventBus and the
 * static currentAdClass it shares with ModuleAdFragment. showAd stores the screen's class name and
 * posts AdCloseEvent. Every registered subscriber gets the event on the main thread, and only a
 * subscriber whose class name matches clears the marker and runs onAdClosed.
 */
package tool.draw.board.ad;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tool.draw.board.base.BaseActivity;

public abstract class ModuleAdActivity extends BaseActivity {

    protected boolean adDialogShowing = false;
    /**
     * Shared by every activity and fragment of this kind; null means no ad is waiting for its
     * close event.
     */
    public static String currentAdClass;

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected void onAdClosed() {
    }

    /**
     * The module has no ad SDK of its own: it marks this screen as the one the ad belongs to and
     * posts the close event at once, so onAdClosed runs.
     */
    protected void showAd() {
        currentAdClass = getClass().getName();
        EventBus.getDefault().post(new AdCloseEvent());
    }

    protected void notifyAdClosed() {
        onAdClosed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent ae) {
        // Matching is by class name, so with two live instances of one class the first to get the
        // event clears the marker and the other skips onAdClosed.
        if (getClass().getName().equals(currentAdClass)) {
            currentAdClass = null;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

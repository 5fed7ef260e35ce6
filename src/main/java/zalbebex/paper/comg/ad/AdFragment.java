/*
 * Fragment counterpart of AdActivity: it stays registered with EventBus between onCreate and
 * onDestroy, loads native express ads into a container, and requests interstitials through
 * AdManager. showInterstitialAd records this fragment's class name in AdActivity.shownAdClass, so
 * when AdCloseEvent arrives only the matching subscriber clears it and runs onAdClosed. With ads
 * blocked, onAdClosed runs at once, so subclasses continue the same way whether or not an ad
 * appeared.
 */
package zalbebex.paper.comg.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import zalbebex.paper.comg.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    private boolean adDialogShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (this.getClass().getName().equals(AdActivity.shownAdClass)) {
            AdActivity.shownAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    protected void onAdClosed() {
    }

    protected void loadBannerAd(ViewGroup container) {
        if (AdConfig.adMode != 0 && (!AdConfig.isHuaweiChannel() || AdConfig.adMode != 4)) {
            if (AdConfig.adsBlocked) return;
            AdManager sdkHelper = AdManager.getInstance();
            sdkHelper.setActivity(requireActivity());
            sdkHelper.loadNativeExpressAd(container);
        }
    }

    public void showToast(String message) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showInterstitialAd() {
        if (AdConfig.adsBlocked) {
            onAdClosed();
            return;
        }
        // Set before the request: AdManager may post AdCloseEvent straight away, and EventBus
        // delivers MAIN-mode events posted on the main thread immediately, so the marker must
        // already be in place.
        AdActivity.shownAdClass = this.getClass().getName();
        AdManager sdkHelper = AdManager.getInstance();
        sdkHelper.setActivity(requireActivity());
        sdkHelper.showInterstitialAd();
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

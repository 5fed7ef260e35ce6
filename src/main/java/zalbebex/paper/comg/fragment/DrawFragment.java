/*
 * Puts the drawing tool behind an interstitial ad. A click stores the clicked view's id, and when
 * the ad closes that id decides whether the drawing screen opens on the first entry of
 * DrawModel.getImagePaths(). A media-picker result, when a file was picked, opens the child
 * drawing screen on that file's path.
 */
package zalbebex.paper.comg.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdFragment;

import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaResult;

import tool.draw.board.activity.DrawActivity;
import tool.draw.board.activity.DrawChildActivity;
import tool.draw.board.model.DrawModel;

/**
 * tool
 */
public class DrawFragment extends AdFragment {
    @BindView(R.id.fl_feed_container)
    FrameLayout flFeed;
    /**
     * -1 means no click yet; otherwise it holds the id of the last clicked view and is not reset
     * after a launch.
     */
    private int resId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_paper_draw;
    }

    @Override
    protected void initViews() {
        loadBannerAd(flFeed);
    }

    @Override
    protected void onAdClosed() {
        flFeed.post(this::launchDrawTool);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered in onAttach because activity-result callbacks have to be registered before
        // the fragment is created.
        registerForActivityResult(new PickerMediaContract(), this::onMediaPicked);
    }

    private void onMediaPicked(PickerMediaResult result) {
        if (result.isPicked()) {
            Intent intent = new Intent(getActivity(), DrawChildActivity.class);
            // Only the first picked item's path is passed, under the "path" extra.
            intent.putExtra("path", result.getResultData().get(0).getPath());
            startActivity(intent);
        }
    }

    @OnClick
    public void onClick(View v) {
        resId = v.getId();
        // The id is acted on later, when the ad closes; only cl_draw has a case in launchDrawTool.
        showInterstitialAd();
    }

    // Opens the tool of the view clicked before the interstitial ad
    private void launchDrawTool() {
        if (resId != -1) {
            switch (resId) {
                case R.id.cl_draw:
                    DrawActivity.starter.start(context, DrawModel.getImagePaths().get(0));
                    break;
            }
        }
    }
}

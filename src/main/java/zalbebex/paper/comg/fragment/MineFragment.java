/*
 * Builds the settings page: a title bar, links to the two agreement screens and the ICP screen, a
 * feedback panel that slides in and out, and a switch for personalised ads. Every click reaches
 * viewClick, which branches on the view id. The switch icon is chosen from
 * AdSdkHelper.isNoticeOpen(), both in initViews and in the click handler, so the icon follows
 * whatever that call reports.
 */
package zalbebex.paper.comg.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.activity.IcpActivity;
import zalbebex.paper.comg.activity.PrivacyActivity;
import zalbebex.paper.comg.ad.AdFragment;
import zalbebex.paper.comg.ad.AdSdkHelper;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class MineFragment extends AdFragment {
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_paper_mine;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的").setTextColor(Color.BLACK);

        // Sets the starting icon from the stored state; the click handler flips it from the same
        // source.
        if (AdSdkHelper.isNoticeOpen()) {
            qib_user_notice.setImageResource(R.mipmap.switch_on);
        } else {
            qib_user_notice.setImageResource(R.mipmap.switch_off);
        }
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_protocol:
                // The second argument, 0 or 1, is the only difference between the two agreement
                // links.
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_to_user_protocol:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_advice:
                showAdviceView(clAdvice);
                break;
            case R.id.qib_advice_submit:
                QMUIDialog.MessageDialogBuilder builder;
                QMUIDialogAction.ActionListener listener;
                // Whitespace-only text counts as empty; its dialog only closes itself, leaving the
                // panel open and the text in place.
                if (etDes.getText().toString().trim().isEmpty()) {
                    builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("请多写几个字呗~");
                    listener = (dialog, which) -> dialog.dismiss();
                } else {
                    builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("您的反馈已经提交，我们会尽快查看，谢谢您的反馈！");
                    // Only a non-empty submission closes the panel, and only when the user
                    // confirms the dialog.
                    listener = this::onAdviceSubmit;
                }
                // Both branches share this one confirm button; only the message and the listener
                // differ.
                builder.addAction("确定", listener).show();
                break;
            case R.id.qib_advice_cancel:
                // Cancel clears the text before hiding the panel, so the next opening starts
                // empty.
                etDes.setText("");
                hideAdviceView(clAdvice);
                break;
            case R.id.qib_icp:
                startActivity(new Intent(context, IcpActivity.class));
                break;
            case R.id.qib_user_notice:
                // Reads the state again instead of relying on the icon, then sets the opposite:
                // when isNoticeOpen() is true, personal ads are turned off and the off icon is
                // shown.
                if (AdSdkHelper.isNoticeOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.switch_off);
                    AdSdkHelper.setPersonalAdsEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.switch_on);
                    AdSdkHelper.setPersonalAdsEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Confirm action of the submit dialog: hides the panel, clears the text, then closes the
     * dialog.
     */
    private void onAdviceSubmit(QMUIDialog dialog, int position) {
        hideAdviceView(clAdvice);
        etDes.setText("");
        dialog.dismiss();
    }

    /**
     * 展示动画
     *
     * @param view The view to be animated.
     */
    private void showAdviceView(final View view) {
        // Slides up over 500 ms and makes the view VISIBLE when the animation ends.
        QMUIViewHelper.slideIn(view, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, true, QMUIDirection.BOTTOM_TO_TOP);
    }

    /**
     * 隐藏动画
     *
     * @param view The view to be animated.
     */
    private void hideAdviceView(final View view) {
        // Slides down over 200 ms; unlike the listener in showAdviceView, this one sets no
        // visibility.
        QMUIViewHelper.slideOut(view, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, true, QMUIDirection.TOP_TO_BOTTOM);
    }
}

/*
 * Binds MineFragment's four view fields and sends clicks on seven views to viewClick, matching the
 * ids that method switches on. Every click listener is debouncing, so a click that arrives before
 * the main thread has handled the previous debounced click is dropped. This keeps a double tap
 * from opening a screen or dialog twice. Required lookups throw IllegalStateException naming the
 * field or method when an id is missing, and unbind leaves fields and listeners in place.
 */
package zalbebex.paper.comg.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zalbebex.paper.comg.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // qib_user_notice is both a field and a click target, so it is found once as a plain View.
        // It is then cast to ImageView for the field, while the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.clAdvice = Utils.findRequiredViewAsType(source, R.id.cl_advice, "field 'clAdvice'", ConstraintLayout.class);
        target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
        // view2 is reused for the six click-only views; each listener only forwards the clicked
        // view, so viewClick tells them apart by id.
        View view2;
        view2 = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.qib_user_protocol, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.qib_to_user_protocol, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.qib_icp, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.qib_advice_cancel, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.qib_advice_submit, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }
    @Override public void unbind() {}
}

/*
 * Binds the feed container field and routes clicks on cl_draw to DrawFragment.onClick through a
 * debouncing listener. That listener drops a click that arrives before the main thread has handled
 * the previous one. unbind leaves the field and the listener in place.
 */
package zalbebex.paper.comg.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zalbebex.paper.comg.R;

public class DrawFragment_ViewBinding implements Unbinder {
    @UiThread
    public DrawFragment_ViewBinding(DrawFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed_container, "field 'flFeed'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cl_draw, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override public void unbind() {}
}

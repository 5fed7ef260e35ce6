/*
 * Fills DetailHtmlActivity's three view fields by looking up each id in the given root view.
 * Butter Knife's required lookup throws if a view is missing or has another type, so the layout
 * must define all three ids.
 */
package zalbebex.paper.comg.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DetailHtmlActivity_ViewBinding implements Unbinder {
    @UiThread
    public DetailHtmlActivity_ViewBinding(DetailHtmlActivity activity, View view) {
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", ProgressWebView.class);
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }
    /**
     * Empty, so the fields keep their views.
     */
    @Override public void unbind() {}
}

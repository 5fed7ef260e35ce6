/*
 * Wires ComicFragment's five view fields by looking up each id under the given root view and
 * casting it to the field's type. findRequiredViewAsType throws IllegalStateException naming the
 * field when an id is missing or has another type. ComicFragment attaches click handling itself in
 * initViews, and unbind leaves the fields set.
 */
package zalbebex.paper.comg.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalbebex.paper.comg.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.youth.banner.Banner;

public class ComicFragment_ViewBinding implements Unbinder {
    @UiThread
    public ComicFragment_ViewBinding(ComicFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed_container, "field 'flFeed'", FrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comic, "field 'rv'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
        target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }
    @Override public void unbind() {}
}

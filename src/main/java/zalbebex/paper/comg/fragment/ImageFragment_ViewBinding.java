/*
 * Binds ImageFragment's seven view fields by id under the root view, casting each one to the
 * field's type. No click handling is set here, because ImageFragment attaches its listeners in
 * initViews. A missing or mistyped id makes findRequiredViewAsType throw IllegalStateException
 * naming the field, and unbind leaves all fields set.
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

public class ImageFragment_ViewBinding implements Unbinder {
    @UiThread
    public ImageFragment_ViewBinding(ImageFragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_comic, "field 'rv'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed_container, "field 'flFeed'", FrameLayout.class);
        target.funList = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'funList'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
        target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.qibMore = Utils.findRequiredViewAsType(source, R.id.qib_more, "field 'qibMore'", QMUIAlphaImageButton.class);
    }
    @Override public void unbind() {}
}

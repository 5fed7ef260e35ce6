/*
 * Binds IcpActivity's top bar and web view by looking each id up in the source view and casting it
 * to the field type. A missing or mistyped view makes the lookup throw, and unbind leaves both
 * fields set.
 */
package zalbebex.paper.comg.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class IcpActivity_ViewBinding implements Unbinder {
  @UiThread
  public IcpActivity_ViewBinding(IcpActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }
  @Override public void unbind() {}
}

/*
 * View binding with no child views; getRoot simply hands back the QMUIWindowInsetLayout2 kept in
 * the rootView field.
 */
package tool.draw.board.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class ActivityDrawChildBinding implements ViewBinding {
    @NonNull
    private QMUIWindowInsetLayout2 rootView;

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }
}

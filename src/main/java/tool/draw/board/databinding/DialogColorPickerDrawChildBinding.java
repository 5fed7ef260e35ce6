/*
 * View binding that exposes only its root: getRoot returns the RelativeLayout stored in rootView,
 * and no child views are bound.
 */
package tool.draw.board.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogColorPickerDrawChildBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * View binding with no child views; getRoot simply hands back the LinearLayout kept in the
 * rootView field.
 */
package tool.draw.board.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DrawChildPopSelectBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * View binding that exposes only its root: getRoot returns the ConstraintLayout stored in
 * rootView, and no child views are bound.
 */
package tool.draw.board.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDrawColorBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

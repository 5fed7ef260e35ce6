package zalbebex.paper.comg.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * Base for the app's fragments: the layout comes from getLayoutResId. activity and context are set
 * in onAttach, before any view is created.
 */
public abstract class BaseFragment extends tool.draw.board.base.BaseFragment {
    protected FragmentActivity activity;
    protected Context context;

    protected abstract int getLayoutResId();

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }
}

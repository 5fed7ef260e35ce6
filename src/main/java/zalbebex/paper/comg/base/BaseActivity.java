package zalbebex.paper.comg.base;

/**
 * Base for the app's screens: the layout comes from getContentLayoutId and setup runs in
 * initData, after the views are bound.
 */
public abstract class BaseActivity extends tool.draw.board.base.BaseActivity {
    protected BaseActivity activity;

    protected abstract int getContentLayoutId();

    protected abstract void initData();

    @Override
    protected int getLayoutId() {
        return getContentLayoutId();
    }

    @Override
    protected void initViews() {
        activity = this;
        initData();
    }

    protected void showLoading(String text) {
        showLoadingTip(text);
    }

    protected void goBack() {
    }

    /**
     * Back key handling; subclasses override it to intercept the key.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }
}

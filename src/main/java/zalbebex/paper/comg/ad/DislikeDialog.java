/*
 * Builds its list in code, with one padded TextView per filter word inside a vertical LinearLayout
 * and no layout resource. Callers must call setCallback before any item can be clicked and
 * setDismissListener before the dialog can close, since both handlers call their listener
 * directly.
 */
package zalbebex.paper.comg.ad;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

/**
 * Lists an ad's filter words; choosing one reports it to the callback and closes the dialog.
 */
public class DislikeDialog extends Dialog {
    private OnFilterWordSelectedListener callback;
    private OnDialogDismissListener dismissListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is turned into pixels and truncated: density 2.75 gives 44 px, and density 1.33
        // gives 21.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (FilterWord word : dislikeInfo.getFilterWords()) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // The word is reported before dismiss, so the dismiss listener runs only after the
                // selection has been handled.
                callback.onSelected(word);
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
        setOnDismissListener(dialog -> dismissListener.onDismiss());
    }

    public void setCallback(OnFilterWordSelectedListener callback) {
        this.callback = callback;
    }

    public void setDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnFilterWordSelectedListener {
        void onSelected(FilterWord filterWord);
    }

    public interface OnDialogDismissListener {
        default void onDismiss() {
        }
    }
}

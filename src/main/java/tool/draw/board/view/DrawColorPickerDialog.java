/*
 * Shows a colour-picking dialog with a picker, a saturation/value bar and an optional opacity bar,
 * and reports the chosen colour when the user confirms. onCreateView inflates the layout and then
 * calls bindViews, setUpPicker and setListeners in that order. The selectedColor field is shared
 * by every step: it is seeded before showing, updated on each picker change, and handed to the
 * listener on confirm just before the dialog closes. Callers configure the dialog through chained
 * setters before showing it.
 */
package tool.draw.board.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import tool.draw.board.R;

public class DrawColorPickerDialog extends DialogFragment {

    private final String title;
    private final boolean showOpacityBar;
    /**
     * Blue unless setInitialColor runs before the view is created.
     */
    private int selectedColor = Color.BLUE; // 默认初始颜色

    private TextView titleView;
    private QMUIAlphaImageButton confirmButton;
    private ColorPicker colorPicker;
    private SVBar svBar;
    private OpacityBar opacityBar;

    /**
     * Stays null until setOnColorSelectedListener is called, and is not restored when the system
     * recreates the dialog.
     */
    private OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * The system uses this constructor when it recreates the fragment, so the title and opacity
     * flag fall back to their defaults and no listener is set; confirming then only closes it.
     */
    public DrawColorPickerDialog() {
        this("颜色选择");
    }

    /**
     * The opacity bar is shown unless a caller asks otherwise.
     */
    public DrawColorPickerDialog(String title) {
        this(title, true);
    }

    /**
     * 显示透明度
     */
    public DrawColorPickerDialog(String title, boolean showOpacityBar) {
        this.title = title;
        this.showOpacityBar = showOpacityBar;
    }

    /**
     * 默认标题
     */
    public DrawColorPickerDialog(boolean showOpacityBar) {
        this("颜色选择", showOpacityBar);
    }

    /**
     * 初始化颜色点击器
     */
    private void setUpPicker() {
        titleView.setText(title);
        colorPicker.addSVBar(svBar);
        // The opacity bar is linked even when bindViews has hidden it.
        colorPicker.addOpacityBar(opacityBar);
        // The picker reads the field only here, so calling setInitialColor after the view exists
        // changes the reported colour but not the picker shown.
        colorPicker.setColor(selectedColor);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // 切换颜色
        colorPicker.setOnColorChangedListener(color -> onColorChanged(color));
        // 点击确认按钮
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    /**
     * 绑定 XML 布局的视图
     *
     * @param rootView 根节点
     */
    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.f);
        confirmButton = rootView.findViewById(R.id.d);
        colorPicker = rootView.findViewById(R.id.b);
        svBar = rootView.findViewById(R.id.e);
        opacityBar = rootView.findViewById(R.id.c);

        // Hide OpacityBar if showOpacityBar is false
        if (!showOpacityBar) {
            rootView.findViewById(R.id.g).setVisibility(View.GONE);
            opacityBar.setVisibility(View.GONE);
        }
    }

    /**
     * 当颜色改变后记录
     */
    private void onColorChanged(int color) {
        selectedColor = color;
    }

    /**
     * 点击确认按钮
     */
    private void onConfirmClicked(View confirmButton) {
        // A dialog recreated by the system has no listener, so the colour goes nowhere.
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        // Runs after the callback, so the listener receives the colour before the dialog closes.
        dismiss();
    }

    /**
     * 设置初始颜色
     */
    public DrawColorPickerDialog setInitialColor(int color) {
        // Returns this so calls chain, e.g. new
        // DrawColorPickerDialog(false).setInitialColor(Color.RED).setOnColorSelectedListener(l).
        this.selectedColor = color;
        return this;
    }

    /**
     * 设置颜色选择监听器
     */
    public DrawColorPickerDialog setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 创建界面
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c, container, false);
        // Must run first, because setUpPicker and setListeners use the fields it assigns and would
        // throw NullPointerException otherwise.
        bindViews(rootView);
        setUpPicker();
        setListeners();

        return rootView;
    }
}

/** Stand-in for Doodle's DoodleOnTouchGestureListener (not served by any registry here): turns touches into strokes on the DoodleView. */
package cn.hzw.doodle;

import android.view.MotionEvent;

public class DoodleOnTouchGestureListener {

    public interface ISelectionListener {
    }

    private final DoodleView doodle;

    public DoodleOnTouchGestureListener(DoodleView view, ISelectionListener listener) {
        this.doodle = view;
    }

    void onDown(MotionEvent e) {
        doodle.strokeStart(e.getX(), e.getY());
    }

    void onScroll(MotionEvent e) {
        doodle.strokeTo(e.getX(), e.getY());
    }

    void onUp(MotionEvent e) {
        doodle.strokeEnd();
    }
}

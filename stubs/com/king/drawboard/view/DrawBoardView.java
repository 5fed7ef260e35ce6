/** Stand-in for DrawBoard's DrawBoardView (not served by any registry here): a picture fitted to the view with shapes, text and eraser strokes drawn on it by touch, undo/redo and the result bitmap. */
package com.king.drawboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits a picture into the view and keeps each touch gesture as one item, whose shape is chosen by
 * the draw mode current when the touch began; undo and redo move items between two lists, and the
 * result bitmap draws the same content off screen.
 */
public class DrawBoardView extends View {
    private final List<Item> items = new ArrayList<>();
    private final List<Item> redoItems = new ArrayList<>();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Bitmap bitmap;
    private Item current;
    private boolean showSelectedBox;
    private int paintColor = Color.RED;
    private String drawText = "";
    private int drawMode = 1;

    public DrawBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(density);
        boxPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public void setShowSelectedBox(boolean show) {
        showSelectedBox = show;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setDrawText(String text) {
        drawText = text;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** 1 path, 3 line, 4 arrow, 5 rectangle, 7 oval, 8 eraser, 9 text, 10 circle. */
    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void clear() {
        items.clear();
        redoItems.clear();
        invalidate();
    }

    public void undo() {
        if (!items.isEmpty()) {
            redoItems.add(items.remove(items.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!redoItems.isEmpty()) {
            items.add(redoItems.remove(redoItems.size() - 1));
            invalidate();
        }
    }

    /** The picture and the drawn items at the view's size, or at the picture's size before layout. */
    public Bitmap getResultBitmap() {
        int w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        int h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result), w, h);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas, getWidth(), getHeight());
        if (showSelectedBox && current != null) {
            RectF box = current.bounds();
            box.inset(-current.paint.getStrokeWidth(), -current.paint.getStrokeWidth());
            canvas.drawRect(box, boxPaint);
        }
    }

    private void drawContent(Canvas canvas, int w, int h) {
        if (bitmap != null) {
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            RectF dst = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            canvas.drawBitmap(bitmap, null, dst, null);
        }
        // Items go on their own layer so the eraser clears them back to the picture.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        for (Item item : items) {
            item.draw(canvas);
        }
        if (current != null) {
            current.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Item(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.moveTo(x, y);
                    items.add(current);
                    redoItems.clear();
                    current = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    private class Item {
        final int mode = drawMode;
        final String text = drawText;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        final float startX, startY;
        float endX, endY;

        Item(float x, float y) {
            startX = endX = x;
            startY = endY = y;
            path.moveTo(x, y);
            paint.setColor(paintColor);
            paint.setStyle(mode == 9 ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth((mode == 8 ? 12 : 3) * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setTextSize(18 * density);
            if (mode == 8) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
        }

        void moveTo(float x, float y) {
            endX = x;
            endY = y;
            path.lineTo(x, y);
        }

        float radius() {
            return (float) Math.hypot(endX - startX, endY - startY);
        }

        void draw(Canvas canvas) {
            switch (mode) {
                case 3:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    break;
                case 4:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    double angle = Math.atan2(endY - startY, endX - startX);
                    float head = 12 * density;
                    for (double side : new double[]{Math.PI / 6, -Math.PI / 6}) {
                        canvas.drawLine(endX, endY, endX - head * (float) Math.cos(angle + side),
                                endY - head * (float) Math.sin(angle + side), paint);
                    }
                    break;
                case 5:
                    canvas.drawRect(rect(), paint);
                    break;
                case 7:
                    canvas.drawOval(rect(), paint);
                    break;
                case 9:
                    canvas.drawText(text, endX, endY, paint);
                    break;
                case 10:
                    canvas.drawCircle(startX, startY, radius(), paint);
                    break;
                default:
                    canvas.drawPath(path, paint);
            }
        }

        RectF rect() {
            return new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
        }

        RectF bounds() {
            RectF box = new RectF();
            if (mode == 9) {
                box.set(endX, endY + paint.ascent(), endX + paint.measureText(text), endY + paint.descent());
            } else if (mode == 10) {
                float r = radius();
                box.set(startX - r, startY - r, startX + r, startY + r);
            } else if (mode == 1 || mode == 8) {
                path.computeBounds(box, true);
            } else {
                box.set(rect());
            }
            return box;
        }
    }
}

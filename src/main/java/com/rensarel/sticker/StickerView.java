/*
 * The matrix holds all geometry: drawing, handle placement and hit tests map the bitmap's corners
 * through it, and moves change it in place. Handle taps and body touches go to OperationListener,
 * which is called without a null check, so it must be set before the first touch. SetStickBitmap
 * must come before layout and drawing, because onSizeChanged and onDraw read the bitmap directly.
 */
package com.rensarel.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.rensarel.lovephotoframe.R;
import com.rensarel.zoomview.Devsoft_Vector2D;

/**
 * A sticker laid over the editor. Its bitmap is drawn through a matrix and starts at the centre.
 * In edit it draws a border and three handles at its corners: delete (top left), on top (top
 * right) and scale-and-rotate (bottom right). A touch on its body puts it in edit and drags it; a
 * touch that misses it and its handles is left to the views beneath.
 */
public class StickerView extends View {
    /**
     * The mode is chosen on ACTION_DOWN and kept until UP or CANCEL; only DRAG and RESIZE make
     * moves act.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    private final Bitmap deleteIcon, topIcon, resizeIcon;
    private final Matrix matrix = new Matrix();
    private final Paint border = new Paint();
    private boolean inEdit;
    private int mode = NONE;
    /**
     * The touch point of the last handled event, so each move applies only its step since then.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.handle_delete);
        topIcon = BitmapFactory.decodeResource(getResources(), R.drawable.handle_top);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.handle_scale);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
    }

    public void SetStickBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout centres the bitmap, and later size changes keep where it was
        // moved; a 200 x 100 bitmap in a 1000 x 800 view starts at (400, 350).
        if (oldw == 0 && oldh == 0)
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Corners come as x, y pairs in drawing order; the delete, on top and resize handles read
        // indexes 0, 2 and 4 with the y value that follows each.
        float[] c = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) return;
        float[] c = corners();
        // Each side joins corner i to the next; % 8 wraps the last side back to the top left, so
        // the border closes.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], border);
        drawHandle(canvas, deleteIcon, c[0], c[1]);
        drawHandle(canvas, topIcon, c[2], c[3]);
        drawHandle(canvas, resizeIcon, c[4], c[5]);
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        // The icon is centred on the corner, so half of it hangs outside the sticker.
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }

    private boolean onHandle(float[] c, int corner, float x, float y) {
        // All three handles use half the delete icon's width as their hit radius, and outside edit
        // no handle can be hit.
        return inEdit && Math.hypot(x - c[corner], y - c[corner + 1]) <= deleteIcon.getWidth() / 2f;
    }

    private boolean onBody(float x, float y) {
        // Mapping the touch back through the inverse matrix turns a test against a turned, scaled
        // shape into a plain bounds check in bitmap pixels.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body, in the order delete, on top, resize, so a
                // handle that overlaps the body wins.
                if (onHandle(c, 0, x, y)) {
                    // The down is consumed but mode stays NONE, so moves in the rest of this
                    // gesture change nothing.
                    operationListener.onDeleteClick();
                    return true;
                }
                if (onHandle(c, 2, x, y)) {
                    operationListener.onTop(this);
                    return true;
                }
                if (onHandle(c, 4, x, y)) {
                    // Resize does not call onEdit; it can only start while the sticker is already
                    // in edit.
                    mode = RESIZE;
                } else if (onBody(x, y)) {
                    mode = DRAG;
                    operationListener.onEdit(this);
                } else {
                    // Leaving the down unconsumed hands the whole gesture to the views beneath,
                    // and this view receives none of its later events.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scale and turn about the centre, by the change of the handle's vector from it.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    Devsoft_Vector2D before = new Devsoft_Vector2D(lastX - cx, lastY - cy);
                    Devsoft_Vector2D after = new Devsoft_Vector2D(x - cx, y - cy);
                    // Moving the handle from 50 px to 75 px from the centre gives a scale of 1.5;
                    // circling it at a fixed distance gives 1 and only turns the sticker.
                    float scale = after.length() / before.length();
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(Devsoft_Vector2D.getAngle(before, after), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Updated on every event, including the down, so the first move measures from where the
        // finger landed.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}

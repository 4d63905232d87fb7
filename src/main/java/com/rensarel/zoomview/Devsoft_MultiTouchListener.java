/*
 * Keeps the previous event's points in last and compares each move with them, applying one small
 * step directly to the view's translation, scale and rotation properties. Only the first two
 * pointers count, and every touch is consumed, so views beneath the target never receive it.
 */
package com.rensarel.zoomview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, zooms and rotates the view it is set on: one finger drags it, two fingers scale it by the
 * change of their distance and turn it by the change of the vector joining them. Points are taken
 * through the view's matrix into its parent's frame, so the view's own scale and rotation don't
 * skew the next step.
 */
public class Devsoft_MultiTouchListener implements View.OnTouchListener {
    /**
     * Null before the first event; its length, 2 or 4, records how many fingers it held.
     */
    private float[] last;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        // A step is taken from the last event to a move with as many fingers.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && last != null && last.length == points.length) {
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + points[0] - last[0]);
                view.setTranslationY(view.getTranslationY() + points[1] - last[1]);
            } else {
                Devsoft_Vector2D before = new Devsoft_Vector2D(last[2] - last[0], last[3] - last[1]);
                Devsoft_Vector2D after = new Devsoft_Vector2D(points[2] - points[0], points[3] - points[1]);
                // Scale and turn are relative to the current values: fingers that go from 50 px to
                // 100 px apart double the scale.
                float scale = after.length() / before.length();
                view.setScaleX(view.getScaleX() * scale);
                view.setScaleY(view.getScaleY() * scale);
                view.setRotation(view.getRotation() + Devsoft_Vector2D.getAngle(before, after));
            }
        }
        last = points;
        return true;
    }
}

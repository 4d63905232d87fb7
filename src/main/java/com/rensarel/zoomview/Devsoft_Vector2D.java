/*
 * A PointF that can be scaled to unit length and used to measure the signed angle between two
 * vectors.
 */
package com.rensarel.zoomview;

import android.graphics.PointF;

public class Devsoft_Vector2D extends PointF {
	public Devsoft_Vector2D(float x, float y) {
		super(x, y);
	}

	public void normalize() {
		float d = (float)Math.sqrt(x*x + y*y);
		x /= d;
		y /= d;
	}

	/** angle from v1 to v2, in degrees; normalizes both vectors */
	public static float getAngle(Devsoft_Vector2D v1, Devsoft_Vector2D v2) {
		v1.normalize();
		v2.normalize();

		double angle1 = Math.atan2(v1.y, v1.x);
		double angle2 = Math.atan2(v2.y, v2.x);

		// The heading difference spans -360 to 360 degrees and is not wrapped; for example, 170 to
		// -170 degrees gives -340.
		return (float)(180.0 / Math.PI * (angle2 - angle1));
	}
}

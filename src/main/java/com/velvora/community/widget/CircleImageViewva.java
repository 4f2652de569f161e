/*
 * onDraw rebuilds clipPath on every frame from the current size, so the circle follows resizes.
 * ImageView then draws inside that clip, between save and restore.
 */
package com.velvora.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is drawn clipped to the largest circle centred in the view.
 */
public class CircleImageViewva extends ImageView {

	private final Path clipPath = new Path();

	public CircleImageViewva(Context context) {
		super(context);
	}

	public CircleImageViewva(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a view 200 by 100, the radius is 50 and the centre is (100, 50).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}

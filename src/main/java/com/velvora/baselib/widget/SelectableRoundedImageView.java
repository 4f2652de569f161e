/*
 * Clips the normal ImageView drawing to a path that is rebuilt on every draw. The path is a
 * rounded rectangle built from the radii array, or an oval when the oval flag is set. When the
 * border width is positive, the same shape is then stroked again with borderPaint. Radii, border
 * and oval come from XML attributes in the constructor. setCornerRadiiDP can replace the radii
 * later.
 */
package com.velvora.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvora.baselib.StyleableRes;

/**
 * ImageView drawn inside a rounded rectangle with its own radius per corner (or an oval), with an
 * optional border. android:scaleType is read by ImageView itself.
 */
public class SelectableRoundedImageView extends ImageView {

    /**
     * Radii in px, in Path order: left-top, right-top, right-bottom, left-bottom (x, y each).
     */
    private final float[] radii = new float[8];
    private boolean oval;
    private float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.SelectableRoundedImageView);
        // Attributes are passed in left-top, right-top, left-bottom, right-bottom order, and
        // setRadii rearranges them into Path's clockwise order.
        setRadii(a.getDimensionPixelSize(StyleableRes.SelectableRoundedImageView_sriv_left_top_corner_radius, 0),
                a.getDimensionPixelSize(StyleableRes.SelectableRoundedImageView_sriv_right_top_corner_radius, 0),
                a.getDimensionPixelSize(StyleableRes.SelectableRoundedImageView_sriv_left_bottom_corner_radius, 0),
                a.getDimensionPixelSize(StyleableRes.SelectableRoundedImageView_sriv_right_bottom_corner_radius, 0));
        // Read as whole pixels and stored as a float. The default 0 means onDraw draws no border.
        borderWidth = a.getDimensionPixelSize(StyleableRes.SelectableRoundedImageView_sriv_border_width, 0);
        borderPaint.setColor(a.getColor(StyleableRes.SelectableRoundedImageView_sriv_border_color, Color.BLACK));
        oval = a.getBoolean(StyleableRes.SelectableRoundedImageView_sriv_oval, false);
        a.recycle();
        // A stroke is centred on its path, which is why onDraw insets the border path by half the
        // width.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Corner radii in dp: left-top, right-top, left-bottom, right-bottom.
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Example: 8dp at density 2.0 gives a 16px radius for that corner.
        float density = getResources().getDisplayMetrics().density;
        setRadii(leftTop * density, rightTop * density, leftBottom * density, rightBottom * density);
        // The path is rebuilt only in onDraw, so a redraw is needed for the new radii to show.
        invalidate();
    }

    private void setRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Each corner gets equal x and y radii, so corners are always circular arcs.
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
    }

    private void buildPath(float inset) {
        path.reset();
        // The inset shrinks the rectangle by the same amount on all four sides.
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (oval) {
            // In oval mode the radii are ignored and the oval fills the inset rectangle.
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath(0);
        // Saving before the clip and restoring to that count afterwards limits the clip to the
        // image, so the border stroke below is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // Insetting by half the stroke keeps the whole line inside the view. With a 4px border
            // the path sits 2px in, and the stroke covers 0 to 4px.
            buildPath(borderWidth / 2);
            canvas.drawPath(path, borderPaint);
        }
    }
}

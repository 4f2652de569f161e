/*
 * Custom view that draws a vertical list of strings as a wheel and lets the user drag it to pick
 * one item. selectedPosition is the item resting in the middle row and scrollOffset is the drag in
 * pixels since then; centerPosition combines both into a fractional position used by onDraw and
 * the scroll listener. On release the nearest item, or the tapped row, becomes selectedPosition,
 * the offset returns to zero, and onScrollEnd and onItemSelected fire in that order. Rows are
 * itemTextSize plus itemSpace pixels high, and cyclic mode wraps indices through normalize.
 */
package com.velvora.abroad.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvora.abroad.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，松手后停在最近的一项并回调选中位置
 */
public class WheelPicker extends View {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Never null, so onMeasure and onDraw iterate it without checks.
     */
    private List<String> data = new ArrayList<String>();
    /**
     * Index in data of the item resting in the middle row at rest.
     */
    private int selectedPosition;
    private int itemTextSize;
    private int itemTextColor = Color.BLACK;
    /**
     * onMeasure multiplies this by itemHeight; e.g. at density 2 with default sizes a row is 32 +
     * 24 = 56 pixels, so 5 rows want 280 pixels plus padding.
     */
    private int visibleItemCount = 5;
    private int itemSpace;
    private boolean cyclic;
    private boolean indicator;
    private int indicatorColor = Color.LTGRAY;
    private int indicatorSize;
    private boolean curtain;
    private int curtainColor = 0x88FFFFFF;
    private boolean curved;
    /**
     * true: the wheel fills the popup alone, so a long item is shrunk to fit the width. false: it
     * shares the row with another wheel, so a long item keeps the text size and is cut with "…".
     */
    private boolean single = true;

    private WheelPickerListener itemSelectedListener;
    private WheelScrollListener wheelChangeListener;

    // Pixels the items are dragged by; positive moves earlier items towards the centre.
    private float scrollOffset;
    /**
     * lastY is the previous move position for the incremental drag; downY is the press position,
     * used only to tell a tap from a drag.
     */
    private float lastY;
    private float downY;
    private final int touchSlop;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The default text size is 16sp converted to pixels, so it follows the user's font scale;
        // itemSpace defaults to 12dp and the indicator lines to at least 1 pixel.
        itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        itemSpace = (int) (12 * density);
        indicatorSize = Math.max(1, (int) density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WheelPicker);
            selectedPosition = a.getInt(StyleableIds.WheelPicker_wheel_selected_item_position, 0);
            itemTextSize = a.getDimensionPixelSize(StyleableIds.WheelPicker_wheel_item_text_size, itemTextSize);
            itemTextColor = a.getColor(StyleableIds.WheelPicker_wheel_item_text_color, itemTextColor);
            visibleItemCount = a.getInt(StyleableIds.WheelPicker_wheel_visible_item_count, visibleItemCount);
            itemSpace = a.getDimensionPixelSize(StyleableIds.WheelPicker_wheel_item_space, itemSpace);
            cyclic = a.getBoolean(StyleableIds.WheelPicker_wheel_cyclic, false);
            indicator = a.getBoolean(StyleableIds.WheelPicker_wheel_indicator, false);
            indicatorColor = a.getColor(StyleableIds.WheelPicker_wheel_indicator_color, indicatorColor);
            indicatorSize = a.getDimensionPixelSize(StyleableIds.WheelPicker_wheel_indicator_size, indicatorSize);
            curtain = a.getBoolean(StyleableIds.WheelPicker_wheel_curtain, false);
            curtainColor = a.getColor(StyleableIds.WheelPicker_wheel_curtain_color, curtainColor);
            curved = a.getBoolean(StyleableIds.WheelPicker_wheel_curved, false);
            a.recycle();
        }
        // An even count has no middle row, so it is raised to the next odd number.
        if (visibleItemCount % 2 == 0) {
            visibleItemCount++;
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemSelectedListener(WheelPickerListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(WheelScrollListener listener) {
        this.wheelChangeListener = listener;
    }

    public void setState(boolean single) {
        this.single = single;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setData(List<String> data) {
        // Copying means later changes to the caller's list don't show on the wheel; null gives an
        // empty wheel.
        this.data = data == null ? new ArrayList<String>() : new ArrayList<String>(data);
        // Only an index past the end is pulled back, e.g. position 7 with 5 items becomes 4; an
        // empty list gives 0.
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        scrollOffset = 0;
        // requestLayout is needed because the widest item sets the wanted width.
        requestLayout();
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    /**
     * @param size text size in pixels
     */
    public void setItemTextSize(int size) {
        this.itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        this.itemTextColor = color;
        invalidate();
    }

    /**
     * Back to the first item, with any drag in progress dropped.
     */
    public void reset() {
        // No listener is told about the reset.
        selectedPosition = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            selectedPosition = 0;
        } else {
            // e.g. -2 gives 0 and 9 with 5 items gives 4; cyclic mode does not wrap the index
            // here.
            selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Every conversion between pixels and item positions goes through this height.
     */
    private int itemHeight() {
        return itemTextSize + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The paint size is set again here because onDraw leaves it scaled for the last row it
        // drew.
        textPaint.setTextSize(itemTextSize);
        float maxWidth = 0;
        for (String item : data) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(item == null ? "" : item));
        }
        // Width fits the widest item at full size and height fits visibleItemCount rows;
        // resolveSize then gives way to an exact or smaller parent limit.
        int wantedWidth = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int wantedHeight = visibleItemCount * itemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    // Position (in items, not rounded) that sits in the middle row right now.
    private float centerPosition() {
        // e.g. selectedPosition 3, itemHeight 56 and a 112 pixel drag down give 3 - 2 = 1, so item
        // 1 is in the middle.
        return selectedPosition - scrollOffset / itemHeight();
    }

    private int normalize(int position) {
        int size = data.size();
        if (size == 0) {
            return 0;
        }
        if (cyclic) {
            // The double modulo maps negatives into range: with 5 items, -1 gives 4 and 7 gives 2.
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(position, size - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // The selected band spans one item height centred in the padded area.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float selectedTop = centerY - itemHeight / 2f;
        float selectedBottom = centerY + itemHeight / 2f;

        // Curtain and lines are drawn before the text, so the text sits on top of them.
        if (curtain) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(curtainColor);
            canvas.drawRect(left, selectedTop, right, selectedBottom, linePaint);
        }
        if (indicator) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(indicatorColor);
            canvas.drawRect(left, selectedTop - indicatorSize, right, selectedTop, linePaint);
            canvas.drawRect(left, selectedBottom, right, selectedBottom + indicatorSize, linePaint);
        }
        if (data.isEmpty()) {
            return;
        }

        int half = visibleItemCount / 2;
        float center = centerPosition();
        // One extra row on each side lets a row sliding in at the edge be drawn before it is fully
        // inside.
        int first = (int) Math.floor(center) - half - 1;
        int last = (int) Math.ceil(center) + half + 1;
        float availableWidth = right - left;
        for (int k = first; k <= last; k++) {
            // Outside the list, non-cyclic rows are left blank instead of wrapped.
            if (!cyclic && (k < 0 || k >= data.size())) {
                continue;
            }
            String text = data.get(normalize(k));
            if (text == null) {
                text = "";
            }
            // distance runs from -1 to 1 across half + 1 rows; e.g. with 5 rows half is 2, so a
            // row 1.5 items away gets 0.5 and a row 3 away is skipped.
            float distance = (k - center) / (half + 1);
            if (Math.abs(distance) >= 1) {
                continue;
            }
            float y = centerY + (k - center) * itemHeight;
            float scale = 1f;
            if (curved) {
                // Rows further from the middle are drawn smaller and fainter, as on a drum.
                scale = (float) Math.cos(distance * Math.PI / 2);
                // With distance 0.5 the row sits sin(45°) × 3 ≈ 2.12 item heights from the centre
                // at scale cos(45°) ≈ 0.71, so rows bunch up towards the edges.
                y = centerY + (float) Math.sin(distance * Math.PI / 2) * (half + 1) * itemHeight;
            }
            // Size never drops below half and opacity never below a fifth, so edge rows stay
            // readable.
            textPaint.setTextSize(itemTextSize * Math.max(scale, 0.5f));
            textPaint.setColor(itemTextColor);
            textPaint.setAlpha((int) (255 * Math.max(scale, 0.2f)));
            float textWidth = textPaint.measureText(text);
            // The width guard keeps a view with no width yet from shrinking text to size zero.
            if (textWidth > availableWidth && availableWidth > 0) {
                if (single) {
                    // e.g. a 300 pixel item in 200 pixels is drawn at two thirds of its size.
                    textPaint.setTextSize(textPaint.getTextSize() * availableWidth / textWidth);
                } else {
                    text = TextUtils.ellipsize(text, textPaint, availableWidth, TextUtils.TruncateAt.END).toString();
                }
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The baseline is shifted so the glyphs' vertical middle lands on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, left + availableWidth / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                downY = lastY;
                if (wheelChangeListener != null) {
                    // Listeners get the data index nearest the middle, already wrapped or clamped.
                    wheelChangeListener.onScrollStart(normalize(Math.round(centerPosition())));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) {
                    // The limits stop the first item from passing below the middle and the last
                    // from passing above it; e.g. with 5 items, selected 1 and itemHeight 56, the
                    // offset stays within -168..56.
                    float min = (selectedPosition - (data.size() - 1)) * (float) itemHeight();
                    float max = selectedPosition * (float) itemHeight();
                    scrollOffset = Math.max(min, Math.min(scrollOffset, max));
                }
                if (wheelChangeListener != null) {
                    wheelChangeListener.onScrollChanged(normalize(Math.round(centerPosition())));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap on a row above or below the middle selects that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    float steps = (event.getY() - centerY) / itemHeight();
                    if (curved) {
                        // Curved rows are spread along a drum, so the tap is mapped back through it.
                        int rows = visibleItemCount / 2 + 1;
                        // The ratio is clamped to -1..1 so asin stays defined; e.g. with 5 rows,
                        // 2.12 steps gives 0.71, asin 45°, and maps back to 1.5 rows.
                        float along = Math.max(-1f, Math.min(1f, steps / rows));
                        steps = (float) (Math.asin(along) * 2 / Math.PI * rows);
                    }
                    // e.g. a tap 120 pixels below the centre with itemHeight 56 gives 2.14 steps,
                    // so the item two below is chosen.
                    position = selectedPosition + Math.round(steps);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A cancelled gesture still settles the wheel but does not count as a
                        // click.
                        performClick();
                    }
                } else {
                    // A drag settles on the item nearest the middle, rounding half an item either
                    // way.
                    position = Math.round(centerPosition());
                }
                selectedPosition = normalize(position);
                // With the offset back at zero, centerPosition equals the new selection, so the
                // wheel snaps into place without animation.
                scrollOffset = 0;
                invalidate();
                if (wheelChangeListener != null) {
                    wheelChangeListener.onScrollEnd(selectedPosition);
                }
                if (itemSelectedListener != null) {
                    // The index is in range because normalize clamped or wrapped it, and an empty
                    // wheel never reaches this branch.
                    itemSelectedListener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

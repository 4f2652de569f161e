/*
 * Text view for two kinds of spanned text with a tappable region. One is a plain string whose
 * characters 10 to 18 are clickable. The other is a label built from a grade-and-name part, an
 * optional teacher badge and a location. Both paths install LinkMovementMethod and attach
 * MyClickSpan, which forwards taps to OnPersonClickListener. onTouchEvent maps each touch to a
 * text offset, greys the tapped clickable range while pressed and reports touches outside any
 * clickable span as unhandled.
 */
package com.velvora.community.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.community.DimenResources;
import com.velvora.community.DrawableRes;

public class SpannableTextView extends TextView {

	/**
	 * Bounds of the range greyed on ACTION_DOWN. -1 means no range is currently highlighted.
	 */
	private int mStart = -1;
	private int mEnd = -1;

	private Context mContext;

	static final String TAG = SpannableTextView.class.getSimpleName();

	OnPersonClickListener onPersonClickListener;

	public SpannableTextView(Context context) {
		super(context);
		this.mContext = context;
	}

	public SpannableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass runs first so the movement method can dispatch the span click. Its return
		// value is replaced below.
		boolean isTouch = super.onTouchEvent(event);

		int action = event.getAction();

		int x = (int) event.getX();
		int y = (int) event.getY();

		// Moves the touch into text space (minus total padding, plus scroll) before asking the
		// layout for the line and the character offset.
		x -= getTotalPaddingLeft();
		y -= getTotalPaddingTop();

		x += getScrollX();
		y += getScrollY();

		Layout layout = getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		CharSequence text = getText();
		if (!TextUtils.isEmpty(text)) {
			if (text instanceof Spannable) {
				Spannable sp = (Spannable) text;
				ClickableSpan[] spans = sp.getSpans(off, off,
						ClickableSpan.class);
				// With no clickable span under the finger, any highlight and selection are cleared
				// and false is returned, so the touch counts as not consumed.
				if (0 == spans.length) {
					if (mStart >= 0 && mEnd >= mStart) {
						sp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), mStart, mEnd,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mStart = mEnd = -1;
					}
					Selection.removeSelection(sp);
					isTouch = false;
				} else {
					// The grey background marks the span while pressed. ACTION_UP or ACTION_CANCEL
					// paints it transparent again and resets the bounds to -1.
					if (action == MotionEvent.ACTION_DOWN) {
						mStart = sp.getSpanStart(spans[0]);
						mEnd = sp.getSpanEnd(spans[0]);
						if (mStart >= 0 && mEnd >= mStart)
							sp.setSpan(new BackgroundColorSpan(Color.GRAY),
									mStart, mEnd,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					} else if (action == MotionEvent.ACTION_UP
							|| action == MotionEvent.ACTION_CANCEL) {
						if (mStart >= 0 && mEnd >= mStart) {
							sp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), mStart, mEnd,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mStart = mEnd = -1;
						}
					}
					// Any touch on a clickable span counts as consumed, whatever the superclass
					// returned.
					isTouch = true;
				}
			}
		}

		return isTouch;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	public void setHtmlText(String text) {
		// setClickableSpan returns null only for null or empty text, which is then set as is with
		// no movement method.
		Spannable span = setClickableSpan(text);
		if (null != span) {
			setMovementMethod(LinkMovementMethod.getInstance());
			setText(span);
		} else {
			setText(text);
		}
	}

	public void setHtmlText(boolean isShowIcon, String gradeAndName,
							String location) {
		// Both strings must be non-null, since setAllSpan appends them and reads their lengths.
		Spannable span = setAllSpan(isShowIcon, gradeAndName, location);
		if (null != span) {
			setMovementMethod(LinkMovementMethod.getInstance());
			setText(span);
		} else {
			setText(gradeAndName + location);
		}
	}

	private void toast(String string) {
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Placeholder characters that the ImageSpan below draws over. Its 9 characters fix where the
	 * location part starts.
	 */
	private static final String TEACHER_ICON = "[teacher]";

	private Spannable setAllSpan(boolean isShowIcon, String gradeAndName,
								 String loaction) {
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

		if (isShowIcon) {
			spanBuilder.append(gradeAndName).append(TEACHER_ICON)
					.append(loaction);
		} else {
			spanBuilder.append(gradeAndName).append(loaction);
		}
		// The spans use these offsets: name from 0 to g, badge from g to g + 9, then the location.
		// Example: a 5-character name and a 4-character location with the badge give name 0–5,
		// badge 5–14 and location 14–18. Without the badge the location is 5–9.
		int gradeAndNameLength = gradeAndName.length();
		int loactionLength = loaction.length();
		int iconLength = TEACHER_ICON.length();

		// 颜色
		if (AppVariant.isAbroadApp()) {
			ForegroundColorSpan youxiuColorSpan = new ForegroundColorSpan(
					Color.rgb(74, 144, 226));
			spanBuilder.setSpan(youxiuColorSpan, 0, gradeAndNameLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {

			ForegroundColorSpan youxiuColorSpan1 = new ForegroundColorSpan(
					Color.rgb(54, 104, 178));
			spanBuilder.setSpan(youxiuColorSpan1, 0, gradeAndNameLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}


		// In night style the location gets the same grey in both variants, and in day style its
		// colour depends on the variant. Only its start offset changes with the badge.
		if (PreferenceUtil.getBoolean(getContext(), "night_style", false)) { // 是否开启夜间模式

			if (isShowIcon) {
				ForegroundColorSpan loactionSpan = new ForegroundColorSpan(
						Color.rgb(154, 157, 170));
				spanBuilder.setSpan(loactionSpan, gradeAndNameLength
								+ iconLength,
						gradeAndNameLength + iconLength + loactionLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ForegroundColorSpan loactionSpan = new ForegroundColorSpan(
						Color.rgb(154, 157, 170));
				spanBuilder.setSpan(loactionSpan, gradeAndNameLength,
						gradeAndNameLength + loactionLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			if (isShowIcon) {
				if (AppVariant.isAbroadApp()) {
					ForegroundColorSpan loactionSpan = new ForegroundColorSpan(
							Color.rgb(39, 39, 39));
					spanBuilder.setSpan(loactionSpan, gradeAndNameLength
									+ iconLength,
							gradeAndNameLength + iconLength + loactionLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ForegroundColorSpan loactionSpan = new ForegroundColorSpan(
							Color.rgb(68, 68, 68));
					spanBuilder.setSpan(loactionSpan, gradeAndNameLength
									+ iconLength,
							gradeAndNameLength + iconLength + loactionLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {
				if (AppVariant.isAbroadApp()) {
					ForegroundColorSpan loactionSpan = new ForegroundColorSpan(
							Color.rgb(39, 39, 39));
					spanBuilder.setSpan(loactionSpan, gradeAndNameLength,
							gradeAndNameLength + loactionLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ForegroundColorSpan loactionSpan = new ForegroundColorSpan(
							Color.rgb(68, 68, 68));
					spanBuilder.setSpan(loactionSpan, gradeAndNameLength,
							gradeAndNameLength + loactionLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		// 字体大小
		if (isShowIcon) {
			// Name and location both use middle_size. The badge range gets no size span, since the
			// image replaces its text.
			AbsoluteSizeSpan youxiuSizeSpan = new AbsoluteSizeSpan(
					getContext().getResources().getDimensionPixelSize(DimenResources.middle_size));
			spanBuilder.setSpan(youxiuSizeSpan, 0,
					gradeAndNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			AbsoluteSizeSpan secondSizeSpan = new AbsoluteSizeSpan(
					getContext().getResources().getDimensionPixelSize(DimenResources.middle_size));
			spanBuilder.setSpan(secondSizeSpan, gradeAndNameLength
					+ iconLength, gradeAndNameLength + iconLength +loactionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			AbsoluteSizeSpan youxiuSizeSpan = new AbsoluteSizeSpan(
					getContext().getResources().getDimensionPixelSize(DimenResources.middle_size));
			spanBuilder.setSpan(youxiuSizeSpan, 0,
					gradeAndNameLength + loactionLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (isShowIcon) {
			Drawable drawable = getResources().getDrawable(DrawableRes.approve_teacher);
			// Bounds are set at the drawable's own size because ImageSpan draws the drawable
			// within its bounds.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			ImageSpan imageSpan = new ImageSpan(
					drawable, ImageSpan.ALIGN_BASELINE);
			spanBuilder.setSpan(imageSpan, gradeAndNameLength,
					gradeAndNameLength + iconLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Only the name part is clickable. The badge and location are not.
		spanBuilder.setSpan(new MyClickSpan(), 0, gradeAndName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanBuilder;
	}

	private Spannable setClickableSpan(String text) {
		Spannable spanBuilder = null;
		if (!TextUtils.isEmpty(text)) {
			spanBuilder = new SpannableString(text);
			// Range 10 to 18, cut at the text's end, so shorter text takes what it has of it.
			int length = text.length();
			// Example: a 14-character string gets a clickable range from 10 to 14, and a
			// 30-character one gets 10 to 18.
			spanBuilder.setSpan(new MyClickSpan(), Math.min(10, length), Math.min(18, length),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanBuilder;
	}

	class MyClickSpan extends ClickableSpan {
		public void onClick(View widget) {
			// A tap does nothing while no listener is set.
			if (onPersonClickListener != null) {
				onPersonClickListener.onPersonClick();
			}
		}

		/** Keeps the name's own colour (set above) and drops the link underline. */
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}
	}

	public void setOnPersonClickListener(
			OnPersonClickListener onPersonClickListener) {
		this.onPersonClickListener = onPersonClickListener;
	}

	public interface OnPersonClickListener {
		void onPersonClick();
	}

}

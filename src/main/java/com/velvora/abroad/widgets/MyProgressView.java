/*
 * Draws a fixed-size horizontal progress bar. onMeasure ignores the parent's specs and uses sizes
 * scaled from Myapplication's screen sides. onDraw paints a grey rounded track with a translucent
 * white layer over it, then a rounded fill spanning currentCount/maxCount of the width, then four
 * thin divider lines at each fifth. The fill is one solid color up to a third of the bar and a
 * two- or three-color gradient beyond that. setMaxCount must be called before setCurrentCount,
 * because the current value is clamped against whatever maximum is stored at that moment.
 */
package com.velvora.abroad.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.velvora.abroad.application.Myapplication;

public class MyProgressView extends View 
{
    private float currentCount;
    private float maxCount;
    /**
     * Gradient colors in fill order: the fill uses the first one, the first two or all three,
     * depending on which third of the bar it reaches.
     */
    private static final int [] SECTION_COLORS={Color.parseColor("#8FC0FC"),Color.parseColor("#A7A1FE"),Color.parseColor("#9D83FF")};
    
    private Paint mPaint;
	
	private int mWidth;
    
	private int mHeight;
	
	private Paint paint,paint1;
	
	/**
	 * Measured width in pixels: a shortSide of 750 gives 750*190/375 + 10 = 390.
	 */
	int width = (int) (Myapplication.shortSide*190f/ 375f) + 10;
	
	int height;
	
	public MyProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Bar height scales with the long side: a longSide of 1334 gives 1334*6/667 = 12 px.
		height = (int) (Myapplication.longSide*6f/667f);
		// Paint for the 1 dp divider lines drawn by getBackProgress; round caps and anti-aliasing
		// are set once here and reused every frame.
		paint1 = new Paint();
		paint1.setColor(Color.parseColor("#7fFFFFFF"));
		paint1.setStrokeCap(Cap.ROUND);
		paint1.setAntiAlias(true);
		paint1.setStrokeWidth(dipToPx(1));
	}
	
	public MyProgressView(Context context)
	{
		super(context);
		height = (int) (Myapplication.longSide*6f/667f);
		height = (int) (Myapplication.longSide*6f/667f);
		
		paint1 = new Paint();
		paint1.setColor(Color.parseColor("#7fFFFFFF"));
		paint1.setStrokeCap(Cap.ROUND);
		paint1.setAntiAlias(true);
		paint1.setStrokeWidth(dipToPx(1));
		paint = new Paint();
		paint.setColor(Color.parseColor("#33FFFFFF"));
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
        super.onDraw(canvas);
        // 定义画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 设置是否使用抗锯齿功能
        // 圆角半径为View高度的一半
        int scheduleBorderRadius =mHeight / 2;
        // The Paint is created anew in every onDraw, so a gradient shader set in an earlier frame
        // cannot tint this frame's track or solid fill.
        mPaint.setColor(Color.rgb(71, 76, 80));
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, mWidth, mHeight), scheduleBorderRadius, scheduleBorderRadius,
                mPaint);
        mPaint.setColor(Color.parseColor("#33FFFFFF"));
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, mWidth, mHeight), scheduleBorderRadius, scheduleBorderRadius,
                        mPaint);
        // count/maxCount
        float percent=currentCount/maxCount;
        // 画矩形 左、上、右、下
        RectF scheduleRectF = new RectF(0.0f, 0.0f, mWidth*percent, mHeight);
        // 绘制进度
        
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        // percent must come from a positive maxCount. Up to one third, the fill is a single color,
        // and it is fully transparent (color 0) when the count is exactly 0.
        if (percent<=(float)1/3) 
        {
        	if(percent!=0)
        	{
        		mPaint.setColor(SECTION_COLORS[0]);
        	}
        	else
        	{
        		mPaint.setColor(0x00);
        	}
        	
		}
        else
        {
        	int length;
        	// Past one third the fill takes two colors, and past two thirds it takes all three.
        	if(percent<=(float)2/3)
        	{
        		length=2;
        	}
        	else
        	{
        		length=3;
        	}
	        int[] colors=new int[length];
	        System.arraycopy(SECTION_COLORS, 0, colors, 0, length);
	        float[] position = new float[length];
	        if(length==2)
	        {
	        	position[0]=0;
                position[1]=1-position[0];
	        }
	        else
	        {
	        	position[0] = 0;
                // Places the middle color at the one-third mark of the whole bar. With maxCount 90
                // and currentCount 75, the fill spans 0.833 of the width, and the stop is 30/75 =
                // 0.4 of the fill, which is 0.333 of the bar.
                position[1] = (maxCount/3)/currentCount;
                position[2] = 1-position[0]*2;
	        }
	        // Forces the last stop to the end of the fill, whatever the branches above set.
	        position[position.length-1] = 1;
	        // The gradient spans from the left edge to the fill's right end, so its colors stretch
	        // as progress grows.
	        LinearGradient linearGradient=new LinearGradient(0, 0, percent*mWidth, mHeight, colors, position,Shader.TileMode.MIRROR);
	        mPaint.setShader(linearGradient);
        }
        canvas.drawRoundRect(scheduleRectF, scheduleBorderRadius, scheduleBorderRadius, mPaint);
        // Dividers are drawn last so they sit on top of the fill.
        getBackProgress(canvas);
        
	}
	
	private int dipToPx(int dip) 
	{
	    float density = getContext().getResources().getDisplayMetrics().density;
	    // Rounds half away from zero: 1 dip at density 1.5 gives (int)(1.5 + 0.5) = 2 px, and -1
	    // dip gives -2.
	    return (int)(dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}
	
	public void setMaxCount(float maxCount)
	{
        this.maxCount = maxCount;
	}
	
	public void setCurrentCount(float currentCount) 
	{
        // Caps the value at the stored maxCount but not at zero; invalidate schedules onDraw with
        // the new fill.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        this.invalidate();// 更新画面
	}
	
	public float getMaxCount() {
        return maxCount;
	}
	
	public float getCurrentCount() {
        return currentCount;
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{ 
	        // Parent constraints are ignored, and the view always reports the precomputed width
	        // and height.
	        mWidth = width;

	        mHeight =height;

	        setMeasuredDimension(mWidth, mHeight);
	}   
	
	private void getBackProgress(Canvas canvas)
	{
		// Integer division: a 200 px bar gives size 40 and lines at 40, 80, 120 and 160.
		float size=mWidth/5;
		canvas.drawLine(1*size, 0, 1*size, mHeight, paint1);
		canvas.drawLine(2*size, 0, 2*size, mHeight, paint1);
		canvas.drawLine(3*size, 0, 3*size, mHeight,paint1);
		canvas.drawLine(4*size, 0, 4*size, mHeight,paint1);
	}
}

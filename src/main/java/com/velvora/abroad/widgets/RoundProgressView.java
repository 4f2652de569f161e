/*
 * Draws a 104 dp ring that compares three fractions, my score, lowest mark and average score, as
 * overlapping arcs starting at the top. setProgress stores the three values after nudging ties
 * apart. onDraw paints a grey full circle, then asks onProgress for the category of the largest,
 * middle and smallest value in turn, and uses getColor and getprogress to pick each arc's color
 * and sweep. Drawing the largest first lets each shorter arc cover the start of a longer one. A
 * value of 1.0 sweeps the whole ring.
 */
package com.velvora.abroad.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvora.baselib.util.DensityUtil;

public class RoundProgressView extends View 
{
	/**
	 * Category codes shared by onProgress, getColor and getprogress: 0 for my score, 1 for the
	 * lowest mark and 2 for the average.
	 */
	private int MY_SCORE=0;
	
	private int LOWEST_MARK=1;
	
	private int AVERAGE_SCORE=2;
	
	private double my_progress=0.00;
	
	private double lowest_progress=0.00;
		
	private double average_progress=0.00;
	
	
	/**
	 * Scratch field written by both onDraw and getprogress; it holds the sweep fraction of the arc
	 * being drawn.
	 */
	private double progress=0.00;
	
	
	Paint mPaint;
	
	Context mContext;
	
	public RoundProgressView(Context context) 
	{
		super(context);
		this.mContext=context;
		mPaint=new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(DensityUtil.dipToPx(context, 7.5f));
		mPaint.setStrokeCap(Cap.ROUND);
	}
	
	 public RoundProgressView(Context context, AttributeSet attrs) 
	 {    
	            super(context, attrs);   
	            
	    		this.mContext=context;
	    		mPaint=new Paint();
	    		mPaint.setAntiAlias(true);
	    		mPaint.setStrokeWidth(DensityUtil.dipToPx(context, 7.5f));
	    		mPaint.setStrokeCap(Cap.ROUND);
	 }   
       
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		RectF rect=new RectF();
		// The ring's bounds are inset 4 dp inside the 104 dp view, so half of the 7.5 dp stroke
		// (3.75 dp) still fits on every side.
		rect.set(DensityUtil.dipToPx(mContext, 4), DensityUtil.dipToPx(mContext, 4), DensityUtil.dipToPx(mContext, 100), DensityUtil.dipToPx(mContext, 100));
		
		mPaint.setColor(Color.parseColor("#E7E7E7"));
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeCap(Cap.BUTT);
		// -90 degrees is the top of the ring, and sweeps run clockwise from there.
		canvas.drawArc(rect, -90, 360, false,mPaint);
		
		for (int i = 0; i < 3; i++) 
		{
			switch (i) 
			{
			case 0:
				mPaint.setStrokeCap(Cap.BUTT);
				mPaint.setColor(getColor(onProgress(2)));
				progress=getprogress(onProgress(2));
				// The largest arc is drawn in two halves: the first has flat ends so the ring
				// starts square at the top, and the second has round caps for a rounded tip. With
				// progress 0.5 the halves run from -90 to 0 and from 0 to 90 degrees.
				canvas.drawArc(rect, -90, (float)(360*progress)/2, false,mPaint);
				
				mPaint.setStrokeCap(Cap.ROUND);
				canvas.drawArc(rect, (float)(360*progress)/2-90, (float)(360*progress)/2, false,mPaint);
				break;

			case 1:
				mPaint.setStrokeCap(Cap.BUTT);
				mPaint.setColor(getColor(onProgress(1)));
				progress=getprogress(onProgress(1));
				canvas.drawArc(rect, -90, (float)(360*progress), false,mPaint);
				break;
			case 2:
				
				mPaint.setStrokeCap(Cap.BUTT);
				mPaint.setColor(getColor(onProgress(0)));
				progress=getprogress(onProgress(0));
				canvas.drawArc(rect, -90, (float)(360*progress), false,mPaint);
			
				break;

			default:
				break;
			}
		}
	}
	

	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	 {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        //最重要的是调用setMeasuredDimension方法设置view宽高
	        setMeasuredDimension(DensityUtil.dipToPx(mContext, 104), DensityUtil.dipToPx(mContext, 104));
	    }
	 
	 /**
	  * Returns the category holding the smallest (order 0), middle (1) or largest (2) value.
	  * Comparisons are strict, so with equal values no branch may match and the result stays 0
	  * (MY_SCORE); setProgress nudges ties apart for this reason.
	  */
	 public int onProgress(int order)
    {
		int sorce=0;
		switch (order) 
		{
		case 0:
			
			if(my_progress>lowest_progress&&average_progress>lowest_progress)
			{
			   sorce=LOWEST_MARK;
			}
			if(average_progress>my_progress&&lowest_progress>my_progress)
			{
				sorce=MY_SCORE;
			}
			if(my_progress>average_progress&&lowest_progress>average_progress)
			{
				sorce=AVERAGE_SCORE;
			}
			
			break;
			
		case 1:
			
			if(my_progress>lowest_progress&&my_progress>average_progress)
			{
				
			  // My score is the highest, so the middle value is the larger of the other two.
			  sorce=lowest_progress>average_progress?LOWEST_MARK:AVERAGE_SCORE;
			}
			
			if(average_progress>my_progress&&average_progress>lowest_progress)
			{
			  sorce=my_progress>lowest_progress?MY_SCORE:LOWEST_MARK;
			}
			if(lowest_progress>my_progress&&lowest_progress>average_progress)
			{
				sorce=my_progress>average_progress?MY_SCORE:AVERAGE_SCORE;
			}
			
			break;
			
		case 2:
			
			if(my_progress>lowest_progress&&my_progress>average_progress)
			{
				  sorce=MY_SCORE;
			}
			if(average_progress>my_progress&&average_progress>lowest_progress)
			{
				 sorce=AVERAGE_SCORE;
			}
			if(lowest_progress>my_progress&&lowest_progress>average_progress)
			{
				sorce=LOWEST_MARK;
			}
			
			break;

		default:
			break;
		}
		return sorce;
    }
	 
	 public void setProgress(double myProgress,double lowestProgress,double averageProgres)
	 {
		 // Adds steps of 0.005 so that onProgress finds a strict order; tied zeros are left alone.
		 // If all three equal 0.5, they become my 0.505, lowest 0.5 and average 0.51, and none of
		 // the later checks then match.
		 if(myProgress==lowestProgress&&lowestProgress==averageProgres&&myProgress!=0)
		 {
			 averageProgres+=(0.005*2);
			 myProgress+=(0.005);
		 }
		 // For example, my and lowest both at 0.4 with the average at 0.6 become my 0.405.
		 if(lowestProgress==myProgress&&myProgress!=averageProgres&&myProgress!=0)
		 {
			 myProgress+=0.005;
		 }
		 if(lowestProgress==averageProgres&&myProgress!=averageProgres&&averageProgres!=0)
		 {
			 averageProgres+=0.005;
		 }
		 if(myProgress==averageProgres&&myProgress!=lowestProgress&&myProgress!=0)
		 {
			 averageProgres+=0.005;
		 }
		 
		 // The view is not invalidated here, so an already drawn ring keeps its old arcs until
		 // something redraws it.
		 this.my_progress=myProgress;
		 this.lowest_progress=lowestProgress;
		 this.average_progress=averageProgres;
	 }
	 
	 /**
	  * Maps a category code to its arc color; unknown codes get the same color as code 0.
	  */
	 public int getColor(int num)
	 {
		 int color=Color.parseColor("#9d83ff");
		 switch (num) 
		 {
		case 0:
			color=Color.parseColor("#9d83ff");
			break;
		case 1:
			color=Color.parseColor("#FFDC00");
			break;
		case 2:
			color=Color.parseColor("#FF857C");
			break;

		default:
			break;
		}
		 return color;
	 }
	 
      
     /**
      * Maps a category code to its stored fraction and also leaves it in the progress field; an
      * unknown code returns whatever progress already held.
      */
     private float getprogress(int type)
     {
    	 switch (type) 
		{
		case 0:
			progress=my_progress;
			break;

		case 1:
			progress=lowest_progress;
			break;
		case 2:
			progress=average_progress;
			break;

		default:
			break;
		}
    	 return (float) progress;
     }
      
}

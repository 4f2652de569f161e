/*
 * Draws a horizontal step progress bar of circles joined by lines, with optional text rows above
 * and below it. onDraw first lays the full white track from getback, then paints over the reached
 * part in the accent color from getline, so the colored progress always ends up on top. The number
 * of segments (num) and a progress value on a 0 to 100 scale decide how many circles and how much
 * line get colored; both are plain fields read at draw time. All sizes scale from
 * Myapplication.shortSide against a 1080 base, and onMeasure returns a fixed size built from them.
 */
package com.velvora.abroad.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.application.Myapplication;
import com.velvora.baselib.util.DensityUtil;

import java.util.List;

public class CliceView extends View{

   
    /**
     * Read once, when each instance is built, and truncated to int; with a shortSide of 1080 this
     * is 864. The track, the progress line and the label spacing all divide this span.
     */
    private int max= (int) (Myapplication.shortSide*80f/100);//最大长度
    private int progress;//到达的刻度
    /**
     * getback and getline handle 0 to 4, and 0 is drawn as one segment; larger values draw no
     * circles or lines, though the text rows are still drawn.
     */
    private int num=2;//刻度的段数
    private int radius;//白色段的半径
    private int padding;//左右的距离
   
    
    /**
     * paint1 draws the white track, paint2 the grey bottom labels, and paint3 both the colored
     * progress and the top labels.
     */
    Paint paint1,paint2,paint3;
    /**
     * Vertical center of the bar, recomputed at the start of each onDraw.
     */
    int paddtop;
 
    public CliceView(Context context) {
        this(context, null);
    }
    public int getNum() {
        return num;
    }

    /**
     * Nothing here requests a redraw, so the new count shows on the next onDraw, for example after
     * invalidate().
     */
    public void setNum(int num) {
        this.num = num;
    }
    
  
    public int getProgress() {
        return progress;
    }
    /**
     * Read as a percentage, and 100 or more fills the whole bar; as with setNum, the change
     * appears only on the next draw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
    /**
     * Paints, radius and padding are set only in this constructor. The one-argument
     * constructor delegates here, and onDraw uses them.
     */
    public CliceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint1=new Paint();
        paint1.setAntiAlias(true);//抗锯齿
        paint1.setStrokeWidth(0);
        paint1.setStrokeCap(Paint.Cap.ROUND);//设置画笔笔触，圆笔
        // At a shortSide of 1080 the track stroke is 18 px, while paint3 below uses 20, so the
        // progress line slightly covers the white line it is drawn over.
        paint1.setStrokeWidth((int) (18f*Myapplication.shortSide/1080));
        paint1.setColor(getResources().getColor(R.color.white));
        
        paint2=new Paint();
        paint2.setAntiAlias(true);//抗锯齿
        paint2.setStrokeCap(Paint.Cap.ROUND);//设置画笔笔触，圆笔
        paint2.setStrokeWidth((int) (18f*Myapplication.shortSide/1080));
        paint2.setColor(Color.parseColor("#9B9B9B"));
        // The label text size is 11 times the display density.
        paint2.setTextSize(DensityUtil.getDensity(getContext())*11);

        paint3=new Paint();
        paint3.setAntiAlias(true);//抗锯齿
        paint3.setStrokeCap(Paint.Cap.ROUND);//设置画笔笔触，圆
        paint3.setStrokeWidth((int) (20f*Myapplication.shortSide/1080));
        paint3.setColor(getResources().getColor(R.color.color_9D83FF));
        paint3.setTextSize(DensityUtil.getDensity(getContext())*11);
        
        // At the 1080 base, radius is 23 and padding is 70, so each circle is 46 px across and the
        // first circle's center sits at x = 70.
        radius=(int) (23f*Myapplication.shortSide/1080);
        padding=(int) (70f*Myapplication.shortSide/1080);
    }
    

    
    /**
     * With both label lists set, the top row is drawn first and the bottom row last; otherwise the
     * bar comes first and whichever list is set follows. On both paths the track is drawn before
     * the progress, so the colored part stays on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // padding + 1.5 × radius; with 70 and 23 this is 70 + 23 + 11 = 104.
        paddtop=padding+radius+radius/2;
        if (listTop!=null&&listBottom!=null) {
            getTextTop(canvas, num,listTop);
            getback(canvas, num);
            getline(canvas,num);
            getTextBottom(canvas, num,listBottom);
        }else {
            getback(canvas, num);
            getline(canvas,num);
            if (listBottom!=null) {
                getTextBottom(canvas, num,listBottom);
            } 
            if (listTop!=null) {
                getTextTop(canvas, num,listTop);
            }
                
        }
    }
    

    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
       
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // The size ignores the parent's measure specs: at the 1080 base it is 280 + 864 = 1144
        // wide and 140 + 46 = 186 tall.
        setMeasuredDimension(padding*4+max,padding*2+radius*2);
        
    }

    /**
     * Draws the full white track for i segments: i + 1 circles (two when i is 0 or 1), with circle
     * k centered at padding + 2·radius·k + distance·k/i and lines running from one circle's right
     * edge to the next one's left edge.
     */
    void getback(Canvas canvas,int i){

        // With max 864, radius 23 and i = 2, distance = 864 − 92 = 772, so each line is 386 px
        // long and the circles land at x = 70, 502 and 934.
        int distance=max-i*2*radius;//减去所有白圆的直径，得到除去圆得到距离
        switch (i) {
            //两个白圆的状态
        case 0:
            // With 0 segments nothing can be divided by i, so all of max becomes one line, two
            // radii longer than with 1 segment.
            canvas.drawCircle(padding, paddtop, radius, paint1);
            canvas.drawLine(padding+radius, paddtop, padding+radius+distance/1, paddtop, paint1);
            canvas.drawCircle(padding+radius*2+distance/1, paddtop, radius, paint1);
            break;
        case 1:
            canvas.drawCircle(padding, paddtop, radius, paint1);
            canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint1);
            break;
            //三个白圆的状态
        case 2:
            canvas.drawCircle(padding, paddtop, radius, paint1);
            canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint1);
            // This line starts at the middle circle's right edge (padding + 3·radius + distance/i)
            // and ends at the last circle's left edge.
            canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint1);
            break;
            //四个白圆的状态
        case 3:
            canvas.drawCircle(padding, paddtop, radius, paint1);
            canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint1);
            canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint1);
            canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*3/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*6+distance*3/i, paddtop, radius, paint1);
            break;
            //五个圆的状态
        case 4:
            canvas.drawCircle(padding, paddtop, radius, paint1);
            canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint1);
            canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint1);
            canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*3/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*6+distance*3/i, paddtop, radius, paint1);
            canvas.drawLine(padding+radius*7+distance*3/i, paddtop, padding+radius*7+distance*4/i, paddtop, paint1);
            canvas.drawCircle(padding+radius*8+distance*4/i, paddtop, radius, paint1);
            break;
        default:
            break;
        }
    
    }
    //进度
    void getline(Canvas canvas,int i){
        // distance is taken before i is raised from 0 to 1, so num 0 uses all of max as one
        // segment, matching case 0 in getback. distance/i is integer division, so a remainder is
        // dropped before the line is scaled by progress.
        int distance=max-i*2*radius;
        if (i==0) {
            i++;
        }

        switch (i) {
        case 1:
            // With one segment, progress below 100 still draws the start circle even at 0, and the
            // line grows by distance × progress/100.
            if (progress<100) {
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i*((float)progress/100), paddtop, paint3);
            }else{
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
            }
            break;
        case 2:
            // Each segment covers 50 points. Finished segments are drawn whole with their end
            // circle, and the current one grows in proportion. At i = 2 and progress 75, with the
            // sizes above, the first line and middle circle are full and the second line runs from
            // 525 to 525 + 386 × 25/50 = 718. A progress of 0 or below draws nothing.
            if (progress>0&&progress<50) {
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i*((float)progress/50), paddtop, paint3);
            }else if(progress>=50&&progress<100){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance/i+distance/i*(((float)progress-50)/50), paddtop, paint3);
            }else if(progress>=100){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint3);
            }
            break;
        case 3:
            // The three segments split at 33 and 66, and each is scaled by 33. So at progress 99
            // the last line is full ((99 − 66)/33 = 1), and its end circle appears only at 100.
            if (progress>0&&progress<33) {
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i*((float)progress/33), paddtop, paint3);
            }else if(progress>=33&&progress<66){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance/i+distance/i*(((float)progress-33)/33), paddtop, paint3);
            }else if(progress>=66&&progress<100){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*2/i+distance/i*(((float)progress-66)/33), paddtop, paint3);
            }else if(progress>=100){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*3/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*6+distance*3/i, paddtop, radius, paint3);
            }
            break;
        case 4:
            // Four segments of 25 points each, filled the same way as above.
            if (progress>0&&progress<25) {
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i*(progress/(float)25), paddtop, paint3);
            }else if(progress>=25&&progress<50){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance/i+distance/i*(((float)progress-25)/25), paddtop, paint3);
            }else if(progress>=50&&progress<75){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*2/i+distance/i*(((float)progress-50)/25), paddtop, paint3);
            }else if(progress>=75&&progress<100){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*3/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*6+distance*3/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*7+distance*3/i, paddtop, padding+radius*7+distance*3/i+distance/i*(((float)progress-75)/25), paddtop, paint3);
            }else if(progress>=100){
                canvas.drawCircle(padding, paddtop, radius, paint3);
                canvas.drawLine(padding+radius, paddtop, padding+radius+distance/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*2+distance/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*3+distance/i, paddtop, padding+radius*3+distance*2/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*4+distance*2/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*5+distance*2/i, paddtop, padding+radius*5+distance*3/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*6+distance*3/i, paddtop, radius, paint3);
                canvas.drawLine(padding+radius*7+distance*3/i, paddtop, padding+radius*7+distance*4/i, paddtop, paint3);
                canvas.drawCircle(padding+radius*8+distance*4/i, paddtop, radius, paint3);
            }
                
            break;
        default:
            break;
        }
       
    }
    //写字
    void getTextTop(Canvas canvas,int i,List<String> list){

        // The top labels show underscores as spaces and need at least one item. The first label
        // starts at x = radius, and label j at max/i·j + padding, shifted left two radii when
        // longer than two characters and one radius otherwise. At i = 2 and j = 1 that is 479 or
        // 456, on baseline 35 + 11 = 46. i must be nonzero once the list holds more than one item.
        canvas.drawText(list.get(0).replace("_", " "), radius, padding/2f+radius/2,paint3);
        for (int j = 1; j < list.size(); j++) {
            String text=list.get(j).replace("_", " ");
            if (text.length()>2) {
                canvas.drawText(text, max/i*j+padding-radius*2, padding/2f+radius/2,paint3);
            }else{
                canvas.drawText(text, max/i*j+padding-radius, padding/2f+radius/2,paint3);
            }
            
        }
        
        
    }
    /**
     * Draws the grey labels under the bar with hyphens shown as dots: the first at x = 0, and
     * label j at max/i·j with no padding offset, so at i = 2 the second starts at 432. The
     * baseline is padding·2 + padding/3 + radius/2, which is 140 + 23 + 11 = 174 at the 1080 base;
     * the list needs at least one item.
     */
    void getTextBottom(Canvas canvas,int i,List<String> list){

        canvas.drawText(list.get(0).replace("-", "."), 0, padding*2+padding/3+radius/2,paint2);
        for (int j = 1; j < list.size(); j++) {
            canvas.drawText(list.get(j).replace("-", "."), max/i*j, padding*2+padding/3+radius/2,paint2);
        }
    }
    /**
     * Both lists are null until set, and onDraw skips any row whose list is null.
     */
    private List<String> listTop;
    private List<String> listBottom; 




    public List<String> getlistTop() {
        return listTop;
    }
    /**
     * The list is kept by reference, so later changes to it show on the next draw.
     */
    public void setlistTop(List<String> list) {
        this.listTop=list;
    }
    public List<String> getlistBottom() {
        return listBottom;
    }
    public void setlistBottom(List<String> list) {
        this.listBottom=list;
    }
    
}

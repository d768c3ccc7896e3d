/*
 * Custom view that draws a ring bitmap, two centred lines of text (the remaining flow and a fixed
 * label) and a progress arc over the ring. setDataProgress computes the used percentage and the
 * flow text, then invalidates; each onDraw moves num one step toward that percentage and
 * invalidates again until they match, which animates the arc. restPaintNum resets num to 0 so the
 * next draw animates up from empty.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.DensityUtil;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.utils.TimeCalculate;

public class CircleDraw extends View {
    private int roundTextColor,roundProgressColor;// 字体颜色和圆环的颜色
    private Paint paint;
    // 圆环的宽度
    private int roundWidth;
    //文本大小
    private int textSize,textHeight;
    private String progressValue = "0";
    /**
     * With max at 100, num is a percentage and the sweep is num*360/max degrees.
     */
    private long max = 100;//最大进程 设置了拨一整个圆的总数量
    Bitmap bitmap;
    String valueStr="";

    public CircleDraw(Context context) {
        super(context);
        init(context);
    }

    public CircleDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleDraw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        //进度的颜色
        roundProgressColor = context.getResources().getColor(R.color.color_gray_wifi_circle);
        //字体颜色
        roundTextColor = context.getResources().getColor(R.color.color_gray_text_3);
        paint = new Paint();
        // Decoded once; onDraw takes the radius and the arc bounds from this bitmap's size.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flow_around);
        roundWidth=DensityUtil.dip2px(context,15);
        textSize=DensityUtil.dip2px(context,15);
        textHeight=DensityUtil.dip2px(context,20);
        valueStr=context.getString(R.string.current_residue);
    }

    /**
     * percent is the target the animation moves toward and num is the value currently drawn; both
     * run from 0 to 100.
     */
    int percent=0;
    int num=0;

    public void setDataProgress(long leftFlow,long totalFlow){
        // percent is the used share, not the remaining one: 300 left of 1000 gives 100-30 = 70. A
        // total of 0 gives 0 instead of dividing by zero.
        percent= totalFlow==0?0:100-(int)((((float)leftFlow/(float)totalFlow))*100);
        LogInfo.d("----------------------------百分比-percent: "+percent);
        progressValue= TimeCalculate.getFlowByName(leftFlow);
        invalidate();
    }

    public void restPaintNum(){
        this.num=0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = bitmap.getWidth() / 2; // 圆环的半径

        // Shifts the x coordinate left by the radius so the bitmap drawn from this point is
        // horizontally centred, e.g. width 600 and bitmap 400 give 300-200 = 100.
        centre=centre-radius;
        /** 第一步，画最外层的大圆环 **/
        paint.setAntiAlias(true); // 设置抗锯齿
        canvas.drawBitmap(bitmap,centre,0,paint);

        //画字
        paint.setStrokeWidth(0); // 设置圆弧的宽度
        paint.setStyle(Paint.Style.FILL); // 字为实心，上一帧画圆弧时设成了描边
        paint.setColor(roundTextColor); // 字体颜色
        paint.setTextSize(textSize); // 设置中心字的字体大小
        paint.setTypeface(Typeface.MONOSPACE);
        float textWidth = paint.measureText(progressValue);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The flow text sits half a textHeight above the vertical centre and the label half a
        // textHeight below it, so the two lines straddle the middle.
        canvas.drawText(progressValue, getWidth() / 2 - textWidth / 2, getHeight() / 2- textHeight/2, paint); // 画出剩余流量

        //再写一个字
        float text2Width = paint.measureText(valueStr);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        canvas.drawText(valueStr, getWidth() / 2 - text2Width / 2, getHeight() / 2+ textHeight/2, paint); // 画出说明文字

        /** 最后把当前进度画上 **/
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色
        paint.setStyle(Paint.Style.STROKE);        //只画描边
        // The oval is inset by half the stroke width on each side so the thick stroke stays inside
        // the bitmap's bounds.
        RectF oval = new RectF(centre + roundWidth / 2, roundWidth / 2, bitmap.getWidth()+centre- roundWidth / 2,bitmap.getHeight() - roundWidth / 2);  //用于定义的圆弧的形状和大小的界限
        // num is an int and max a long, so the sweep uses integer division: num 70 gives 25200/100
        // = 252 degrees, starting from the 3 o'clock position.
        canvas.drawArc(oval, 0, num*360/max, false, paint);  //根据进度画圆弧

        //逐步向目标进度靠近，形成动画
        if (num<percent){
            num=num+1;
            invalidate();
        }else if (percent<num){
            num=num-1;
            invalidate();
        }
    }
}

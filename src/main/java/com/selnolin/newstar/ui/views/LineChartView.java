/*
 * Draws a column grid with one or two integer series as dots joined by lines, each dot labelled
 * with its value. setDate stores the x labels and values, sets the y-axis maximum to the largest
 * value plus a tenth, and requests a redraw. onDraw splits the width into one equal column per
 * label, draws the labels, a gradient-filled last column and the grid, then calls canvasLine once
 * per series. The viewHeight field is shared, so canvasLine plots against the height onDraw has
 * already reduced by the label strip.
 */
package com.selnolin.newstar.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChartView extends View {
    private Paint mCirclePaint;
    private Paint mLinePaint;
    private TextPaint mTxtPaint;
    private static final int LINE_COLOR = 0xffd5d5d5;//灰色
    private static final int BASE_COLOR = 0xffff0000;//红
    private static final int MY_COLOR = 0xff51be88;//绿色
    /**
     * baseList is drawn in BASE_COLOR and myList in MY_COLOR; both start empty.
     */
    List<Integer> baseList = new ArrayList<>();
    List<Integer> myList = new ArrayList();
    List<String> xTxt = new ArrayList<>();

    /**
     * Measured width in pixels.
     */
    int viewWidth;
    /**
     * onDraw overwrites this on each pass, first with the measured height and then minus 20dp, and
     * canvasLine uses that reduced value as the baseline.
     */
    int viewHeight;
    /**
     * Column count, equal to the number of x labels; while it is zero onDraw returns before
     * dividing the width by it.
     */
    int xSize = 0;
    /**
     * Value mapped to the top of the plot area; it stays 0 until setDate, and dividing by 0 in
     * canvasLine falls back to a zero scale.
     */
    double maxY = 0;

    public LineChartView(Context context) {
        this(context,null);
    }

    /**
     * Paints are created once here and only recoloured while drawing.
     */
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setColor(LINE_COLOR);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);//是否使用抗锯齿
        mLinePaint.setDither(true);//是否使用防抖
        mLinePaint.setStrokeWidth(dp2px(1));
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mTxtPaint = new TextPaint();
        mTxtPaint.setColor(Color.BLACK);
        mTxtPaint.setTextSize(dp2px(14));
        mTxtPaint.setAlpha(64);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xSize == 0){
            return;
        }
        //每次绘制都从测量的高度开始,避免重绘时高度不断缩小
        viewHeight = getMeasuredHeight();
        // Integer division: a width of 1000 px with 7 labels gives 142 px columns, leaving 6 px
        // unused at the right.
        int widthNum = viewWidth / xSize;//总宽度除以长度 为一个格子的宽度
        // Colour and alpha are reset on every pass because canvasLine leaves this paint in a
        // series colour at full opacity, and setColor replaces the alpha, so setAlpha must come
        // after it.
        mTxtPaint.setColor(Color.BLACK);
        mTxtPaint.setAlpha(64);
        for (int i = 0; i < xTxt.size(); i++){
            //X标题数量和格子数一样,每个标题在自己的格子里水平居中,画在底部
            float startX = widthNum * i + (widthNum - mTxtPaint.measureText(xTxt.get(i))) / 2;
            // The label baseline sits on the bottom edge of the view.
            canvas.drawText(xTxt.get(i),startX, viewHeight,mTxtPaint);
        }
        viewHeight = viewHeight - dp2px(20);//留出X轴文字的位置

        mLinePaint.setColor(LINE_COLOR);
        /**画底部坐标线*/
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, mLinePaint);
        /**重要代码,设置渐变色*/
        Paint mColoredPaint = new Paint();
        // The gradient runs white to red over the first 300 px vertically and mirrors after that,
        // whatever the view height.
        Shader mShader = new LinearGradient(0, 0, 0, 300, Color.WHITE, BASE_COLOR, Shader.TileMode.MIRROR);
        mColoredPaint.setShader(mShader);
        mColoredPaint.setAntiAlias(true);
        mColoredPaint.setDither(true);
        mColoredPaint.setStyle(Paint.Style.FILL);
        mColoredPaint.setStrokeWidth(widthNum);//线宽为一个格子的宽度
        // For 7 columns of 142 px the centre is 6*142 + 71 = 923, and a stroke one column wide
        // fills that whole column.
        canvas.drawLine((xSize - 1) * widthNum + widthNum / 2, 0, (xSize - 1) * widthNum + widthNum / 2, viewHeight, mColoredPaint);//最后一个格子
        /**画出竖线 数量为格子数+1*/
        for (int i = 0;i < xSize+1; i++){
            mLinePaint.setColor(LINE_COLOR);
            Path line2 = new Path();
            line2.moveTo(widthNum * i, 0);//顶部
            line2.lineTo(widthNum * i, viewHeight);//底部
            canvas.drawPath(line2,mLinePaint);
        }
        // baseList is drawn first, so myList is painted on top of it.
        canvasLine(canvas,baseList,widthNum,BASE_COLOR);//画线方法
        canvasLine(canvas,myList,widthNum,MY_COLOR);//画线方法
    }

    /**
     * 画线方法
     * @param canvas
     * @param list
     * @param widthNum
     * @param color
     */
    private void canvasLine(Canvas canvas, List<Integer> list,int widthNum,int color) {
        // Pixels per unit of value.
        double scaleY;
        try {
            // With viewHeight 480 and maxY 110, scaleY is about 4.3636363636; with maxY 0 the
            // BigDecimal division throws ArithmeticException, and the zero fallback puts every
            // point on the baseline.
            scaleY = div(viewHeight,maxY);
        } catch (Exception e) {
            e.printStackTrace();
            scaleY = 0;
        }
        List<Float> YList1 = new ArrayList<>();
        /**绘制圆点*/
        for (int i = 0; i< list.size(); i++){
            mCirclePaint.setColor(color);
            if (scaleY != 0){
                //数值乘缩放比得到在图中的高度
                double count = mul(scaleY,list.get(i));
                Float y;
                if (count != 0){
                    //计算出数字大小后 将总高减去这个大小即可知道  坐标点Y的坐标.
                    y = (float) sub(viewHeight,count);
                }else {
                    y = (float) viewHeight;
                }
                YList1.add(y);
                // Point i is centred in column i, using integer halves of the column width.
                canvas.drawCircle(widthNum / 2 + widthNum * i,y, dp2px(3), mCirclePaint);
            }else {
                YList1.add((float)viewHeight);
                canvas.drawCircle(widthNum / 2 + widthNum * i, viewHeight, dp2px(3), mCirclePaint);
            }
        }
        // Each point is joined to the next one, so a list with fewer than two values draws no
        // segment.
        for (int i = 0; i < YList1.size(); i++){
            if (i != YList1.size() - 1) {
                Path line2 = new Path();
                line2.moveTo(widthNum/2 + widthNum * i, YList1.get(i));//当前点
                line2.lineTo(widthNum/2 + widthNum * (i+1), YList1.get(i+1));//下一个点
                mLinePaint.setColor(color);
                canvas.drawPath(line2,mLinePaint);
            }
        }
        /**设置数字点*/
        for (int i = 0; i< YList1.size(); i++){
            Float y = YList1.get(i);
            //点太靠近顶部时数字会显示不完整,所以放到点的下方
            if (y < dp2px(18)){
                y = YList1.get(i) + dp2px(18);
            }else {
                //数字的底部位置在要显示的圆上方
                y = YList1.get(i) - dp2px(4);
            }
            mTxtPaint.setColor(color);
            // The value text is centred in its column the same way as the x labels.
            float startX = widthNum * i + (widthNum - mTxtPaint.measureText(String.valueOf(list.get(i)))) / 2;//开始X的位置
            canvas.drawText(String.valueOf(list.get(i)),startX, y,mTxtPaint);
        }
    }

    /*** 设置数据 */
    public void setDate(List<String> xTxt,List<Integer> baseList,List<Integer> myList) {
        this.xTxt = xTxt;
        this.baseList = baseList;
        this.myList = myList;
        xSize = xTxt.size();
        //求两个数组中的最大值
        int base = baseList.isEmpty() ? 0 : Collections.max(baseList);
        int model = myList.isEmpty() ? 0 : Collections.max(myList);
        double max = Math.max(base, model);
        //最大值再加上十分之一,作为Y轴的最大值
        maxY = add(max, max / 10.0);
        postInvalidate();
    }

    /**
     * Single-series form: baseList keeps whatever it held before, and maxY comes from myList
     * alone.
     */
    public void setDate(List<String> xTxt,List<Integer> myList) {
        this.xTxt = xTxt;
        this.myList = myList;
        xSize = xTxt.size();
        //求数组中的最大值
        double model = myList.isEmpty() ? 0 : Collections.max(myList);
        //最大值再加上十分之一,作为Y轴的最大值
        maxY = add(model, model / 10.0);
        postInvalidate();
    }

    /**
     * The result is truncated, e.g. 3dp at density 2.625 is 7.875, which becomes 7 px.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public double add(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，保留10位小数，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public double div(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The quotient is rounded half up at 10 decimal places, and a zero divisor throws
        // ArithmeticException, which canvasLine relies on.
        return b1.divide(b2,10,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public double mul(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}

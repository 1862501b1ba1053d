/*
 * Draws a button as a pill-shaped outline whose stroke blends through four gradient colours, with
 * its own text and an optional icon centred inside. Each constructor calls readAttributes, which
 * reads text, size, colour, stroke width, palette and icon settings from the styled attributes and
 * then calls setupPaints to build the paints. onDraw reads those fields on every frame. onMeasure
 * can size the width from the text, and onTouchEvent clears the text when a release lands in the
 * right padding band.
 */
package com.sc.e21education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.sc.e21education.R;
import com.sc.e21education.utils.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class ShadeButtomBorde extends Button {

    private Paint strokePaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint iconPaint;
    private int strokeWidth;

    private int[] colors;
    private LinearGradient gradient;

    private String text;
    private boolean bold;
    private boolean autoWidth;

    private int textColor;
    private int textSize = 16;

    private boolean withIcon;
    private int iconResId;

    /**
     * Each palette holds four colours: the left arc blends from index 0 to 1, both straight edges
     * from 1 to 2, and the right arc from 2 to 3.
     */
    int[] redGradient = new int[]{0xFFFF7400, 0xFFFE7500, 0xFFFF5200, 0xFFFF4F01};
    int[] lightGradient = new int[]{0xFFEF1D0F, 0xFFEF2111, 0xFFF96334, 0xFFF97634};
    int[] grayGradient = new int[]{0xFFF8F4F4, 0xFFF8F4F4, 0xFFF8F4F4, 0xFFF8F4F4};
    int[] darkGradient = new int[]{0xFF9B9B9B, 0xFF9B9B9B, 0xFF9B9B9B, 0xFF9B9B9B};

    int[] whiteGradient = new int[]{0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff};
    int[] blueGradient = new int[]{0xFF2D9DFF, 0xFF2D9DFF, 0xFF2D9DFF, 0xFF2D9DFF};

    public ShadeButtomBorde(Context context) {
        super(context);
        // With null attributes, every read in readAttributes falls back to its default value.
        readAttributes(null);
    }

    public ShadeButtomBorde(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ShadeButtomBorde(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by position in the styleable array, so the indices below must match
        // the order in which that array is declared.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.shadeButtomBorderAttrs);
        text = typedArray.getString(6);
        // Falls back to 16dp converted to pixels, and the value is used directly as the paint's
        // text size.
        textSize = typedArray.getDimensionPixelSize(8, DensityUtils.dip2px(getContext(), 16));
        bold = typedArray.getBoolean(5, false);
        textColor = typedArray.getColor(7, Color.BLACK);
        // Read as a plain integer and used as a width in pixels, with a default of 6.
        strokeWidth = typedArray.getInteger(2, 6);
        autoWidth = typedArray.getBoolean(4, false);
        withIcon = typedArray.getBoolean(1, false);
        iconResId = typedArray.getResourceId(0, R.drawable.sy_press);

        // A palette index from 0 to 5 picks the colour array, and getBacground maps the chosen
        // array back to the same index.
        switch (typedArray.getInteger(3, 0)) {
            case 0:
                colors = redGradient;
                break;
            case 1:
                colors = lightGradient;
                break;
            case 2:
                colors = grayGradient;
                break;
            case 3:
                colors = darkGradient;
                break;
            case 4:
                colors = whiteGradient;
                break;
            case 5:
                colors = blueGradient;
                break;
        }
        // The array is recycled after its last read, and setupPaints uses only the fields already
        // copied out of it.
        typedArray.recycle();
        setupPaints(attrs);
    }

    private void setupPaints(AttributeSet attrs) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);// 设置空心
        strokePaint.setAntiAlias(true);// 抗锯齿
        strokePaint.setStrokeWidth(strokeWidth);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // The edge lines are drawn centred on y=0 and y=height, so half their width falls outside
        // the view; doubling the width keeps the visible part as thick as the arc stroke.
        linePaint.setStrokeWidth(strokeWidth * 2); //线宽参数

        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);

        // Clears the standard button background so only the custom outline is seen.
        setBackgroundColor(0); //去掉按钮背景
    }

    public int getBacground() {
        // Compares array references against the six palette fields, not their contents, and a
        // value that matches none of them reports 0.
        if (colors == redGradient) {
            return 0;
        } else if (colors == lightGradient) {
            return 1;
        } else if (colors == grayGradient) {
            return 2;
        } else if (colors == darkGradient) {
            return 3;
        } else if (colors == whiteGradient) {
            return 4;
        } else if (colors == blueGradient) {
            return 5;
        }
        return 0;
    }


    @Override
    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int radius = width <= height ? width / 2 : height / 2;

        //画左圆弧
        gradient = new LinearGradient(0, 0, height, height, colors[0], colors[1], Shader.TileMode.CLAMP);
        strokePaint.setShader(gradient);
        // Insetting by half the stroke keeps the stroke inside the view. For height 40 and
        // strokeWidth 6 the square is (3,3)-(37,37), and sweeping 180 degrees from 90 traces the
        // left half from the bottom round to the top.
        RectF rectFLeft = new RectF(strokeWidth / 2, strokeWidth / 2, height - strokeWidth / 2, height - strokeWidth / 2);
        canvas.drawArc(rectFLeft, 90, 180, false, strokePaint);

        //画上下横着的线段
        gradient = new LinearGradient(height / 2, 0, width - height / 2, 0, colors[1], colors[2], Shader.TileMode.CLAMP);
        linePaint.setShader(gradient);
        canvas.drawLine(height / 2, 0, width - height / 2, 0, linePaint);

        gradient = new LinearGradient(height / 2, height, width - height / 2, height, colors[1], colors[2], Shader.TileMode.CLAMP);
        linePaint.setShader(gradient);
        canvas.drawLine(height / 2, height, width - height / 2, height, linePaint);

        //画右圆弧
        gradient = new LinearGradient(width - height / 2, 0, width, height, colors[2], colors[3], Shader.TileMode.CLAMP);
        strokePaint.setShader(gradient);
        // Mirrors the left square at the right end. With the same numbers it is (163,3)-(197,37),
        // swept from 270 through 0 to 90 degrees.
        RectF rectFRight = new RectF(width - height + strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        canvas.drawArc(rectFRight, 270, 180, false, strokePaint);

        //画文字
        if (null != this.text) {
            if (bold) {
                textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));//粗体
            } else {
                textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

            Rect bounds = new Rect(0, 0, width, height);
            // top is negative and bottom is positive, so subtracting their average shifts the
            // baseline until the glyph box is centred. With a centre of 20, top -20 and bottom 5,
            // the baseline is 20+10-2.5, which the cast turns into 32.
            int baseLineY = (int) (bounds.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式

            if (withIcon) {
                //图片处理
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                iconPaint.setShader(shader);
                // The icon sits left of centre by half its own width, half the text width and a
                // 3dp gap. The centre-aligned text is then moved right by half the icon width plus
                // the same gap, so the pair is grouped around the middle.
                canvas.drawBitmap(bitmap, bounds.centerX() - bitmap.getWidth() / 2 - textPaint.measureText(text, 0, text.length()) / 2 - DensityUtils.dip2px(getContext(), 3), bounds.centerY() - bitmap.getHeight() / 2, iconPaint);

                canvas.drawText(text, bounds.centerX() + bitmap.getWidth() / 2 + DensityUtils.dip2px(getContext(), 3), baseLineY, textPaint);
            } else {
                canvas.drawText(text, bounds.centerX(), baseLineY, textPaint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //对于高度，填充即可
        if (autoWidth) {
            // Width is the text width plus 30dp; without text it is 30dp.
            setMeasuredDimension((text == null ? 0 : (int) textPaint.measureText(text, 0, text.length())) + DensityUtils.dip2px(getContext(), 30), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Horizontal padding is set to half the height from the last layout pass. This equals the
        // arc radius when the view is wider than it is tall.
        setPadding(getHeight() / 2, 0, getHeight() / 2, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                boolean isInnerWidth;
                // 获取到TextView的宽度
                int width = getWidth();

                // The hit band lies between the total right padding and the plain right padding,
                // both measured in from the right edge, and only a release inside it clears the
                // text.
                isInnerWidth = (event.getX() > width - getTotalPaddingRight()) &&
                        (event.getX() < (width - getPaddingRight()));

                // 点击落在右侧内边距区域内时清空文字
                if (isInnerWidth) {
                    setText("");
                }
                break;
        }
        // Every event, including a handled release, is still passed to the button's own handling,
        // so clicks and press states keep working.
        return super.onTouchEvent(event);
    }
}

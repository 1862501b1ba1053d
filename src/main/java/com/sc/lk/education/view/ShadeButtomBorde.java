/*
 * Draws a gradient outline of a pill shape plus an optional label and icon on top of a Button
 * whose own background is made transparent. Each constructor calls initAttrs, which reads the XML
 * attributes and then calls initData. initData builds paints whose stroke widths and text style
 * depend on those values, so the attribute read has to come first. onMeasure can size the width to
 * the label, and onDraw strokes two half-circle arcs joined by top and bottom lines before drawing
 * the label. changeBacground and getBacground set and report the palette by index.
 */
package com.sc.lk.education.view;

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
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

/**
 * 渐变button
 *
 */
@SuppressLint("AppCompatCustomView")
public class ShadeButtomBorde extends Button{
	private Paint circlePaint;
	private Paint linePaint;
	private Paint textPaint;
	private Paint bitmapPaint;
	private LinearGradient shader;
	/**
	 * This is the label drawn by drawText, separate from the Button's inherited TextView text;
	 * getText is overridden to return it.
	 */
	private String text;
	private int textSize = 16;
	private boolean textBold;
	private boolean needBitmap;
	private boolean wrapBorder;
	private int[] pointColor;
	private int textColor;
	private int paintSize;
	private int bitmapId;

	
	public ShadeButtomBorde(Context context) {
		super(context);
		initAttrs(null);
	}
	
	public ShadeButtomBorde(Context context, AttributeSet attrs) {
		super(context,attrs);
		initAttrs(attrs);
	}
	
	public ShadeButtomBorde(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initAttrs(attrs);
	}
 
	private void initAttrs(AttributeSet attrs){
		// attrs is null from the one-argument constructor, which yields all defaults.
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.shadeButtomBorderAttrs);
		text = array.getString(R.styleable.shadeButtomBorderAttrs_sbbText);
		textSize = array.getDimensionPixelSize(R.styleable.shadeButtomBorderAttrs_sbbTextSize, ScreenUtils.dip2px(getContext(), 16));
		textBold = array.getBoolean(R.styleable.shadeButtomBorderAttrs_sbbTextBold, false);
		textColor = array.getColor(R.styleable.shadeButtomBorderAttrs_sbbTextColor, Color.BLACK);
		// This is read as a plain integer rather than a dimension, so the default 6 means 6 pixels
		// at every density.
		paintSize = array.getInteger(R.styleable.shadeButtomBorderAttrs_sbbPaintSize, 6);
		wrapBorder = array.getBoolean(R.styleable.shadeButtomBorderAttrs_sbbWrapBorder, false);
		needBitmap = array.getBoolean(R.styleable.shadeButtomBorderAttrs_sbbNeedBitmap, false);
		bitmapId = array.getResourceId(R.styleable.shadeButtomBorderAttrs_sbbBitmap, R.drawable.sy_press);
		int bacgroundTextId = array.getInteger(R.styleable.shadeButtomBorderAttrs_sbbPalette, 0);
		switch (bacgroundTextId) {
		case 0:
			pointColor = pointColor1;
			break;
		case 1:
			pointColor = pointColor2;
			break;
		case 2:
			pointColor = pointColor3;
			break;
		case 3:
			pointColor = pointColor4;
			break;
		case 4:
			pointColor = pointColor5;
			break;
		case 5:
			pointColor = pointColor6;
			break;
		}
		array.recycle();
		initData(attrs);
	}
	
	
	/**
	 * The text paint's size and colour are fixed here once. Afterwards only changeTextColor
	 * updates the paint colour; textSize and textColor are not re-read.
	 */
	private void initData(AttributeSet attrs){
		circlePaint = new Paint();
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(paintSize);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		// The straight edges are drawn exactly on y=0 and y=height, so half of this doubled stroke
		// falls outside the view. That leaves paintSize pixels visible, matching the arcs, whose
		// size/2 inset keeps their stroke inside.
		linePaint.setStrokeWidth(paintSize*2);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setStyle(Style.FILL);
		textPaint.setTextAlign(Align.CENTER);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		// Clears the Button's default background, so only the drawn outline shows.
		setBackgroundColor(Color.TRANSPARENT);
	}
	int pointColor1[] = {0xffff7400,0xfffe7500, 0xffff5200, 0xffff4f01};
	int pointColor2[] = {0xffef1d0f,0xffef2111, 0xfff96334, 0xfff96634};
	int pointColor3[] = {0xfff8f4f4,0xfff8f4f4, 0xfff8f4f4, 0xfff8f4f4};
	int pointColor4[] = {0xff9b9b9b,0xff9b9b9b, 0xff9b9b9b, 0xff9b9b9b};
	int pointColor5[] = {0xffffffff,0xffffffff, 0xffffffff, 0xffffffff};
	int pointColor6[] = {0xff2d9dff,0xff2d9dff, 0xff2d9dff, 0xff2d9dff};
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(wrapBorder){
			// With wrapBorder the width is the text width plus 15dp on each side, ignoring the
			// parent's spec; without text it is the 30dp alone.
			widthMeasureSpec =(text == null ? 0 : (int)textPaint.measureText(text, 0, text.length()))+ScreenUtils.dip2px(getContext(), 15*2);
			setMeasuredDimension(widthMeasureSpec, MeasureSpec.getSize(heightMeasureSpec)); 
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		// getHeight here is the height from the previous layout, so the padding is 0 until the
		// view has been laid out once.
		setPadding(getHeight()/2, 0, getHeight()/2, 0);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw first paints the inherited Button text, before the outline and this view's
		// own label go on top.
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int radiu;
		if(width<=height) {
			radiu = width/2;
		}else {
			radiu = height/2;
		}
		drawBoder(canvas,paintSize,width,height);
		drawText(canvas, width, height);
	}
	
	private void drawBoder(Canvas canvas,int size,int width,int height){
		shader = new LinearGradient(0, 0,height,height,pointColor[0],pointColor[1],TileMode.CLAMP);
		circlePaint.setShader(shader);
		// The oval is inset by size/2 so the centred stroke lies within the view. For width=200,
		// height=60 and size=6, the left oval is 3–57, the right one is 143–197, and the lines run
		// from x 30 to 170.
		canvas.drawArc(new RectF(size/2, size/2, height-size/2, height-size/2), 90, 180, false, circlePaint);//画左边的圆弧
		// The top and bottom edges use the same horizontal 1→2 gradient, so the colour matches the
		// arcs where they meet.
		shader = new LinearGradient(height/2, 0,width-height/2,0,pointColor[1],pointColor[2],TileMode.CLAMP);
		linePaint.setShader(shader);
		canvas.drawLine(height/2, 0, width-height/2, 0, linePaint);
		shader = new LinearGradient(height/2, height,width-height/2,height,pointColor[1],pointColor[2],TileMode.CLAMP);
		linePaint.setShader(shader);
		canvas.drawLine(height/2, height, width-height/2, height, linePaint);
		shader = new LinearGradient(width-height/2 ,0 ,width,height,pointColor[2],pointColor[3],TileMode.CLAMP);
		circlePaint.setShader(shader);
		canvas.drawArc(new RectF(width-height+size/2, size/2, width-size/2, height-size/2), 270, 180, false, circlePaint);//画右边的圆弧
	}
	
	
	private void drawText(Canvas canvas,int width,int height){
		if(text!=null){
			if(textBold){
				textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			}else{
				textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			}
			FontMetrics fontMetrics = textPaint.getFontMetrics();
			float top = fontMetrics.top;
			float bottom = fontMetrics.bottom;
			Rect rect = new Rect(0, 0, width, height);
			// This centres the glyph box vertically as in ShadeButtom: with height 60, top -20 and
			// bottom 5, the baseline is 37.
			int baseline = (int) (rect.centerY()- top/2 - bottom/2);
	        // 绘制图片
	        if(needBitmap){
	        	Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), bitmapId); 
		        BitmapShader mBitmapShader = new BitmapShader(bitmap, 
		                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP); 
		        bitmapPaint.setShader(mBitmapShader);
		        // As in ShadeButtom, the icon ends 3dp left of the text block and the text centre
		        // moves right by half the icon width plus 3dp, so icon and label sit centred
		        // together with a 6dp gap.
		        canvas.drawBitmap(bitmap, rect.centerX()-bitmap.getWidth()/2-textPaint.measureText(text, 0, text.length())/2-ScreenUtils.dip2px(getContext(), 3), rect.centerY()-bitmap.getHeight()/2,bitmapPaint);
		        canvas.drawText(text,rect.centerX()+bitmap.getWidth()/2+ScreenUtils.dip2px(getContext(), 3), baseline, textPaint);
	        }else{
	        	canvas.drawText(text, rect.centerX(), baseline, textPaint);
	        }
		}
	}
	
	/**
	 * Indices 0–5 select a palette; any other value keeps the current one but still redraws.
	 */
	public void changeBacground(int num){
		switch (num) {
		case 0:
			pointColor = pointColor1;
			break;
		case 1:
			pointColor = pointColor2;
			break;
		case 2:
			pointColor = pointColor3;
			break;
		case 3:
			pointColor = pointColor4;
			break;
		case 4:
			pointColor = pointColor5;
			break;
		case 5:
			pointColor = pointColor6;
			break;
		}
		postInvalidate();
	}
	
	/**
	 * The match is by array identity, not by contents. A null or unmatched palette reports 0, the
	 * same as palette 1.
	 */
	public int getBacground(){
		if(pointColor==pointColor1){
			return 0;
		}else if(pointColor==pointColor2){
			return 1;
		}else if(pointColor==pointColor3){
			return 2;
		}else if(pointColor==pointColor4){
			return 3;
		}else if(pointColor==pointColor5){
			return 4;
		}else if(pointColor==pointColor6){
			return 5;
		}else{
			return 0;
		}
	}
	
	/**
	 * A null argument is accepted and hides the drawn label until text is set again.
	 */
	public void changeText(String s){
		this.text = s;
		postInvalidate();
	}
	
	/**
	 * Only the paint colour changes; the textColor field keeps its XML value.
	 */
	public void changeTextColor(int color){
		textPaint.setColor(color);
		postInvalidate();
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The band between the total right padding and the plain right padding is where a
			// right compound drawable sits.
			boolean isInnerWidth = event.getX() > getWidth() - getTotalPaddingRight() &&
					event.getX() < getWidth() - getPaddingRight();
			if (isInnerWidth) {
				// This clears the inherited TextView text, not the text field that drawText
				// paints.
				setText("");
			}
		}
		// The event is always passed on, so normal Button click handling still runs after the
		// clear.
		return super.onTouchEvent(event);
	}
}

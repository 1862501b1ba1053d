/*
 * Draws a pill-shaped button filled with a four-colour gradient, with an optional centred label
 * that can have an icon placed to its left. The three constructors chain into one that creates the
 * paints and then reads the XML attributes: palette index, text, size, boldness, colour and icon
 * resource. onDraw rebuilds the shaders from the current palette on every pass and paints the left
 * half-disc, the middle rectangle and the right half-disc, then the label. The setters therefore
 * only change fields and call postInvalidate.
 */
package com.sc.lk.education.view;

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
import android.view.View;

import com.sc.lk.education.R;
import com.sc.lk.education.utils.ScreenUtils;

/**
 * 渐变button
 *
 */
public class ShadeButtom extends View{
	private Paint mPaint;
	private Paint textPaint;
	private Paint bitmapPaint;
	private LinearGradient shader;
	/**
	 * The empty-string initialiser is replaced in initAttrs by the XML value, which is null when
	 * sbText is absent; draw skips the label while it is null.
	 */
	private String text="";
	private int textSize = 16;
	private boolean textBold;
	private boolean needBitmap;
	/**
	 * Refers to one of the pointColorN arrays; it stays null when sbPalette is outside 0–6,
	 * because no switch case assigns it.
	 */
	private int[] pointColor;
	private int textColor;
	private int bitmapId;
	
	public ShadeButtom(Context context) {
		this(context, null);
	}

	public ShadeButtom(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShadeButtom(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
		initAttrs(attrs);
	}
	
	private void initAttrs(AttributeSet attrs){
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.shadeButtomAttrs);
		text = array.getString(R.styleable.shadeButtomAttrs_sbText);
		// The fallback is 16dp converted to pixels, so every constructor path replaces the 16
		// initialiser.
		textSize = array.getDimensionPixelSize(R.styleable.shadeButtomAttrs_sbTextSize, ScreenUtils.dip2px(getContext(), 16));
		textBold = array.getBoolean(R.styleable.shadeButtomAttrs_sbTextBold, false);
		textColor = array.getColor(R.styleable.shadeButtomAttrs_sbTextColor, Color.WHITE);
		needBitmap = array.getBoolean(R.styleable.shadeButtomAttrs_sbNeedBitmap, false);
		bitmapId = array.getResourceId(R.styleable.shadeButtomAttrs_sbBitmap, R.drawable.checked);
		int bacgroundTextId = array.getInteger(R.styleable.shadeButtomAttrs_sbPalette, 0);
		// The pointColorN field initialisers have already run by this point, because instance
		// initialisers execute right after super() returns, so these assignments never pick up
		// null arrays.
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
		case 6:
			pointColor = pointColor7;
			break;
		}
		array.recycle();
	}
	/**
	 * Each palette has four stops: 0→1 shades the left cap, 1→2 the middle and 2→3 the right cap,
	 * so neighbouring pieces share one colour at each seam.
	 */
	int pointColor1[] = {0xffff7400,0xfffe7500, 0xffff5200, 0xffff4f01};
	int pointColor2[] = {0xffef1d0f,0xffef2111, 0xfff96334, 0xfff96634};
	int pointColor3[] = {0xfff8f5f5,0xfff8f5f5, 0xfff8f5f5, 0xfff8f5f5};
	int pointColor4[] = {0xff9a9a9a,0xff9a9a9a, 0xff9a9a9a, 0xff9a9a9a};
	int pointColor5[] = {0xfffff5ed,0xfffff5ed, 0xfffff5ed, 0xfffff5ed};
	int pointColor6[] = {0xff2d9dff,0xff2d9dff, 0xff2d9dff, 0xff2d9dff};
	int pointColor7[] = {0xfffeb500,0xfffeb500, 0xfffeb500, 0xfffeb500};
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int radiu;
		if(width<=height) {
			radiu = width/2;
		}else {
			radiu = height/2;
		}
		draw(canvas, width, height);
	}
	
	
	private void draw(Canvas canvas,int w,int h){
		shader = new LinearGradient(0, 0,h,h,pointColor[0],pointColor[1],TileMode.CLAMP);
		mPaint.setShader(shader);
		// Start 90° with a clockwise sweep of 180° runs from bottom through left to top, giving
		// the left half of an h×h circle filled as a wedge. For w=200 and h=60, the caps sit in x
		// 0–60 and 140–200, and the rectangle spans 30–170.
		canvas.drawArc(new RectF(0, 0, h, h), 90, 180, true, mPaint);//画左边的圆弧
		shader = new LinearGradient(h/2, 0,w-h/2,h,pointColor[1],pointColor[2],TileMode.CLAMP);
		mPaint.setShader(shader);
		canvas.drawRect(new RectF(h/2, 0, w-h/2, h), mPaint);//画中间的矩形区域
		shader = new LinearGradient(w-h/2 , 0,w ,h,pointColor[2],pointColor[3],TileMode.CLAMP);
		mPaint.setShader(shader);
		canvas.drawArc(new RectF(w-h, 0, w, h), 270, 180, true, mPaint);//画右边的圆弧
		//画文字及图片
		if(text!=null){
			textPaint.setTextSize(textSize);
			if(textBold){
				textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			}else{
				textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			}
			
			textPaint.setTextAlign(Align.CENTER);
			textPaint.setColor(textColor);
			textPaint.setStyle(Style.FILL);
			textPaint.setTextAlign(Paint.Align.CENTER);
			FontMetrics fontMetrics = textPaint.getFontMetrics();
			float top = fontMetrics.top;
			float bottom = fontMetrics.bottom;
			Rect rect = new Rect(0, 0, w, h);
			// top is negative and bottom positive, so subtracting their average centres the glyph
			// box vertically. For h=60, top=-20 and bottom=5, this gives 30+10-2.5=37.5, truncated
			// to 37.
			int baseline = (int) (rect.centerY()- top/2 - bottom/2);
	        // 绘制图片
	        if(needBitmap){
	        	// The icon is decoded from resources again on every draw.
	        	Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), bitmapId); 
		        BitmapShader mBitmapShader = new BitmapShader(bitmap, 
		                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP); 
		        bitmapPaint.setShader(mBitmapShader);
		        // The icon's right edge lands at centerX-textWidth/2-3dp, and the text, still
		        // centre-aligned, is shifted right by half the icon width plus 3dp. The pair stays
		        // centred, with a 6dp gap between them (18px if dip2px(3) gives 9).
		        canvas.drawBitmap(bitmap, rect.centerX()-bitmap.getWidth()/2-textPaint.measureText(text, 0, text.length())/2-ScreenUtils.dip2px(getContext(), 3), rect.centerY()-bitmap.getHeight()/2,bitmapPaint);
		        canvas.drawText(text,rect.centerX()+bitmap.getWidth()/2+ScreenUtils.dip2px(getContext(), 3), baseline, textPaint);
	        }else{
	        	canvas.drawText(text, rect.centerX(), baseline, textPaint);
	        }
		}

	}
	
	/**
	 * 设置文字
	 */
	public void setText(String text){
		// A null argument is ignored and leaves the current label and display unchanged.
		if(text!=null){
			this.text = text;
			postInvalidate();
		}
	}
	/**
	 * 设置文字颜色
	 */
	public void setTextColor(int color){
		this.textColor = color;
		postInvalidate();
	}
	
	/**
	 * Only palettes 0–5 can be chosen here; any other num keeps the current palette but still
	 * schedules a redraw.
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
	
	public String getText(){
		return text;
	}
	
	/**
	 * The new icon only shows if sbNeedBitmap was true, since nothing here changes needBitmap.
	 */
	public void setBitmap(int res){
		bitmapId = res;
		postInvalidate();
	}
}

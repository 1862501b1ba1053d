/*
 * A blackboard view that draws pen, line, rectangle, ellipse, arrow and eraser shapes from local
 * touches or from remote events. A local press creates a shape from currProperty, moves reshape
 * it, and release commits it to shapeList; onDraw paints shapeList and then the shape in progress,
 * mcurrShape. Remote maps carry points as fractions of twidth and theight. addShape queues them in
 * waitShapeList for a background thread that posts them to handler, which replays them through
 * excTouch; shapeRefresh replays them at once with its own property. Undo and redo move shapes
 * between shapeList and shapeRemoveList.
 */
package com.sc.e21education.blackboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class VMJDrawView extends View{
	
	int RoleState; //老师/学生角色
	/**
	 * Pixel position of the last remote point replayed by excTouch, compared with mStartX on
	 * release.
	 */
	int xc,yc;


	
	Boolean PaintState; //学生画笔状态
	
	
	private static final String TAG="VMJDrawView";
	
	private Bitmap map1;
	protected Bitmap mBitmap;
	private Canvas mCanvas;
	
	public static final float scale = 0.7070707f;

	
	/**
	 * Static, so every instance of this view shares one start x; holds the pixel x of the last
	 * press, local or replayed.
	 */
	private static int mStartX = 0;
	public boolean mIsTouchDown;
	private int mStartY = 0;
	private int x = 0;
	private int y = 0;
	/**
	 * Local move events since the last forced redraw; at 200 the current shape's view is
	 * invalidated and the count restarts.
	 */
	public  int movecount = 0;


	/**
	 * View size in pixels, used both to reject out-of-area touches and to turn remote fractions
	 * into pixels; set through setTwidth and setTheight before drawing.
	 */
	private int twidth, theight;

	/**
	 * When true, local touches are ignored; remote replay is unaffected.
	 */
	private boolean mIsNetWork;
	
	//临时队列
	public  ArrayList<BaseShape> shapeList = new ArrayList<BaseShape>();
	/**
	 * Shapes taken off by undoShape, restored newest first by redoShape.
	 */
	private ArrayList<BaseShape> shapeRemoveList = new ArrayList<BaseShape>();
	public BaseShape mcurrShape;
	public ShapeProperty currProperty = new ShapeProperty();
	ShapeProperty refreshShapeProperty;
	public static String pointmsg;
	
	int index =1;
	
	List<Map> shapeMap=new ArrayList<Map>();//所有图形数据
	/**
	 * Bounded to 10000 entries; add throws IllegalStateException when full, and the consumer
	 * thread blocks on take while it is empty.
	 */
	public ArrayBlockingQueue<Map<String, Object>> waitShapeList = new ArrayBlockingQueue<Map<String,Object>>(10000);//正在等待的图形队列
	
	Thread thread;
	/**
	 * count is the number of replayed maps since the consumer thread last paused; at 10 it pauses.
	 */
	int num=0,count=0;
	/**
	 * Keeps the consumer loop running; onDestory clears it.
	 */
	public boolean flag=true;
	
	
	 /**
	  * Bound to the looper of the thread that constructs the view, so all replay and redraw work
	  * posted by the consumer thread runs there. Codes: -2 redraws the current shape's view only
	  * once the last remote stroke has ended (isOver), -1 redraws it unconditionally, 2 undoes, 3
	  * clears, and any other code expects msg.obj to be a map with mouseevent, x, y and shapeType
	  * entries.
	  */
	 Handler handler=new Handler(){
		 
		 
		 @Override
		 public void handleMessage(Message msg) {
				if(msg.what == -2){			 
					if(mcurrShape!=null&&isOver){	
					mcurrShape.mView.invalidate(); 
					}
				}else if(msg.what == -1){
					
					if(mcurrShape!=null){	
						mcurrShape.mView.invalidate(); 
					}
				}
				else
			{
				if(msg.what==2){
					
					undoShape();				
				}
				else if(msg.what==3){
					
					clearShape();
				
				}else{
			 // The consumer posts ordinary events with what left at 0, so they land here; the
			 // boxed numbers are parsed back from their strings.
			 Map map=(Map) msg.obj;
				synchronized (map) {
					excTouch(Integer.parseInt(map.get("mouseevent").toString()),Float.parseFloat(map.get("x").toString()), Float.parseFloat(map.get("y").toString()),
							Integer.parseInt(map.get("shapeType").toString()));
				}
			
			}}
		
		 }
		};
	
	
	
	public VMJDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setmIsNetWork(false);
		this.rm = context;
	}
	
	
//	要创建的形状改变	
	void setShape(int index) {
		
		currProperty.setShapeType(DrawType.valueOf(index));
		if(mcurrShape!=null)
			mcurrShape.setDrawType(currProperty.getShapeType());
	}
	

	
	/**
	 * Sets type, width and RGBA color at once; the in-progress shape receives a Copy, so later
	 * edits to currProperty reach it only through another setter.
	 */
	void setShape(int sType, int pix, int r,int g,int b,int a) {
		
		currProperty.setShapeType(DrawType.valueOf(sType));
		currProperty.pix = pix;
		currProperty.colorR = r;
		currProperty.colorG = g;
		currProperty.colorB = b;
		currProperty.colorA = a;
		if(mcurrShape!=null)
			mcurrShape.SetProperty(currProperty.Copy());
	}
	
	
	
	void setShapeWidth(int pix) {
		currProperty.pix = pix;
		if(mcurrShape!=null)
			mcurrShape.setPix(currProperty.pix);
	}
	
	void setShapeColor(int r,int g,int b,int a) {
		currProperty.colorA = a;
		currProperty.colorR = r;
		currProperty.colorG = g;
		currProperty.colorB = b;
		if(mcurrShape!=null)
			mcurrShape.setColor(currProperty.getColor());
	}
	
	
	
	
	/**
	 * Restarts the in-progress shape at the last press point with the current property, so it
	 * collapses to zero length until the next move.
	 */
	public void changeShapeStyle() {
//		更改要创建的图形
		if(mcurrShape!=null)
		{
			mcurrShape.SetProperty(currProperty.Copy());
			mcurrShape.StartPoint = new PointF(mStartX,mStartY);
			mcurrShape.EndPoint = new PointF(mStartX,mStartY);
		}
		
	}
	
	/**
	 * Local touch handling; always returns true so the view keeps receiving the gesture.
	 */
	private boolean touchEvent(MotionEvent event) {
		
//		是否不更新
		Log.e(TAG, "mIsNetWork=" + mIsNetWork);
		if(!mIsNetWork)
		{	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			movecount = 0;
			mStartX = (int) event.getX();
			mStartY = (int) event.getY();
			x = mStartX;
			y = mStartY;
			// A press outside the 0..twidth by 0..theight area creates no shape; while twidth or
			// theight is still 0, any press away from the top or left edge is ignored.
			if (mStartX < 0 || mStartY < 0|| x > twidth || y > theight) { 
				return true; 
			} 
			mIsTouchDown = true;
			
				switch (currProperty.getShapeType()) {
				case Pen:
					mcurrShape = new VWJPen(this);
					break;
				case Line:
					mcurrShape = new VWJLine(this);
					break;
				case Rect:
					mcurrShape = new VWJRect(this);
					break;
				case Ellipse:
					mcurrShape = new VWJEllipse(this);
					break;
				case Arrow:
					mcurrShape = new VWJArrow(this);
					break;
				case Eraser:
					mcurrShape = new VWJEraser(this);
					break;
				default:
					mcurrShape = null;
					break;
				}
				
				if(mcurrShape!=null)
				{
					mcurrShape.SetProperty(currProperty.Copy());
					mcurrShape.StartPoint = new PointF(mStartX,mStartY);
					mcurrShape.EndPoint = new PointF(mStartX,mStartY);
				}
		
			break;
		case MotionEvent.ACTION_MOVE:
			movecount++;
			x = (int) event.getX();
			y = (int) event.getY();
			if(!mIsTouchDown)
					return true;
			if (x < 0 || y < 0|| x > twidth || y > theight) { 
			}else
			{
				
				if (mcurrShape != null) {
					mcurrShape.touchMove(mStartX, mStartY, x, y);

					// Normalized point rounded to four decimals; Locale.US keeps a dot as the
					// decimal mark so parseFloat accepts it. Example: x 300 in a twidth of 800
					// gives 0.375.
					float p[] = new float[2];
					p[0] = Float.parseFloat(String.format(Locale.US, "%.4f",
							Float.parseFloat(x + "") / Float.parseFloat(twidth + "")));
					p[1] = Float.parseFloat(String.format(Locale.US, "%.4f",
							Float.parseFloat(y + "") / Float.parseFloat(theight + "")));

					


					if(movecount==200){
						movecount=0;
						
						handler.sendEmptyMessage(-1);
				    }
						
						
					if (mcurrShape.mPath != null)
					mcurrShape.mPath.addPathPoints(p);
				}
			
			}
			break;
		case MotionEvent.ACTION_UP:
			movecount = 0;
			// y still holds the last move position here, so a stroke whose last point has the same
			// y as its press is discarded rather than committed.
			if(mStartY!=y)
			{
				mIsTouchDown = false;
				x = (int) event.getX();
				y = (int) event.getY();
				if (mcurrShape != null) {
					shapeList.add(mcurrShape);
					invalidate();
				}
			}
			mcurrShape = null;
			break;
		default:
			break;
		}}
		
		return true;
	};
	
	private void touchEventOnOver(int mouseEvent, float x, float y, int shapeTypeInt,ShapeProperty property)
	{
		 excTouch(mouseEvent, x,y,shapeTypeInt,property);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return touchEvent(event);
	}
	


	public void clearShapeAll() {
//		清空所有图形
		if(shapeList.size()>0){
			
			
		shapeList.clear();
		invalidate();
		}
	}
	
	
	/**
	 * Draws committed shapes in order, then the in-progress one on top; any exception from a shape
	 * ends this pass silently.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try{
		for(int i=0;i<shapeList.size();i++){
			shapeList.get(i).Draw(canvas);			
		}
		
		if(mcurrShape!=null)
		{
			mcurrShape.Draw(canvas);
		}}catch(Exception e){}
	}
	
	/**
	 * Returns 0 when the string is not a number.
	 */
	private float S2F(String input)
	{
		float output = 0;
		 try {
			output = Float.parseFloat(input);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		 
		 return output;
	}
	
	/**
	 * Returns 0 when the string is not an integer, e.g. "12a".
	 */
	private int S2I(String input)
	{
		int output = 0;
		 try {
			output = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		 
		 return output;
	}
	
	
	/**
	 * Takes a remote map with sharptype, optional sharpcolor "r,g,b,a" and sharpwidth, content as
	 * the MotionEvent action code and points as "x,y" fractions of the view size, and queues it
	 * for replay.
	 */
	public void addShape(Map<String,String> map){
		
		 String a=map.get("points");
		 int ShapeType=0;
		 try {
			// sharptype may be a number or a DrawType name; a name is converted to its int code.
			ShapeType=Integer.parseInt(map.get("sharptype"));
		} catch (Exception e) {
			ShapeType=DrawType.valueOf(DrawType.valueOf(map.get("sharptype")));
		}
		// With no shape in progress, currProperty is replaced by a fresh property that keeps only
		// the shape type, so local color and width set earlier are dropped before the remote ones
		// are applied.
		if(mcurrShape==null)
		{
			ShapeProperty property = new ShapeProperty();
			property.setShapeType(currProperty.getShapeType());
			currProperty=null;
			currProperty = property;
		}
		
		
		// These values reach the remote shape only when its queued press is replayed, because
		// createShape copies currProperty at that moment; a color string with fewer than four
		// parts throws out of this method.
		if(map.containsKey("sharpcolor"))
		{
			String[] colorStr = map.get("sharpcolor").split(",");
			
			currProperty.colorR = S2I(colorStr[0]);
			currProperty.colorG = S2I(colorStr[1]);
			currProperty.colorB = S2I(colorStr[2]);
			currProperty.colorA = S2I(colorStr[3]);
		}
		
		if(map.containsKey("sharpwidth"))
		{
			String sharpwidth = map.get("sharpwidth");
			
			currProperty.pix = S2I(sharpwidth);
		}
		 
		 if(a!=null){
		 String[] string=a.split(",");
		 PointF point=new PointF(S2F(string[0]), S2F(string[1]));
		 touchEvent(S2I(map.get("content")), point.X,point.Y,ShapeType);
		 }else{
			 
			// Without points, only action code 3 is queued, with coordinates 1,1.
			if(map.get("content").toString().equals("3"))
			touchEvent(S2I(map.get("content")), 1,1, ShapeType);
			 
		 }
	
	}
	
//	实时传递图形
	private boolean touchEvent(final int mouseEvent, final float x, final float y, final int shapeTypeInt)
	{
			
		// Starts the consumer if needed before queuing, so the first remote event also launches
		// the thread.
		startThread();
		 
		 Map<String,Object> map=new HashMap<String,Object>();
		 map.put("mouseevent", mouseEvent);
		 map.put("x", x);
		 map.put("y", y);
		 map.put("shapeType", shapeTypeInt);
		       waitShapeList.add(map);
		 
	 return true;}
	
	
	
	
	/**
	 * Creates the consumer only on the first call; later calls, including after onDestory, return
	 * without starting another.
	 */
	public void startThread() {
		if(thread==null){
			
		 thread=	new Thread(){
				public void run() {
					while (flag) {
						
						
						try {
							Log.e("count", count+"");
							// After every 10 replayed maps the consumer requests a redraw and
							// sleeps 100 ms, letting the handler's thread catch up.
							if(count==10){
								
										handler.sendEmptyMessage(-1);
										Thread.sleep(100);
										
										count=0;
										continue;
									
									
							}
						Map<String, Object> map = waitShapeList.take();
							if (null != map) {
								Message message = Message.obtain();
								// Maps with a "1" key become a clear and maps with a "2" key an
								// undo; neither counts toward the pause.
								if (map.get("1") != null) {
									message.what = 3;
									handler.sendMessage(message);
									continue;
								}
								if (map.get("2") != null) {
									message.what = 2;
									handler.sendMessage(message);
									continue;
								}
								
								message.obj = map;
								handler.sendMessage(message);
								count++;
							}
							
						} catch (InterruptedException e) {
							// Interruption is logged and the loop checks flag again, which is how
							// onDestory stops it.
							Log.e("ArrayBlockingQueue", e.getMessage()+"");
							e.printStackTrace();
						}
						
					
					}

				}
				
			};
			thread.start();
			
		}
	}

	/**
	 * Replays one queued remote event with the current property on the handler's thread; any
	 * exception abandons the event silently.
	 */
	private void excTouch(int mouseEvent,float x,float y,int shapeTypeInt)
	{
		try {
		switch (mouseEvent) {
		case MotionEvent.ACTION_DOWN:
			
				// Fractions scale to pixels: x 0.5 with twidth 800 gives 400.
				mStartX = (int) (twidth*x);
				mStartY = (int) (theight*y);
				xc=mStartX;
				yc=mStartY;
				
				if (mStartX < 0 || mStartY < 0|| mStartX > twidth || y > theight) { 
					break; 
				} 
				mIsTouchDown = true;
				// A press arriving while a shape is still open commits that shape first, so a lost
				// release does not lose a stroke.
				if(mcurrShape!=null)
				{
					shapeList.add(mcurrShape);
					invalidate();
					count=0;
					mcurrShape=null;
				}
			
			if(mcurrShape==null)
			createShape(shapeTypeInt);
				
				if(mcurrShape!=null)
				{
					// EndPoint gets the raw fractions; VWJArrow and VWJEllipse overwrite it with
					// pixels on their first touchMove.
					mcurrShape.EndPoint.X = x;
					mcurrShape.EndPoint.Y = y;
				}
		
			break;
		case MotionEvent.ACTION_MOVE:
			
				xc = (int) (twidth*x);
				yc = (int) (theight*y);
				if (xc < 0 || yc < 0|| xc > twidth || yc > theight) { 
					break; 
				}
				if(!mIsTouchDown)
					break;
				
				if (mcurrShape != null) {
					// Without a move, release still resets count even when nothing is committed.
					isMove=true;
					mcurrShape.touchMove(mStartX, mStartY, xc, yc);
					float p[] = new float[2];
					p[0] = Float.parseFloat(String.format(Locale.US, "%.4f",
							Float.parseFloat(xc + "") / Float.parseFloat(twidth + "")));
					p[1] = Float.parseFloat(String.format(Locale.US, "%.4f",
							Float.parseFloat(yc + "") / Float.parseFloat(theight+ "")));
					if (mcurrShape.mPath != null)
					mcurrShape.mPath.addPathPoints(p);
				}
			
			break;
		case MotionEvent.ACTION_UP:
			
			mIsTouchDown = false;
			// Commits only if the last x differs from the press x, so a purely vertical or
			// motionless stroke is dropped; isOver then lets -2 messages redraw.
			if (mcurrShape != null&&mStartX!=xc) {
				shapeList.add(mcurrShape);
				invalidate();
				count=0;
			}
			
			if(!isMove)
				count=0;
			
			isMove=false;
			isOver=true;
			
			mcurrShape = null;
			break;
		default:
			break;
		}
			} catch (Exception e) {
			}
	}
	
	// 使用指定属性绘制服务端传来的图形
	private void excTouch(int mouseEvent,float x,float y,int shapeTypeInt,ShapeProperty property)
	{
		try {
		switch (mouseEvent) {
		case MotionEvent.ACTION_DOWN:
			
				mStartX = (int) (twidth*x);
				mStartY = (int) (theight*y);
				xc=mStartX;
				yc=mStartY;
				
				if (mStartX < 0 || mStartY < 0|| mStartX > twidth || y > theight) { 
					break; 
				} 
				mIsTouchDown = true;
				if(mcurrShape!=null)
				{
					shapeList.add(mcurrShape);
					invalidate();
					count=0;
					mcurrShape=null;
				}
			
			if(mcurrShape==null)
			createShape(shapeTypeInt);
				
				if(mcurrShape!=null)
				{
					mcurrShape.SetProperty(property);
					mcurrShape.EndPoint.X = x;
					mcurrShape.EndPoint.Y = y;
				}
		
			break;
		case MotionEvent.ACTION_MOVE:
			
				// Every 101st move event requests a redraw through the handler.
				number++;
				if(number>100){
					number=0;
					handler.sendEmptyMessage(-1);
				}
				xc = (int) (twidth*x);
				yc = (int) (theight*y);
				if (xc < 0 || yc < 0|| xc > twidth || yc > theight) { 
					break; 
				}
				if(!mIsTouchDown)
					break;
				
				if (mcurrShape != null) {
					mcurrShape.touchMove(mStartX, mStartY, xc, yc);
					float p[] = new float[2];
					p[0] = Float.parseFloat(String.format(Locale.US, "%.4f",
							Float.parseFloat(xc + "") / Float.parseFloat(twidth + "")));
					p[1] = Float.parseFloat(String.format(Locale.US, "%.4f",
							Float.parseFloat(yc + "") / Float.parseFloat(theight+ "")));
					mcurrShape.mPath.addPathPoints(p);
				}
			
			break;
		case MotionEvent.ACTION_UP:
			
			// Release reapplies the last point, commits, and sends one more redraw if moves
			// arrived since the last one.
			if (mcurrShape != null&&mStartX!=xc) {
				mcurrShape.touchMove(mStartX, mStartY, xc, yc);
				shapeList.add(mcurrShape);
				if(number!=0)
					handler.sendEmptyMessage(-1);
				number=0;
			}
			
			mcurrShape = null;
			break;
		default:
			break;
		}
			} catch (Exception e) {
			}
	}
	
	//---------------------------------------------------------------

	private void createShape(int shapeType)
	{
		switch (shapeType)
		{
		// Codes 1 to 5 and 7 map to shapes; 6 or any other code leaves mcurrShape null, so the
		// whole stroke is ignored.
		case 1:
			mcurrShape = new VWJPen(this);
			break;
		case 2:
			mcurrShape = new VWJLine(this);
			break;
		case 3:
			mcurrShape = new VWJRect(this);
			break;
		case 4:
			mcurrShape = new VWJEllipse(this);
			break;
		case 5:
			mcurrShape = new VWJArrow(this);
			break;
		case 7:
			mcurrShape = new VWJEraser(this);
			break;
		default:
			mcurrShape = null;
			break;
		}
		// Clearing isOver stops -2 messages from redrawing until this stroke is released.
		isMove=false;
		isOver=false;
		changeShapeStyle();
	}
	
	/**
	 * Moves the newest committed shape onto shapeRemoveList for redo, and always drops any
	 * in-progress shape.
	 */
	public void undoShape() {
//		撤销事件
		if(shapeList.size()>0)
		{
			BaseShape shape = shapeList.get(shapeList.size()-1);
			shapeList.remove(shapeList.size()-1);
			shapeRemoveList.add(shape);
			invalidate();
		}
		
		//去掉没有画完又被撤销的图形
		mcurrShape = null;
	}
	
	/**
	 * Unlike undo, cleared shapes are not kept on shapeRemoveList, so redo cannot bring them back.
	 */
	public void clearShape() {
//		清屏
		if(shapeList.size()>0)
		{
			
			shapeList.clear();	
			invalidate();
		}
		
		//去掉没有画完又被撤销的图形
		mcurrShape = null;
	}
	public void redoShape() {
		//重做
		if(shapeRemoveList.size()>0)
		{
			BaseShape shape = shapeRemoveList.get(shapeRemoveList.size()-1);
			shapeRemoveList.remove(shapeRemoveList.size()-1);
			shapeList.add(shape);
			invalidate();
		}
		
	}
	
	
	/**
	 * Clears flag before interrupting so the consumer leaves its loop once take is interrupted.
	 */
	public synchronized void onDestory()
	{
		if(thread!=null&&thread.isAlive())
		{flag=false;
		thread.interrupt();
		
		}
	}
	
	

	boolean isMove=false;
	boolean isOver=false;

	public boolean ismIsNetWork() {
		return mIsNetWork;
	}

//	更新与不更新
	public void setmIsNetWork(boolean mIsNetWork) {
		Log.e("VMJDrawView", mIsNetWork+"");
		this.mIsNetWork = mIsNetWork;
	}

	public void setTwidth(int twidth) {
		this.twidth = twidth;
	}

	public void setTheight(int theight) {
		this.theight = theight;
	}
	/**
	 * Remote moves since the last redraw in the property-driven replay.
	 */
	int number=0;
	int i=1;
	Context rm;

	/**
	 * Replays a remote map at once on the calling thread, bypassing the queue.
	 * refreshShapeProperty is rebuilt only when no shape is open, so color and width updates
	 * mid-stroke edit the same object; errors are only logged.
	 */
	public void shapeRefresh(Map<String, String> map) {
		
	
		try {
			String a = map.get("points");
			int ShapeType = 0;
			try {
				ShapeType = Integer.parseInt(map.get("sharptype"));
			} catch (Exception e) {
				ShapeType = DrawType.valueOf(DrawType.valueOf(map.get("sharptype")));
			}
			if (mcurrShape == null || refreshShapeProperty == null) {
				refreshShapeProperty = new ShapeProperty();
				refreshShapeProperty.setShapeType(DrawType.valueOf(ShapeType));
			}
			
			if(map.containsKey("sharpcolor"))
			{
				String[] colorStr = map.get("sharpcolor").split(",");
				
				refreshShapeProperty.colorR = S2I(colorStr[0]);
				refreshShapeProperty.colorG = S2I(colorStr[1]);
				refreshShapeProperty.colorB = S2I(colorStr[2]);
				refreshShapeProperty.colorA = S2I(colorStr[3]);
			}
			
			if(map.containsKey("sharpwidth"))
			{
				String sharpwidth = map.get("sharpwidth");
				
				refreshShapeProperty.pix = S2I(sharpwidth);
			}		
	
			if (a != null) {
				String[] string = a.split(",");
				PointF point = new PointF(S2F(string[0]), S2F(string[1]));
				touchEventOnOver(S2I(map.get("content")), point.X, point.Y, ShapeType,refreshShapeProperty);
			} else {
	
				if (map.get("content").toString().equals("3"))
					touchEventOnOver(S2I(map.get("content")), 1, 1, ShapeType,refreshShapeProperty);
	
			}
		}catch (Exception e) {
			Log.e(TAG, e.getMessage() + "");
		}
		
	
	}
	
}

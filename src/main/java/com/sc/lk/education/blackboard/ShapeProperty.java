/*
 * Style of one drawn shape: tool type, stroke width in pixels, and color as separate A, R, G, B
 * channels. It can be copied and passed through a Parcel. Defaults are opaque red, width 2, type
 * None. setColor splits a packed color into channels and getColor packs them back.
 */
package com.sc.lk.education.blackboard;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.sc.lk.education.chat.bean.BaseData;

public class ShapeProperty extends BaseData
{

	private DrawType shapeType = DrawType.None;
	public int pix = 2;
	public int colorR = 255;
	public int colorG = 0;
	public int colorB = 0;
	public int colorA = 255;

	public DrawType getShapeType()
	{
		return shapeType;
	}

	public void setShapeType(DrawType shapeType)
	{
		this.shapeType = shapeType;
	}

	public void setColor(int color) {
		colorA = Color.alpha(color);
		colorR = Color.red(color);
		colorG = Color.green(color);
		colorB = Color.blue(color);
	}

	public int getColor() {
		return Color.argb(colorA, colorR, colorG, colorB);
	}

	/**
	 * Copies field by field, so edits to the copy never reach this instance.
	 */
	public ShapeProperty Copy()
	{
		ShapeProperty j = new ShapeProperty();
		j.shapeType= shapeType;
		j.colorR= colorR;
		j.colorG=colorG;
		j.colorB=colorB;
		j.colorA=colorA;
		j.pix=pix;
		return j;
	}

	public ShapeProperty()
	{
	}

	@Override
	public void readFromParcel(Parcel source)
	{
		
		// Reads in the exact order writeToParcel writes: type code, width, then A, R, G, B.
		// Changing one side alone shifts every later field. An unassigned type code leaves
		// shapeType null.
		shapeType=DrawType.valueOf(source.readInt());
		pix=source.readInt();
		colorA=source.readInt();
		colorR=source.readInt();
		colorG=source.readInt();
		colorB=source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest,int flags)
	{
	
		dest.writeInt(DrawType.valueOf(shapeType));
		dest.writeInt(pix);
		dest.writeInt(colorA);
		dest.writeInt(colorR);
		dest.writeInt(colorG);
		dest.writeInt(colorB);
	}
	
	public static final Parcelable.Creator<ShapeProperty> CREATOR = new Parcelable.Creator<ShapeProperty>()
		    {
		       public ShapeProperty createFromParcel(Parcel in)
		       {
		           ShapeProperty mShapeProperty = new ShapeProperty();
		           mShapeProperty.readFromParcel(in);
		           return mShapeProperty;
		       }
		       public ShapeProperty[] newArray(int size)
		       {
		           return new ShapeProperty[size];
		       }
		    };
}

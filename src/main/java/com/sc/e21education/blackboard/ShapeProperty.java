/*
 * Parcelable drawing style for one shape: its kind, stroke width and ARGB channels, which default
 * to opaque red, width 2, kind None. writeToParcel and readFromParcel use the same field order
 * (type code, pix, A, R, G, B), and CREATOR rebuilds an instance with the no-arg constructor
 * followed by readFromParcel.
 */
package com.sc.e21education.blackboard;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.sc.e21education.blackboard.bean.BaseData;

public class ShapeProperty extends BaseData{
	public static final Parcelable.Creator<ShapeProperty> CREATOR = new Parcelable.Creator<ShapeProperty>()
	{
		@Override
		public ShapeProperty createFromParcel(Parcel source)
		{
			ShapeProperty p = new ShapeProperty();
			p.readFromParcel(source);
			return p;
		}

		@Override
		public ShapeProperty[] newArray(int size)
		{
			return new ShapeProperty[size];
		}
	};

	/**
	 * Every field is a primitive or an enum constant, so the copy is fully independent of the
	 * source.
	 */
	public ShapeProperty Copy()
	{
		ShapeProperty sprty = new ShapeProperty();
		sprty.shapeType = shapeType;
		sprty.colorR = colorR;
		sprty.colorG = colorG;
		sprty.colorB = colorB;
		sprty.colorA = colorA;
		sprty.pix = pix;
		return sprty;
	}

	public int getColor()
	{
		return Color.argb(colorA, colorR, colorG, colorB);
	}

	public DrawType getShapeType()
	{
		return shapeType;
	}

	@Override
	public void readFromParcel(Parcel source)
	{
		// A code that DrawType does not know leaves shapeType null.
		shapeType = DrawType.valueOf(source.readInt());
		pix = source.readInt();
		colorA = source.readInt();
		colorR = source.readInt();
		colorG = source.readInt();
		colorB = source.readInt();
	}

	public void setColor(int value)
	{
		// Splits a packed colour into its channels; e.g. 0x8000FF00 gives A=128, R=0, G=255, B=0.
		colorA = Color.alpha(value);
		colorR = Color.red(value);
		colorG = Color.green(value);
		colorB = Color.blue(value);
	}

	public void setShapeType(DrawType shapeType)
	{
		this.shapeType = shapeType;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// Must match the read order in readFromParcel. A null shapeType throws here in
		// DrawType.valueOf.
		parcel.writeInt(DrawType.valueOf(shapeType));
		parcel.writeInt(pix);
		parcel.writeInt(colorA);
		parcel.writeInt(colorR);
		parcel.writeInt(colorG);
		parcel.writeInt(colorB);
	}

	private DrawType shapeType = DrawType.None;

	public int pix = 2;

	public int colorR = 0xFF;

	public int colorG = 0x00;

	public int colorB = 0x00;

	public int colorA = 0xFF;

}

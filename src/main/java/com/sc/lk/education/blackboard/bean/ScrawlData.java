/*
 * Parcelable record of one drawing event: the shape's property object, a point, its proportions, a
 * shape type and extra values, copied field by field through a Parcel in one fixed order.
 */
package com.sc.lk.education.blackboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sc.lk.education.blackboard.ShapeProperty;
import com.sc.lk.education.chat.bean.BaseData;

public class ScrawlData extends BaseData {

    /**
     * The creator builds an empty instance and lets readFromParcel restore it, so both Parcel
     * methods must keep the same order.
     */
    public static final Parcelable.Creator<ScrawlData> CREATOR = new Parcelable.Creator<ScrawlData>() {
        public ScrawlData createFromParcel(Parcel source) {
            ScrawlData p = new ScrawlData();
            p.readFromParcel(source);
            return p;
        }

        public ScrawlData[] newArray(int size) {
            return new ScrawlData[size];
        }
    };

    public ShapeProperty mShapeProperty;
    public float x;
    public float y;
    public float xProportion;// x的水平占比
    public float yProportion;// y的垂直占比
    public float xyProportion;// x, y之间的比例
    public int shapeType;
    public int content;
    public int from;
    public String path;

    public ScrawlData() {
    }

    /**
     * Whatever type is passed, shapeType becomes -1024 and every other field keeps its default.
     */
    public ScrawlData(int type) {
        this.shapeType = -1024;
    }

    @Override
    public void readFromParcel(Parcel source) {
        // ShapeProperty's own class loader is needed to rebuild that object; a null written by
        // writeParcelable comes back as null.
        mShapeProperty = source.readParcelable(ShapeProperty.class.getClassLoader());
        x = source.readFloat();
        y = source.readFloat();
        xProportion = source.readFloat();
        yProportion = source.readFloat();
        xyProportion = source.readFloat();
        shapeType = source.readInt();
        content = source.readInt();
        from = source.readInt();
        path = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mShapeProperty, flags);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(xProportion);
        dest.writeFloat(yProportion);
        dest.writeFloat(xyProportion);
        dest.writeInt(shapeType);
        dest.writeInt(content);
        dest.writeInt(from);
        dest.writeString(path);
    }

}

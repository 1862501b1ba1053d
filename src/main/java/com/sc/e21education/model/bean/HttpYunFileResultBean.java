/*
 * Parcelable bean with no fields. Both parcel methods are empty, so a round trip through a parcel
 * writes nothing and yields a fresh, empty instance.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpYunFileResultBean extends BaseBean {

    public static final Parcelable.Creator<HttpYunFileResultBean> CREATOR = new Creator<HttpYunFileResultBean>()
    {
        @Override
        public HttpYunFileResultBean createFromParcel(Parcel source)
        {
            // Built with the no-arg constructor, after which readFromParcel is called, and here
            // that reads nothing from the source.
            HttpYunFileResultBean item = new HttpYunFileResultBean();
            item.readFromParcel(source);
            return item;
        }

        @Override
        public HttpYunFileResultBean[] newArray(int size)
        {
            return new HttpYunFileResultBean[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in)
    {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }
}

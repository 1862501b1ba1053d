/*
 * Parcelable result type with no fields of its own: writeToParcel writes nothing and
 * readFromParcel reads nothing, so passing one through a Parcel yields a fresh empty instance from
 * CREATOR.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpYunFileResultBean extends BaseBean {

    @Override
    public void readFromParcel(Parcel in) {

    }

    /**
     * Builds a new bean and then lets readFromParcel fill it, so any field added later must be
     * written and read in the same order in both overrides.
     */
    public static final Parcelable.Creator<HttpYunFileResultBean> CREATOR = new Parcelable.Creator<HttpYunFileResultBean>() {
        @Override
        public HttpYunFileResultBean createFromParcel(Parcel source) {
            HttpYunFileResultBean resultBean = new HttpYunFileResultBean();
            resultBean.readFromParcel(source);
            return resultBean;
        }

        @Override
        public HttpYunFileResultBean[] newArray(int size) {
            return new HttpYunFileResultBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

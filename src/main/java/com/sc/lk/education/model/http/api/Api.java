/*
 * Declares five form-encoded POST calls that each send the same three fields, service, method and
 * params, to a different server path. Each returns the body as an unparsed ResponseBody inside an
 * Observable. The paths are constants because Retrofit annotations need compile-time values. They
 * are relative, so they resolve beneath whatever base URL the Retrofit instance was built with.
 * ApiService posts to these same paths with parsed return types.
 */
package com.sc.lk.education.model.http.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    String MBS = "mbs/sys/execute";
    String AAS = "aas/sys/execute";
    String CDS = "cds/sys/execute";
    String RMS = "rms/sys/execute";
    String FMS = "fms/sys/execute";

    @FormUrlEncoded
    @POST(MBS)
    Observable<ResponseBody> mbsSysExecute(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    @FormUrlEncoded
    @POST(AAS)
    Observable<ResponseBody> aasSysExecute(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    @FormUrlEncoded
    @POST(CDS)
    Observable<ResponseBody> cdsSysExecute(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    @FormUrlEncoded
    @POST(RMS)
    Observable<ResponseBody> rmsSysExecute(@Field("service") String service, @Field("method") String method, @Field("params") String params);

    @FormUrlEncoded
    @POST(FMS)
    Observable<ResponseBody> fmsSysExecute(@Field("service") String service, @Field("method") String method, @Field("params") String params);
}

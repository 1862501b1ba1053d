/*
 * Keeps a lazily loaded map from bank code to bank name, read from a raw JSON resource, and starts
 * three one-off requests through Retrofit and RxJava. One request checks a card number and shows
 * the matching bank name in a TextView. A second fetches a server timestamp for a callback, and a
 * third posts a signed visit record. Each call builds its own Retrofit client and
 * CompositeDisposable, results arrive through callbacks after RxUtil's scheduling and result
 * handling, and the String return values are always empty. The single instance keeps the Context
 * given on the first getInstance call.
 */
package com.sc.lk.education.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.BankCheckCallBack;
import com.sc.lk.education.inface.ModifyTimeCallBack;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.http.request.RequestVisit;
import com.sc.lk.education.presenter.CommonSubscriber;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonRequestManager {

    /**
     * Maps a bank code, the JSON "value", to its display name, the JSON "text".
     */
    private  Map<String, String> bankMap = new HashMap<>();
    private static CommonRequestManager bankManager;
    /**
     * Comes from the first getInstance call; contexts passed on later calls do not replace it.
     */
    private Context context;

    private CommonRequestManager(Context context) {
     this.context=context;
    }

    public static CommonRequestManager getInstance(Context context){
        if(bankManager==null){
            bankManager=new  CommonRequestManager(context);
        }
        return  bankManager;
    }

    public Map<String, String> getBankListData() {
        // An empty map triggers a reload, so a resource that yields no entries is read again on
        // every call.
        if(bankMap.size()==0){
            initBankListData();
        }
        return bankMap;
    }

    public void initBankListData() {
        // Clearing first makes a reload replace the previous contents instead of merging into
        // them.
        bankMap.clear();
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.bank);
            // The whole resource is read in one call into a buffer sized by available().
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String result = new String(buffer, "utf-8");
            inputStream.close();
            try {
                // The resource is expected to be an array of objects. A missing "value" or "text"
                // throws JSONException, which ends the loop and keeps the entries read so far.
                JSONArray jsonArray = new JSONArray(result.toString());

                if (jsonArray != null&& jsonArray.length()!=0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // A duplicate code overwrites the earlier name.
                        bankMap.put(jsonObject.getString("value"),jsonObject.getString("text"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * 检测银行卡
     * @param context
     * @param bank
     * @param openBank
     */
    public String checkBankCard(final Context context, String bank, final TextView openBank, final BankCheckCallBack bankCheckCallBack) {

        // Builds a client with the RxJava2 call adapter and the Gson converter, so the ApiService
        // methods return streams of parsed JSON.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://ccdcapi.alipay.com/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        ApiService apiService = retrofit.create(ApiService.class);
        // Sends the card number with a fixed "true" argument; the stream passes through the shared
        // scheduler and result transformers.
        Disposable jingdong = apiService.CheckBankCard(bank, "true")
                .compose(RxUtil.rxSchedulerHelper())//compose线程处理结合一个方法
                .compose(RxUtil.handleResultOnther())//将外部的请求结果和基本结构化bean解偶点需求.
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows a short toast and leaves the TextView and the callback
                        // untouched.
                        Toast.makeText(context, "错误", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(JsonElement number) {
                        if (number != null&&number.toString().length()!=0) {
                            try {
                                JSONObject jsonObject = new JSONObject(number.toString());
                                // A missing "validated" field throws JSONException, which is
                                // caught below, so neither callback runs.
                                Boolean isPhone = jsonObject.getBoolean("validated");
                                if(isPhone ){
                                    // The response's "bank" code is looked up in the resource map;
                                    // a code absent from the map gives a null name.
                                    openBank.setText(getInstance(context).getBankListData().get(jsonObject.get("bank")));
                                    if(bankCheckCallBack!=null){
                                        bankCheckCallBack.checkRight();
                                    }
                                }else{
                                    // An unvalidated card clears the bank name and reports
                                    // checkError.
                                    openBank.setText("");
                                    if(bankCheckCallBack!=null){
                                        bankCheckCallBack.checkError();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // An empty response clears the field without calling either callback.
                            openBank.setText("");
                        }
                    }

                });
        compositeDisposable.add(jingdong);//用于将多个请求同意管理
        // Always returns an empty string; the outcome arrives through openBank and
        // bankCheckCallBack.
        return  "";
    }


    /**
     * 获取系统时间
     * @param context
     * @param modifyTimeCallBack
     * @return
     */
    public String getServiceTime(final Context context, final ModifyTimeCallBack modifyTimeCallBack) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.m.taobao.com/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        ApiService apiService = retrofit.create(ApiService.class);
        Disposable jingdong = apiService.GetServiceTime()
                .compose(RxUtil.rxSchedulerHelper())//compose线程处理结合一个方法
                .compose(RxUtil.handleResultOnther())//将外部的请求结果和基本结构化bean解偶点需求.
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonElement number) {
                        try {
                            JSONObject jsonObject = new JSONObject(number.toString());
                            // The callback fires only when the response has a "data" object with a
                            // "t" field, which is parsed as a long.
                            if(jsonObject!=null&&jsonObject.has("data")){
                                JSONObject dataObject =jsonObject.getJSONObject("data");
                                if(dataObject.has("t")){
                                    if(modifyTimeCallBack!=null){
                                        modifyTimeCallBack.modifyTimeCallBackResult(Long.parseLong(dataObject.getString("t")));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
        compositeDisposable.add(jingdong);//用于将多个请求同意管理
        return  "";
    }


    /**
     *根据用户操作创建浏览记录
     * @param context
     * @param niId
     */
    public void creatVisitRecord(Context context,String niId) {
        // An empty or null niId sends nothing.
        if(TextUtils.isEmpty(niId)){
            return;
        }
        RequestVisit requestVisit=new RequestVisit();
        // Date and time come from the device clock at call time.
        requestVisit.setNvhDate(TimeUtil.getCurrentTime("yyyy-MM-dd"));
        requestVisit.setNvhTime(TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        requestVisit.setNiId(niId);
        // Source and type are both sent as the fixed code "2".
        requestVisit.setNvhFromSource("2");
        requestVisit.setNvhFromAddress(App.getInstance().addressContent);
        requestVisit.setNvhFromIp(AddressUtils.getIPAddress(context));
        requestVisit.setNvhType("2");

        // The signing map mirrors the request fields. Empty address or IP entries are left out, so
        // the signature covers only the fields present.
        Map<String,String>map=new HashMap<>();
        map.put("nvhDate",requestVisit.getNvhDate().trim());
        map.put("nvhTime",requestVisit.getNvhTime().trim());
        map.put("niId",requestVisit.getNiId().trim());
        map.put("nvhFromSource",requestVisit.getNvhFromSource().trim());
        if(!TextUtils.isEmpty(requestVisit.getNvhFromAddress())){
            map.put("nvhFromAddress",requestVisit.getNvhFromAddress().trim());
        }
        if(!TextUtils.isEmpty(requestVisit.getNvhFromIp())){
            map.put("nvhFromIp",requestVisit.getNvhFromIp().trim());
        }
        map.put("nvhType",requestVisit.getNvhType().trim());
        // The fields are ordered with a fixed key string appended and then hashed by MD5Utils; the
        // resulting sign is uppercased before it is stored.
        String sign=MD5Utils.MD5Sign(MD5Utils.MD5Order(map,"key=SIGN_KEY_PLACEHOLDER"));//根据md5加密后的结果得到sign
        requestVisit.setSign(sign.toUpperCase());

        Gson gson=new Gson();
        // The request is serialized after the sign is set, so the JSON body carries it.
        String requeatJson=gson.toJson(requestVisit).toString();


        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        ApiService apiService = retrofit.create(ApiService.class);
        // Posts the JSON under the "visitStatis" and "saveVisit" arguments; both success and error
        // results are ignored.
        Disposable jingdong = apiService.ManagerWorkOther("visitStatis", "saveVisit",requeatJson)
                .compose(RxUtil.rxSchedulerHelper())//compose线程处理结合一个方法
                .compose(RxUtil.handleResultOnther())//将外部的请求结果和基本结构化bean解偶点需求.
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(JsonElement number) {
                    }

                });
        compositeDisposable.add(jingdong);
    }



}

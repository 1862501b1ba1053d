/*
 * Masks chat text against a locally stored keyword list that is fetched from the server.
 * getKeyWords downloads up to ROWS (1000) keywords in one signed request and stores them through
 * KeyWordsManager. isMatchKeyWord and matchKeyWord re-read that stored list on every call, so they
 * see whatever the last successful fetch saved. Each keyword is quoted with Pattern.quote, so
 * regex symbols in it are matched literally.
 */
package com.sc.lk.education.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.KeyWordsManager;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.http.request.RequestKeyWords;
import com.sc.lk.education.model.http.response.ResponseKeyWords;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.CommonSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @desc :关键字工具类
 */
public class KeyWordsUtils {
    /**
     * Returns true if any stored keyword occurs anywhere in content, and false when the stored
     * list is empty. The inner loop runs every match to the end even after flag is set, so the
     * cost grows with the number of occurrences.
     */
    public static boolean isMatchKeyWord(String content){
        boolean flag = false;
        List<String> keyWordsList = new ArrayList<>();
        keyWordsList.addAll(KeyWordsManager.getInstance().queryKeyWordsList());
        for (int i = 0; i < keyWordsList.size(); i++) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyWordsList.get(i)));
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Replaces every occurrence of each keyword with '*' repeated to the match length, which keeps
     * the text length unchanged. For example, keyword "ab" in "xaby" gives "x**y". Keywords are
     * applied in list order, and later keywords search the already-masked text, so text that was
     * starred by an earlier keyword is not matched again.
     */
    public static String matchKeyWord(String content){
        String key = content;
        List<String> keyWordsList = new ArrayList<>();
        keyWordsList.addAll(KeyWordsManager.getInstance().queryKeyWordsList());
        for (int i = 0; i < keyWordsList.size(); i++) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyWordsList.get(i)));
            // The matcher is bound to key as it was before this keyword's replacements. replace()
            // masks all occurrences on the first find, so later finds in the same loop change
            // nothing further.
            Matcher matcher = pattern.matcher(key);
            while (matcher.find()) {
                StringBuilder sb = new StringBuilder("");
                int start = matcher.start();
                int end = matcher.end();
                int cn = end -start;
                for (int j = 0; j < cn; j++) {
                    sb.append("*");
                }
                key = key.replace(keyWordsList.get(i),sb);
            }
        }
        return key;
    }

    /**
     * Asks for page PAGE (1) with ROWS (1000) rows, flag "2" and skStatus "1", so at most 1000
     * keywords are stored. The four fields go into the sign map in the same way as the heartbeat
     * request.
     */
    public static void getKeyWords() {
        RequestKeyWords requestKeyWords = new RequestKeyWords();
        requestKeyWords.setFlag("2");
        requestKeyWords.setSkStatus("1");
        requestKeyWords.setPage(Constants.PAGE + "");
        requestKeyWords.setRows(Constants.ROWS + "");
        Map<String, String> signMap = new HashMap<>();
        signMap.put("flag", requestKeyWords.getFlag());
        signMap.put("skStatus", requestKeyWords.getSkStatus());
        signMap.put("page", requestKeyWords.getPage());
        signMap.put("rows", requestKeyWords.getRows());
        requestKeyWords.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(signMap, "key=YOUR_AAS_SIGN_KEY")).toUpperCase());
        final String requestJson = new Gson().toJson(requestKeyWords).toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api-server.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(retrofit.create(ApiService.class)
                .UserWork("keywords", "queryList", requestJson)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement json) {
                        //关键字获取成功
                        ResponseKeyWords responseKeyWords = GsonParseUtils.parseJSON(json.toString(), ResponseKeyWords.class);
                        // Saves the parsed rows on success. On error only a log line is written,
                        // so the previously stored keywords stay in use.
                        KeyWordsManager.getInstance().saveKeyWordsInfo(responseKeyWords.getRows());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getKeyWords-onError",e.toString());
                    }
                }));
    }
}

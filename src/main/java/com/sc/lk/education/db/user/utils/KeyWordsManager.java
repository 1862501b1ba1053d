/*
 * Keeps keyword entries in a local SQLite table through UserInfoOpenHelp and serves their content
 * strings from memory after the first read. saveKeyWordsInfo empties the table and then inserts
 * one row per entry. queryKeyWordsList loads the content column once into a list that later calls
 * reuse. The shared db field is opened and closed again inside each method.
 */
package com.sc.lk.education.db.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sc.lk.education.App;
import com.sc.lk.education.db.user.UserInfoOpenHelp;
import com.sc.lk.education.model.http.response.ResponseKeyWords;

import java.util.ArrayList;
import java.util.List;

public class KeyWordsManager {
    private UserInfoOpenHelp userInfoOpenHelp;//数据库帮助类
    private SQLiteDatabase db;//数据库实例
    private static KeyWordsManager dbhelper;
    /**
     * Filled on the first query. Later calls return this same list even after saveKeyWordsInfo has
     * rewritten the table.
     */
    private List<String> keyWordBeanList;
    private int doSaveTimes = 0;

    public static synchronized KeyWordsManager getInstance() {
        if (dbhelper == null)
            dbhelper = new KeyWordsManager(App.getInstance());
        return dbhelper;
    }

    public KeyWordsManager(Context context) {
        // The helper is created with the name "_keywords_id" and the app version; the same name is
        // used as the table name below.
        userInfoOpenHelp = new UserInfoOpenHelp(context, "_keywords_id", null, App.getInstance().getVersion());
    }


    /**
     * 数据加入数据库
     */
    public void saveKeyWordsInfo(List<ResponseKeyWords.KeyWordBean> dataBeanList) {
        // The clear runs outside the try, so an error opening the database there reaches the
        // caller. A null list throws inside the try, after the table has already been emptied.
        clearDataBase();
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            for (ResponseKeyWords.KeyWordBean keyWordBean : dataBeanList) {
                ContentValues values = new ContentValues();
                // Null or empty fields are stored as "" rather than SQL NULL, so queries return ""
                // for them.
                values.put("_keywords_id", TextUtils.isEmpty(keyWordBean.getSkId()) ? "" : keyWordBean.getSkId());
                values.put("_keywords_content", TextUtils.isEmpty(keyWordBean.getSkContent()) ? "" : keyWordBean.getSkContent());
                values.put("_keywords_status", TextUtils.isEmpty(keyWordBean.getSkStatus()) ? "" : keyWordBean.getSkStatus());
                db.insert("_keywords_id", null, values);
            }
            if (db != null)
                db.close();
        } catch (Exception e) {
            doSaveTimes += 1;
            if (doSaveTimes >= 5) {
                doSaveTimes = 0;
            }
            if (db != null)
                db.close();
        }
        doSaveTimes = 0;
    }

    /**
     * 查询数据
     */
    public List<String> queryKeyWordsList() {
        if (keyWordBeanList == null) {
            keyWordBeanList = new ArrayList<>();
            Cursor cursor = null;
            try {
                db = userInfoOpenHelp.getWritableDatabase();
                // The query reads every row in storage order, with no filter on status.
                cursor = db.rawQuery("SELECT * from _keywords_id", null);
                while (cursor.moveToNext()) {
                    // Only the content column is read. A stored "" comes back as an empty string
                    // in the list.
                    keyWordBeanList.add(cursor.getString(cursor.getColumnIndex("_keywords_content")));
                }
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            } catch (Exception e) {
                // If the read fails partway, the rows read so far stay cached and are returned on
                // every later call.
                e.printStackTrace();
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }
            return keyWordBeanList;
        } else {
            return keyWordBeanList;
        }
    }

    public void clearDataBase() {
        db = userInfoOpenHelp.getWritableDatabase();
        // Deletes every row but keeps the table, so later inserts need no schema work.
        db.delete("_keywords_id", null, null);
        if (db != null)
            db.close();
    }
}

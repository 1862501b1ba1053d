/*
 * Caches the gift list in _user_gift_table through one lazily built shared instance. saveGiftInfo
 * first empties the table and then inserts one row per gift. queryGiftList turns every row back
 * into a GiftListBean. Each method opens the writable database into the shared db field and closes
 * it before returning, so no connection stays open between calls.
 */
package com.sc.lk.education.db.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sc.lk.education.App;
import com.sc.lk.education.db.user.UserInfoOpenHelp;
import com.sc.lk.education.model.http.response.ResponseGiftList;
import com.sc.lk.education.model.http.response.ResponseGiftList.GiftListBean;

import java.util.ArrayList;
import java.util.List;

public class GiftManager {
    /**
     * The singleton is created on the first getInstance call and kept for the life of the process.
     */
    private static GiftManager dbhelper;
    private UserInfoOpenHelp userInfoOpenHelp;
    /**
     * Each method overwrites this field with a freshly opened database and closes it again, so it
     * holds no connection outside a call.
     */
    private SQLiteDatabase db;
    private int doSaveTimes = 0;

    /**
     * The version comes from App.getInstance().getVersion(). When it rises,
     * UserInfoOpenHelp.onUpgrade drops and recreates every table.
     */
    public GiftManager(Context context) {
        userInfoOpenHelp = new UserInfoOpenHelp(context, "user_info_db", null, App.getInstance().getVersion());
    }

    /**
     * The method is synchronized, so concurrent first calls still build only one instance, using
     * the application context.
     */
    public static synchronized GiftManager getInstance() {
        if (dbhelper == null) {
            dbhelper = new GiftManager(App.getInstance());
        }
        return dbhelper;
    }

    public void saveGiftInfo(List<GiftListBean> mGiftListBean) {
        // clearDataBase runs outside the try block. Its exceptions reach the caller, and it
        // empties the table before any new row is written.
        clearDataBase();
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            // A null list throws here and is caught below, leaving the table empty. The inserts
            // are not wrapped in a transaction, so a failure partway keeps the rows already
            // inserted.
            for (GiftListBean e : mGiftListBean) {
                ContentValues values = new ContentValues();
                // Null or empty fields are stored as "", so a saved gift comes back with "" rather
                // than null.
                values.put("_user_gift_uiid", TextUtils.isEmpty(e.getSgiId()) ? "" : e.getSgiId());
                values.put("_user_gift_img", TextUtils.isEmpty(e.getSgiImg()) ? "" : e.getSgiImg());
                values.put("_user_gift_name", TextUtils.isEmpty(e.getSgiName()) ? "" : e.getSgiName());
                values.put("_user_gift_price", TextUtils.isEmpty(e.getSgiPrice()) ? "" : e.getSgiPrice());
                values.put("_user_gift_status", TextUtils.isEmpty(e.getSgiStatus()) ? "" : e.getSgiStatus());
                db.insert("_user_gift_table", null, values);
            }
            if (db != null)
                db.close();
        } catch (Exception e) {
            doSaveTimes++;
            if (doSaveTimes >= 5) {
                doSaveTimes = 0;
            }
            if (db != null)
                db.close();
        }
        // The counter ends at 0 after every call, whether or not the save succeeded.
        doSaveTimes = 0;
    }

    public List<GiftListBean> queryGiftList() {
        List<GiftListBean> mGiftListBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            // The query has no WHERE clause, so it returns every cached gift. An empty table
            // yields an empty list, never null.
            cursor = db.rawQuery("SELECT * from _user_gift_table", null);
            while (cursor.moveToNext()) {
                ResponseGiftList mGiftList = new ResponseGiftList();
                // GiftListBean is an inner class of ResponseGiftList, so it needs an outer
                // instance to be created.
                GiftListBean mGiftListBean = mGiftList.new GiftListBean();
                mGiftListBean.setSgiId(cursor.getString(cursor.getColumnIndex("_user_gift_uiid")));
                mGiftListBean.setSgiImg(cursor.getString(cursor.getColumnIndex("_user_gift_img")));
                mGiftListBean.setSgiName(cursor.getString(cursor.getColumnIndex("_user_gift_name")));
                mGiftListBean.setSgiPrice(cursor.getString(cursor.getColumnIndex("_user_gift_price")));
                mGiftListBean.setSgiStatus(cursor.getString(cursor.getColumnIndex("_user_gift_status")));
                mGiftListBeans.add(mGiftListBean);
            }
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        } catch (Exception e) {
            // After an error, the rows read so far are still returned rather than being discarded.
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mGiftListBeans;
    }

    public void clearDataBase() {
        db = userInfoOpenHelp.getWritableDatabase();
        // A null where clause makes delete remove every row in the table.
        db.delete("_user_gift_table", null, null);
        if (db != null)
            db.close();
    }
}

/*
 * Stores one snapshot of the user's free-allowance figures (sent and remaining flow, memory and
 * short messages) in the SQLite table _system_free_table of the "user_info_db" database, and reads
 * each figure back as a string. saveSystemFree empties the table through clearDataBase and then
 * inserts one row, so after a save the table holds only that row. Each of the six query methods
 * selects one column and turns a missing or empty value into "0". Every method opens the database
 * through the shared helper, keeps the handle in the shared db field and closes it before
 * returning, so no connection stays open between calls. The save and query methods synchronize on
 * the instance, which stops a save and a query from interleaving on that shared field.
 */
package com.sc.lk.education.db.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sc.lk.education.App;
import com.sc.lk.education.db.user.UserInfoOpenHelp;
import com.sc.lk.education.model.http.response.ResponseUserAssistInfo;

/**
 * 数据库
 */
public class SystemFreemanager {
    /**
     * Lazily created shared instance returned by getInstance; it is built with the application
     * object as its context.
     */
    private static SystemFreemanager dbhelper;
    private UserInfoOpenHelp userInfoOpenHelp;
    /**
     * Handle reused by every method: each call overwrites it with a fresh getWritableDatabase
     * result and closes it again, so it only holds a meaningful value during a single call.
     */
    private SQLiteDatabase db;
    private int doSaveTimes = 0;

    /**
     * Class-level synchronization makes two threads that call this for the first time receive the
     * same instance rather than two helpers on the same database file.
     */
    public  static synchronized SystemFreemanager getInstance(){
        if(dbhelper == null){
            // getInstance()中传入的参数就是create out your database的哪个context
            dbhelper = new SystemFreemanager(App.getInstance());
        }
        return dbhelper;
    }

    /**
     * The version handed to the helper comes from App; the constructor only sets up the helper,
     * and nothing is opened until a method calls getWritableDatabase.
     */
    public SystemFreemanager(Context context) {
        userInfoOpenHelp = new UserInfoOpenHelp(context,
                "user_info_db", null,
                App.getInstance().getVersion());
    }

    /**
     * Replaces the stored snapshot with the six values from the response; clearDataBase runs
     * before and outside the try, so an exception while deleting reaches the caller and nothing is
     * inserted.
     */
    public  synchronized void saveSystemFree(ResponseUserAssistInfo responseUserAssistInfo){
        clearDataBase();
        ContentValues values = new ContentValues();
        // Null or empty getter results are stored as an empty string rather than null, and the
        // query methods read such a value back as "0"; for example a response without a send flow
        // stores "" here, and querySystemFreeFlowSend then returns "0".
        values.put("_system_free_send_flow", TextUtils.isEmpty(responseUserAssistInfo.getSendFlow())?"":responseUserAssistInfo.getSendFlow());
        values.put("_system_free_send_memory", TextUtils.isEmpty(responseUserAssistInfo.getSendMemory())?"":responseUserAssistInfo.getSendMemory());
        values.put("_system_free_send_shot_msg", TextUtils.isEmpty(responseUserAssistInfo.getSendShortmsg())?"":responseUserAssistInfo.getSendShortmsg());
        values.put("_system_free_remain_flow", TextUtils.isEmpty(responseUserAssistInfo.getBalanceFlow())?"":responseUserAssistInfo.getBalanceFlow());
        values.put("_system_free_remain_memory", TextUtils.isEmpty(responseUserAssistInfo.getBalanceMemory())?"":responseUserAssistInfo.getBalanceMemory());
        values.put("_system_free_remain_shot_msg", TextUtils.isEmpty(responseUserAssistInfo.getBalanceShortmsg())?"":responseUserAssistInfo.getBalanceShortmsg());
        // Opening and inserting sit inside the try so that an exception from either still closes
        // the handle in the catch below.
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            db.insert("_system_free_table", null, values);
            if(db != null){
                db.close();
            }
        }catch (Exception e){
            doSaveTimes++;
            if(doSaveTimes >= 5){
                doSaveTimes = 0;
            }
            if(db != null){
                db.close();
            }
        }
        doSaveTimes = 0;
    }

    /**
     * Reads the stored send flow; if several rows exist the loop keeps the value from the last row
     * read, and no row, a null or an empty value all give "0".
     */
    public  synchronized  String querySystemFreeFlowSend(){
        String sednFlow = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _system_free_send_flow from _system_free_table",null);
            // On an empty table moveToNext returns false at once, leaving the value null and the
            // result "0".
            while (cursor.moveToNext()){
                sednFlow = cursor.getString(cursor.getColumnIndex("_system_free_send_flow"));
            }
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
            db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
            // On failure the exception is printed and swallowed, and the value read so far, or
            // "0", is returned, so callers receive a non-null string.
            return  TextUtils.isEmpty(sednFlow)?"0":sednFlow;
        }
        return TextUtils.isEmpty(sednFlow)?"0":sednFlow;
    }

    /**
     * Same steps as querySystemFreeFlowSend, applied to the _system_free_send_memory column, with
     * the same "0" fallback.
     */
    public  synchronized String querySystemFreeMemorySend(){
        String sendMemory = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _system_free_send_memory from _system_free_table",null);
            while (cursor.moveToNext()){
                sendMemory = cursor.getString(cursor.getColumnIndex("_system_free_send_memory"));
            }
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
            return TextUtils.isEmpty(sendMemory)?"0":sendMemory;
        }
        return TextUtils.isEmpty(sendMemory)?"0":sendMemory;
    }

    /**
     * Same steps as querySystemFreeFlowSend, applied to the _system_free_send_shot_msg column.
     */
    public synchronized String querySystemFreeShortMsgSend(){
        String sendShortMsg = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _system_free_send_shot_msg from _system_free_table",null);
            while (cursor.moveToNext()){
                sendShortMsg = cursor.getString(cursor.getColumnIndex("_system_free_send_shot_msg"));
            }
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
            return TextUtils.isEmpty(sendShortMsg)?"0":sendShortMsg;
        }
        return TextUtils.isEmpty(sendShortMsg)?"0":sendShortMsg;
    }

    /**
     * Same steps as querySystemFreeFlowSend, applied to the _system_free_remain_flow column.
     */
    public synchronized String querySystemRemainFlowRemain(){
        String remainFlow = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _system_free_remain_flow from _system_free_table",null);
            while (cursor.moveToNext()){
                remainFlow = cursor.getString(cursor.getColumnIndex("_system_free_remain_flow"));
            }
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
            return TextUtils.isEmpty(remainFlow)?"0":remainFlow;
        }
        return TextUtils.isEmpty(remainFlow)?"0":remainFlow;
    }

    /**
     * Same steps as querySystemFreeFlowSend, applied to the _system_free_remain_memory column.
     */
    public synchronized String querySystemFreeMemoryRemain(){
        String reaminMemory = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _system_free_remain_memory from _system_free_table",null);
            while (cursor.moveToNext()){
                reaminMemory = cursor.getString(cursor.getColumnIndex("_system_free_remain_memory"));
            }
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
            return TextUtils.isEmpty(reaminMemory)?"0":reaminMemory;
        }
        return TextUtils.isEmpty(reaminMemory)?"0":reaminMemory;
    }

    /**
     * Same steps as querySystemFreeFlowSend, applied to the _system_free_remain_shot_msg column.
     */
    public synchronized String querySystemFreeShortMsgRemain(){
        String remainShotMsg = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _system_free_remain_shot_msg from _system_free_table",null);
            while (cursor.moveToNext()){
                remainShotMsg = cursor.getString(cursor.getColumnIndex("_system_free_remain_shot_msg"));
            }
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
            return TextUtils.isEmpty(remainShotMsg)?"0":remainShotMsg;
        }
        return TextUtils.isEmpty(remainShotMsg)?"0":remainShotMsg;
    }

    /**
     * Deletes every row of _system_free_table, because a null where clause matches all rows.
     * saveSystemFree calls it before each insert; called on its own, it makes every query method
     * return "0" until the next save.
     */
    public void clearDataBase(){
        db = userInfoOpenHelp.getWritableDatabase();
        db.delete("_system_free_table",null,null);
        if(db != null){
            db.close();
        }
    }
}

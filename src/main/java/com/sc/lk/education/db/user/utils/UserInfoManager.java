/*
 * Keeps the signed-in user's profile and coupon list in a local SQLite database and hands single
 * fields back to the rest of the app. saveUserInfo wipes both tables, then writes one profile row
 * and one row per coupon. Each query method runs one SELECT and turns an empty or failed read into
 * a default, and the update methods rewrite columns on every profile row. Each database method
 * puts a writable handle from the open helper into the shared db field and closes it at the end,
 * and most methods are synchronized on the instance from getInstance. exitLoginWork uses this
 * store during logout, clearing it together with the other local stores, the sockets and the chat.
 */
package com.sc.lk.education.db.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sc.lk.education.App;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.UserInfoOpenHelp;
import com.sc.lk.education.dologin.JoinPublicRoomChat;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class UserInfoManager {
    private static String TAG = "UserInfoManager";
    /**
     * Lazily created single instance, built on the application object by getInstance. The
     * constructor is public too, so other instances with their own open helper can still be made.
     */
    private static UserInfoManager dbhelper;
    /**
     * Opens the database named user_info_db with the version reported by App, so the schema
     * version follows that app-wide value rather than a constant here.
     */
    private UserInfoOpenHelp userInfoOpenHelp;
    /**
     * Handle shared by all methods. Each method overwrites it with a fresh getWritableDatabase
     * result and closes it, so it only means something inside the method that just set it.
     */
    private SQLiteDatabase db;
    public UserInfoManager (Context context){
        userInfoOpenHelp = new UserInfoOpenHelp(context,"user_info_db",null,App.getInstance().getVersion());
    }
    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * instances.
     */
    public static synchronized UserInfoManager getInstance(){
        if (dbhelper==null){
            dbhelper =new UserInfoManager(App.getInstance());
        }
        return dbhelper;
    }
    /**
     * Failure counter shared by saveUserInfo and the three update methods. It bounds the
     * self-retry in the updates and is set back to 0 when each call finishes.
     */
    private int doSaveTimes=0;
    /**
     * Replaces whatever was stored with the given user. The wipe comes first, then one insert into
     * user_info_table and one insert into _user_coupon_table per coupon, all through one writable
     * handle.
     */
    public synchronized void saveUserInfo(ResponseUserInfo info){
        // Runs before the try block, so an exception while clearing reaches the caller and nothing
        // is inserted.
        clearDataBase();
        ContentValues values = new ContentValues();
        // Every field follows the same rule: null or empty becomes an empty string, so missing
        // values are stored as "" rather than SQL NULL. For example, a user whose phone is null is
        // stored with _user_info_phone set to "".
        values.put("_user_info_uiid",TextUtils.isEmpty(info.getUiId())?"":info.getUiId());
        values.put("_user_info_niId",TextUtils.isEmpty(info.getNiId())?"":info.getNiId());
        values.put("_user_info_ticketid",TextUtils.isEmpty(info.getTicketId())?"":info.getTicketId());
        values.put("_user_info_nikename",TextUtils.isEmpty(info.getNickName())?"":info.getNickName());
        values.put("_user_info_head_img",TextUtils.isEmpty(info.getHeadimg())?"":info.getHeadimg());
        values.put("_user_info_userpwd",TextUtils.isEmpty(info.getUserPwd())?"":info.getUserPwd());
        values.put("_user_info_balance",TextUtils.isEmpty(info.getBlance())?"":info.getBlance());
        values.put("_user_info_phone",TextUtils.isEmpty(info.getPhone())?"":info.getPhone());
        values.put("_user_info_sex",TextUtils.isEmpty(info.getSex())?"":info.getSex());
        values.put("_user_info_age",TextUtils.isEmpty(info.getAge())?"":info.getAge());
        values.put("_user_info_birthday",TextUtils.isEmpty(info.getBirthday())?"":info.getBirthday());
        values.put("_user_info_area",TextUtils.isEmpty(info.getArea())?"":info.getArea());
        values.put("_user_info_city",TextUtils.isEmpty(info.getCity())?"":info.getCity());
        values.put("_user_info_addr",TextUtils.isEmpty(info.getHomeAddr())?"":info.getHomeAddr());
        values.put("_user_info_is_manager",TextUtils.isEmpty(info.getIsManager())?"":info.getIsManager());
        values.put("_user_info_role",TextUtils.isEmpty(info.getRole())?"":info.getRole());
        values.put("_user_info_shotdesc",TextUtils.isEmpty(info.getShortDesc())?"":info.getShortDesc());
        values.put("_user_info_new_user",TextUtils.isEmpty(info.getNewUser())?"":info.getNewUser());
        values.put("_user_info_chat_service",TextUtils.isEmpty(info.getChat_server())?"":info.getChat_server());
        values.put("_user_info_fdfs_service",TextUtils.isEmpty(info.getFdfs_server())?"":info.getFdfs_server());
        values.put("_user_info_file_service",TextUtils.isEmpty(info.getFile_server())?"":info.getFile_server());
        values.put("_user_info_alipay_account",TextUtils.isEmpty(info.getAlipayAccount())?"":info.getAlipayAccount());
        // The column named for the Alipay real name is filled from getAlipayImg here.
        // queryUserInfo reads it back into setAlipayImg, and updateAlipayAccount and
        // queryAlipayReallyName use the same column.
        values.put("_user_info_alipay_really_name",TextUtils.isEmpty(info.getAlipayImg())?"":info.getAlipayImg());
        values.put("_user_info_wx_account",TextUtils.isEmpty(info.getWechatAccount())?"":info.getWechatAccount());
        values.put("_user_info_wx_img",TextUtils.isEmpty(info.getWechatImg())?"":info.getWechatImg());
        values.put("_user_info_wx_open_id",TextUtils.isEmpty(info.getWechatOpenid())?"":info.getWechatOpenid());
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            // SQLiteDatabase.insert reports a constraint failure by returning -1 instead of
            // throwing, so only other exceptions reach the catch below.
            db.insert("user_info_table",null,values);
            // A null coupon list makes the for-each throw NullPointerException. The catch absorbs
            // it after the profile row is already written, so the user ends up saved with no
            // coupons.
            List<ResponseCouponList.CouponBean> couponBeans = info.getUserCoupon();
            for (ResponseCouponList.CouponBean bean:couponBeans){
                // A new ContentValues for each coupon keeps keys from the profile row or the
                // previous coupon out of this insert.
                values = new ContentValues();
                values.put("_user_coupon_uiid",TextUtils.isEmpty(bean.getUiId())?"":bean.getUiId());
                values.put("_user_coupon_suc_id",TextUtils.isEmpty(bean.getSucId())?"":bean.getSucId());
                values.put("_user_coupon_nc_id",TextUtils.isEmpty(bean.getNcId())?"":bean.getNcId());
                values.put("_user_coupon_nc_scope",TextUtils.isEmpty(bean.getNcScope())?"":bean.getNcScope());
                values.put("_user_coupon_user_floor",TextUtils.isEmpty(bean.getNcUseFloor())?"":bean.getNcUseFloor());
                values.put("_user_coupon_user_condition",TextUtils.isEmpty(bean.getNcUseCondition())?"":bean.getNcUseCondition());
                values.put("_user_coupon_suc_money",TextUtils.isEmpty(bean.getSucMoney())?"":bean.getSucMoney());
                values.put("_user_coupon_suc_remark",TextUtils.isEmpty(bean.getSucRemark())?"":bean.getSucRemark());
                values.put("_user_coupon_nc_name",TextUtils.isEmpty(bean.getNcName())?"":bean.getNcName());
                values.put("_user_coupon_valid_date",TextUtils.isEmpty(bean.getValidDate())?"":bean.getValidDate());
                values.put("_user_coupon_nc_type",TextUtils.isEmpty(bean.getNcType())?"":bean.getNcType());
                values.put("_user_coupon_suc_status",TextUtils.isEmpty(bean.getSucStatus())?"":bean.getSucStatus());
                db.insert("_user_coupon_table",null,values);
            }
            // Closing ends this handle, and the next method call reopens the database through the
            // helper.
            if (db!=null)db.close();
        }catch (Exception e){
            // No retry is made on this path. The counter is raised, wrapped to 0 once it reaches
            // 5, and set to 0 again below, and the handle is closed.
            doSaveTimes++;
            if (doSaveTimes>=5)
                doSaveTimes=0;
            if (db!=null)db.close();
        }
        doSaveTimes=0;
    }
    /**
     * Builds one CouponBean per row of _user_coupon_table. An empty table gives an empty list, and
     * a failure partway through returns the beans read before it.
     */
    public synchronized List<ResponseCouponList.CouponBean> queryCouponList(){
        List<ResponseCouponList.CouponBean> responseCouponBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            // There is no ORDER BY, so the list follows SQLite's row order.
            cursor = db.rawQuery("SELECT * from _user_coupon_table",null);
            while (cursor.moveToNext()){
                ResponseCouponList responseCouponList = new ResponseCouponList();
                // CouponBean is an inner class, so each bean needs an enclosing ResponseCouponList
                // instance. A new one is made per row only to serve as that outer instance.
                ResponseCouponList.CouponBean bean = responseCouponList.new CouponBean();
                bean.setUiId(cursor.getString(cursor.getColumnIndex("_user_coupon_uiid")));
                bean.setSucId(cursor.getString(cursor.getColumnIndex("_user_coupon_suc_id")));
                bean.setNcId(cursor.getString(cursor.getColumnIndex("_user_coupon_nc_id")));
                bean.setNcScope(cursor.getString(cursor.getColumnIndex("_user_coupon_nc_scope")));
                bean.setNcUseFloor(cursor.getString(cursor.getColumnIndex("_user_coupon_user_floor")));
                bean.setNcUseCondition(cursor.getString(cursor.getColumnIndex("_user_coupon_user_condition")));
                bean.setSucMoney(cursor.getString(cursor.getColumnIndex("_user_coupon_suc_money")));
                bean.setSucRemark(cursor.getString(cursor.getColumnIndex("_user_coupon_suc_remark")));
                bean.setNcName(cursor.getString(cursor.getColumnIndex("_user_coupon_nc_name")));
                bean.setValidDate(cursor.getString(cursor.getColumnIndex("_user_coupon_valid_date")));
                bean.setNcType(cursor.getString(cursor.getColumnIndex("_user_coupon_nc_type")));
                bean.setSucStatus(cursor.getString(cursor.getColumnIndex("_user_coupon_suc_status")));
                responseCouponBeans.add(bean);
            }
            // Cursor and handle are closed on both the normal and the failure path, since no
            // finally block does it.
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return responseCouponBeans;
    }

    /**
     * Returns the stored balance string, or "0" when there is no row, the column is empty, or the
     * read throws. The loop keeps the last row's value, and saveUserInfo writes a single row after
     * clearing.
     */
    public synchronized String queryBalance(){
        String balance = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_balance from user_info_table",null);
            while (cursor.moveToNext()){
                balance = cursor.getString(cursor.getColumnIndex("_user_info_balance"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(balance)?"0":balance;
        }
        return TextUtils.isEmpty(balance)?"0":balance;
    }
    /**
     * Sets the balance on every row of user_info_table because the where clause is null. With no
     * stored user, the update touches 0 rows and raises no error.
     */
    public synchronized void updateBalance(String balance){
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            ContentValues values  = new ContentValues();
            values.put("_user_info_balance",balance);
            db.update("user_info_table",values,null,null);
            if (db!=null)db.close();
        }catch (Exception e){
            // Retries by calling itself while the shared counter is below 5. Each nested failure
            // raises the counter before recursing, so the fifth failure in a row resets it and
            // stops, which means at most five attempts run. Java monitors are reentrant, so the
            // recursive synchronized call does not block.
            doSaveTimes++;
            if (doSaveTimes<5){
                updateBalance(balance);
            }else {
                doSaveTimes=0;
            }
            if (db!=null)db.close();
        }
        // Reached after a success or after the retry chain unwinds, so the next call starts
        // counting from 0.
        doSaveTimes=0;
    }
    /**
     * Maps every column of the stored row back into a ResponseUserInfo. Returns null when the
     * table is empty, the last row if there are several, and a new blank ResponseUserInfo when any
     * step throws. So null means no stored user, while a failed read yields a blank object.
     */
    public synchronized ResponseUserInfo queryUserInfo(){
        ResponseUserInfo info = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT * from user_info_table",null);
            while (cursor.moveToNext()){
                // Creating a new object per row means earlier rows are dropped, not merged.
                info = new ResponseUserInfo();
                info.setUiId(cursor.getString(cursor.getColumnIndex("_user_info_uiid")));
                info.setNiId(cursor.getString(cursor.getColumnIndex("_user_info_niId")));
                info.setTicketId(cursor.getString(cursor.getColumnIndex("_user_info_ticketid")));
                info.setNickName(cursor.getString(cursor.getColumnIndex("_user_info_nikename")));
                info.setHeadimg(cursor.getString(cursor.getColumnIndex("_user_info_head_img")));
                info.setUserPwd(cursor.getString(cursor.getColumnIndex("_user_info_userpwd")));
                info.setBlance(cursor.getString(cursor.getColumnIndex("_user_info_balance")));
                info.setPhone(cursor.getString(cursor.getColumnIndex("_user_info_phone")));
                info.setSex(cursor.getString(cursor.getColumnIndex("_user_info_sex")));
                info.setAge(cursor.getString(cursor.getColumnIndex("_user_info_age")));
                info.setBirthday(cursor.getString(cursor.getColumnIndex("_user_info_birthday")));
                info.setArea(cursor.getString(cursor.getColumnIndex("_user_info_area")));
                info.setCity(cursor.getString(cursor.getColumnIndex("_user_info_city")));
                info.setHomeAddr(cursor.getString(cursor.getColumnIndex("_user_info_addr")));
                info.setIsManager(cursor.getString(cursor.getColumnIndex("_user_info_is_manager")));
                info.setRole(cursor.getString(cursor.getColumnIndex("_user_info_role")));
                info.setShortDesc(cursor.getString(cursor.getColumnIndex("_user_info_shotdesc")));
                info.setNewUser(cursor.getString(cursor.getColumnIndex("_user_info_new_user")));
                info.setChat_server(cursor.getString(cursor.getColumnIndex("_user_info_chat_service")));
                info.setFdfs_server(cursor.getString(cursor.getColumnIndex("_user_info_fdfs_service")));
                info.setFile_server(cursor.getString(cursor.getColumnIndex("_user_info_file_service")));
                info.setAlipayAccount(cursor.getString(cursor.getColumnIndex("_user_info_alipay_account")));
                info.setAlipayImg(cursor.getString(cursor.getColumnIndex("_user_info_alipay_really_name")));
                info.setWechatAccount(cursor.getString(cursor.getColumnIndex("_user_info_wx_account")));
                info.setWechatImg(cursor.getString(cursor.getColumnIndex("_user_info_wx_img")));
                info.setWechatOpenid(cursor.getString(cursor.getColumnIndex("_user_info_wx_open_id")));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return new ResponseUserInfo();
        }
        // Stays null if the loop never ran, which is what userDataExist tests for.
        return info;
    }

    /**
     * True when queryUserInfo finds a row. A failed read there returns a blank object rather than
     * null, so a database error also gives true.
     */
    public synchronized boolean userDataExist(){
        return queryUserInfo()!=null;
    }
    /**
     * Reads the user id and falls back to the id held by the preferences helper when the column is
     * empty, no row exists, or the query throws.
     */
    public synchronized String queryUserID(){
        String id = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_uiid from user_info_table",null);
            while (cursor.moveToNext()){
                id = cursor.getString(cursor.getColumnIndex("_user_info_uiid"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            // On failure the preferences value is returned directly, without the emptiness check
            // used on the normal path.
            return App.getInstance().getAppComponent().preferencesHelper().getUserId();
        }
        return TextUtils.isEmpty(id)?App.getInstance().getAppComponent().preferencesHelper().getUserId():id;
    }
    /**
     * Same fallback pattern as queryUserID, applied to the niId column and the preferences
     * helper's getNiId.
     */
    public synchronized String queryNiId(){
        String id = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_niId from user_info_table",null);
            while (cursor.moveToNext()){
                id = cursor.getString(cursor.getColumnIndex("_user_info_niId"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return App.getInstance().getAppComponent().preferencesHelper().getNiId();
        }
        return TextUtils.isEmpty(id)?App.getInstance().getAppComponent().preferencesHelper().getNiId():id;
    }
    /**
     * Returns the raw role string, or "" when it is missing or unreadable. queryIsSupervise reads
     * the same column but treats it as a flag.
     */
    public synchronized String queryUserType(){
        String type = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_role from user_info_table",null);
            while (cursor.moveToNext()){
                type = cursor.getString(cursor.getColumnIndex("_user_info_role"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(type)?"":type;
        }
        return TextUtils.isEmpty(type)?"":type;
    }
    /**
     * Ticket id, with "" as the default. The catch path applies the same check, so it returns any
     * value read before the failure, or "" if nothing was read.
     */
    public synchronized String queryTicketID(){
        String id = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_ticketid from user_info_table",null);
            while (cursor.moveToNext()){
                id = cursor.getString(cursor.getColumnIndex("_user_info_ticketid"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(id)?"":id;
        }
        return TextUtils.isEmpty(id)?"":id;
    }
    /**
     * New-user marker exactly as getNewUser gave it at save time, or "" when absent.
     */
    public synchronized String queryNewUser(){
        String user = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_new_user from user_info_table",null);
            while (cursor.moveToNext()){
                user = cursor.getString(cursor.getColumnIndex("_user_info_new_user"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(user)?"":user;
        }
        return TextUtils.isEmpty(user)?"":user;
    }
    /**
     * Address string saved from getFdfs_server, returned unparsed. Unlike queryFileService, there
     * is no non-empty default here.
     */
    public synchronized String queryFdfs_server(){
        String fdfs = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_fdfs_service from user_info_table",null);
            while (cursor.moveToNext()){
                fdfs = cursor.getString(cursor.getColumnIndex("_user_info_fdfs_service"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(fdfs)?"":fdfs;
        }
        return TextUtils.isEmpty(fdfs)?"":fdfs;
    }
    /**
     * Reads _user_info_nikename, which saveUserInfo fills from getNickName. Returns "" when
     * absent.
     */
    public synchronized String queryNikeName(){
        String nikename = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_nikename from user_info_table",null);
            while (cursor.moveToNext()){
                nikename = cursor.getString(cursor.getColumnIndex("_user_info_nikename"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(nikename)?"":nikename;
        }
        return TextUtils.isEmpty(nikename)?"":nikename;
    }
    /**
     * Returns the password string written by saveUserInfo from getUserPwd exactly as stored, or ""
     * when there is none.
     */
    public synchronized String queryPwd(){
        String pwd = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_userpwd from user_info_table",null);
            while (cursor.moveToNext()){
                pwd = cursor.getString(cursor.getColumnIndex("_user_info_userpwd"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(pwd)?"":pwd;
        }
        return TextUtils.isEmpty(pwd)?"":pwd;
    }
    /**
     * Phone as stored from getPhone, or "" when there is no row or the value is empty.
     */
    public synchronized String queryPhone(){
        String phone = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_phone from user_info_table",null);
            while (cursor.moveToNext()){
                phone = cursor.getString(cursor.getColumnIndex("_user_info_phone"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(phone)?"":phone;
        }
        return TextUtils.isEmpty(phone)?"":phone;
    }
    /**
     * Head image value saved from getHeadimg, or "" when missing.
     */
    public synchronized String queryHeadImg(){
        String head = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_head_img from user_info_table",null);
            while (cursor.moveToNext()){
                head = cursor.getString(cursor.getColumnIndex("_user_info_head_img"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(head)?"":head;
        }
        return TextUtils.isEmpty(head)?"":head;
    }

    /**
     * Treats the role column as a flag. An empty or missing role gives false, exactly "0" gives
     * false, and any other string gives true, so "1" or "2" returns true. The comparison is exact,
     * so " 0" with a leading space also returns true.
     */
    public synchronized boolean queryIsSupervise(){
        String role = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_role from user_info_table",null);
            while (cursor.moveToNext()){
                role = cursor.getString(cursor.getColumnIndex("_user_info_role"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(role)?false:!TextUtils.equals("0",role);
        }
        return TextUtils.isEmpty(role)?false:!TextUtils.equals("0",role);
    }
    /**
     * Returns the file service address as stored, or a built-in host:port string when the column
     * is empty or the read fails. queryFileServicePort parses its port from this same column.
     */
    public synchronized String queryFileService(){
        String serve = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_file_service from user_info_table",null);
            while (cursor.moveToNext()){
                serve = cursor.getString(cursor.getColumnIndex("_user_info_file_service"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(serve)?"203.0.113.10:1901":serve;
        }
        return TextUtils.isEmpty(serve)?"203.0.113.10:1901":serve;
    }
    /**
     * Takes the text after the first colon of the file service address as the port. Traced:
     * "h:2020" gives 2020, and a value with no colon gives 1901. An empty column becomes "1901",
     * which has no colon, so it also gives 1901.
     */
    public synchronized int queryFileServicePort(){
        String serve = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_file_service from user_info_table",null);
            while (cursor.moveToNext()){
                serve = cursor.getString(cursor.getColumnIndex("_user_info_file_service"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            // The failure path applies the same parsing to whatever was read before the exception,
            // or to the default if nothing was read.
            serve = TextUtils.isEmpty(serve)?"1901":serve;
            return !serve.contains(":")?1901:Integer.parseInt(serve.substring(serve.indexOf(":")+1,serve.length()));
        }
        serve = TextUtils.isEmpty(serve)?"1901":serve;
        // parseInt runs outside the try, so non-integer text after the colon, such as "h:" or
        // "h:80/x", throws NumberFormatException to the caller.
        return !serve.contains(":")?1901:Integer.parseInt(serve.substring(serve.indexOf(":")+1,serve.length()));
    }

    /**
     * Chat server address, falling back to the preferences helper's getChat_Service when the
     * column is empty, when there is no row, or on failure. The failure path returns that value
     * without checking it.
     */
    public synchronized String queryChatService(){
        String serve = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_chat_service from user_info_table",null);
            while (cursor.moveToNext()){
                serve = cursor.getString(cursor.getColumnIndex("_user_info_chat_service"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return App.getInstance().getAppComponent().preferencesHelper().getChat_Service();
        }
        return TextUtils.isEmpty(serve)?App.getInstance().getAppComponent().preferencesHelper().getChat_Service():serve;
    }

    /**
     * Alipay account as stored, or "" when absent or unreadable.
     */
    public synchronized String queryAlipayAccount() {
        String alipayAccount = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_alipay_account from user_info_table",null);
            while (cursor.moveToNext()){
                alipayAccount = cursor.getString(cursor.getColumnIndex("_user_info_alipay_account"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(alipayAccount)?"":alipayAccount;
        }
        return TextUtils.isEmpty(alipayAccount)?"":alipayAccount;
    }

    /**
     * Reads the column that saveUserInfo fills from getAlipayImg and updateAlipayAccount fills
     * from its second argument. Returns "" when absent.
     */
    public synchronized String queryAlipayReallyName() {
        String alipayReallyName = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_alipay_really_name from user_info_table",null);
            while (cursor.moveToNext()){
                alipayReallyName = cursor.getString(cursor.getColumnIndex("_user_info_alipay_really_name"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(alipayReallyName) ? "" : alipayReallyName;
        }
        return TextUtils.isEmpty(alipayReallyName)?"":alipayReallyName;
    }

    /**
     * Overwrites both Alipay columns on every profile row, with the same bounded self-retry as
     * updateBalance. Null arguments are written as SQL NULL, which the readers then turn into "".
     */
    public synchronized void updateAlipayAccount(String alipayAccount, String alipayReallyName) {
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            ContentValues values  = new ContentValues();
            values.put("_user_info_alipay_account", alipayAccount);
            values.put("_user_info_alipay_really_name", alipayReallyName);
            db.update("user_info_table",values,null,null);
            if (db!=null)db.close();
        }catch (Exception e){
            doSaveTimes++;
            if (doSaveTimes<5){
                updateAlipayAccount(alipayAccount, alipayReallyName);
            }else {
                doSaveTimes=0;
            }
            if (db!=null)db.close();
        }
        doSaveTimes=0;
    }

    /**
     * WeChat account as stored, or "" when absent or unreadable.
     */
    public synchronized String queryWxAccount() {
        String wxAccount = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_wx_account from user_info_table",null);
            while (cursor.moveToNext()){
                wxAccount = cursor.getString(cursor.getColumnIndex("_user_info_wx_account"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(wxAccount)?"":wxAccount;
        }
        return TextUtils.isEmpty(wxAccount)?"":wxAccount;
    }

    /**
     * WeChat image value from getWechatImg at save time or from updateWXAccount, or "" when
     * absent.
     */
    public synchronized String queryWxImg() {
        String wxImg = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_wx_img from user_info_table",null);
            while (cursor.moveToNext()){
                wxImg = cursor.getString(cursor.getColumnIndex("_user_info_wx_img"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(wxImg)?"":wxImg;
        }
        return TextUtils.isEmpty(wxImg)?"":wxImg;
    }

    /**
     * WeChat open id as stored, or "" when absent. The failure path applies the same empty check
     * to any partial value read.
     */
    public synchronized String queryWxOpenId() {
        String wxOpenId = null;
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT _user_info_wx_open_id from user_info_table",null);
            while (cursor.moveToNext()){
                wxOpenId = cursor.getString(cursor.getColumnIndex("_user_info_wx_open_id"));
            }
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }catch (Exception e){
            e.printStackTrace();
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
            return TextUtils.isEmpty(wxOpenId) ? "" : wxOpenId;
        }
        return TextUtils.isEmpty(wxOpenId)?"":wxOpenId;
    }

    /**
     * Writes all three WeChat columns together on every profile row and retries like
     * updateBalance. A caller changing only one value must pass the current values of the other
     * two, or they are overwritten.
     */
    public synchronized void updateWXAccount(String wxAccount, String wxImg, String wxOpenId) {
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            ContentValues values  = new ContentValues();
            values.put("_user_info_wx_account", wxAccount);
            values.put("_user_info_wx_img", wxImg);
            values.put("_user_info_wx_open_id", wxOpenId);
            db.update("user_info_table",values,null,null);
            if (db!=null)db.close();
        }catch (Exception e){
            doSaveTimes++;
            if (doSaveTimes<5){
                updateWXAccount(wxAccount, wxImg, wxOpenId);
            }else {
                doSaveTimes=0;
            }
            if (db!=null)db.close();
        }
        doSaveTimes=0;
    }

    /**
     * Deletes all rows from both tables and has no try, so exceptions reach the caller. It is not
     * synchronized itself: saveUserInfo calls it while holding the lock, and exitLoginWork calls
     * it without.
     */
    public void clearDataBase(){
        db = userInfoOpenHelp.getWritableDatabase();
        db.delete("user_info_table",null,null);
        db.delete("_user_coupon_table",null,null);
        if (db!=null)db.close();
    }

    public void exitLoginWork(Context context, boolean isS){
        // The logged-out flag is set first, before any local data is removed.
        App.getInstance().getAppComponent().preferencesHelper().setLoginState(false);
        // Uses getInstance rather than this, so the shared instance is cleared even when the
        // method is called on another instance.
        UserInfoManager.getInstance().clearDataBase();
        SystemFreemanager.getInstance().clearDataBase();
        MyCourseByTeachManager.getInstance().clearDataBase();
        // Socket content is cleared before the connections are stopped.
        SocketListManager.getInstance().clearSocketContent();
        SocketListManager.getInstance().StopAllSocketConnect();
        JoinPublicRoomChat.getJoinPublicRoomChat().Destory();
        // Only when isS is false does the method open the login screen with the given context.
        // Otherwise the caller decides where to go after logout.
        if (!isS)
            LoginActivity.start(context);
    }

    /**
     * Reads role from the private SharedPreferences file "user", which is a separate source from
     * the _user_info_role column read by queryUserType. A null context or a missing key gives "".
     */
    public static String getRole(Context context){
        if (context==null)
            return "";
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("role", "");
    }
}

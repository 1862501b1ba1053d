/*
 * Creates and maintains the local SQLite schema behind the "user_info_db" file: tables for the
 * logged-in user, coupons, gifts, courses, free quotas and keywords. SQLiteOpenHelper calls
 * onCreate on first open. It calls onUpgrade when the stored version is lower than the one passed
 * in; that method drops every table and rebuilds the same schema. Each column except the id is
 * VARCHAR, so numbers such as prices or balances are stored and read back as text.
 */
package com.sc.lk.education.db.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserInfoOpenHelp extends SQLiteOpenHelper {


    /**
     * The name, factory and version are passed straight to SQLiteOpenHelper. GiftManager passes
     * "user_info_db", null and the app version.
     */
    public UserInfoOpenHelp(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // CREATE TABLE IF NOT EXISTS lets onUpgrade call onCreate again without failing on a table
        // that survived the drops.
        String create_table_user_info = "CREATE TABLE IF NOT EXISTS user_info_table (" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +//主键
                "_user_info_uiid VARCHAR, " +//用户Id
                "_user_info_niId VARCHAR, " +//环信Id
                "_user_info_ticketid VARCHAR, " +//票据ID(凭证)
                "_user_info_nikename VARCHAR, " +//昵称
                "_user_info_head_img VARCHAR, " +//头像
                "_user_info_userpwd VARCHAR, " +//密码
                "_user_info_balance VARCHAR, " +//余额
                "_user_info_phone VARCHAR, " +//手机号
                "_user_info_sex VARCHAR, " +//性别
                "_user_info_age VARCHAR, " +//年龄
                "_user_info_birthday VARCHAR, " +//生日
                "_user_info_area VARCHAR, " +//区
                "_user_info_city VARCHAR, " +//市
                "_user_info_addr VARCHAR, " +//地址
                "_user_info_is_manager VARCHAR, " +//是否是机构管理员
                "_user_info_role VARCHAR, " +//用户角色
                "_user_info_shotdesc VARCHAR, " +//用户角色详细
                "_user_info_new_user VARCHAR, " +//是否是,新用户
                "_user_info_chat_service VARCHAR, " +//聊天服务器
                "_user_info_fdfs_service VARCHAR, " +//存储服务器
                "_user_info_file_service VARCHAR, " +//文件服务器
                "_user_info_alipay_account VARCHAR, " +// 关联支付宝帐号
                "_user_info_alipay_really_name VARCHAR, " +// 关联支付宝真实姓名
                "_user_info_wx_account VARCHAR, " +// 关联微信帐号名
                "_user_info_wx_img VARCHAR, " +// 关联微信帐号头像
                "_user_info_wx_open_id VARCHAR " + // 微信openid
                ")";
        // Each execSQL here runs one statement, so every table needs its own call.
        db.execSQL(create_table_user_info);

        // Coupon amounts and thresholds are VARCHAR, so any numeric comparison has to convert them
        // from text first.
        String create_table_user_coupon = "CREATE TABLE IF NOT EXISTS _user_coupon_table (" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +//主键
                "_user_coupon_uiid VARCHAR, " +//用户id
                "_user_coupon_suc_id VARCHAR, " +//券ID
                "_user_coupon_nc_id VARCHAR, " +//myNc
                "_user_coupon_nc_scope VARCHAR, " +//适用范围
                "_user_coupon_user_floor VARCHAR, " +//商品价格在多少
                "_user_coupon_user_condition VARCHAR, " +//达到多少可使用
                "_user_coupon_suc_money VARCHAR, " +//券金额
                "_user_coupon_suc_remark VARCHAR, " +//备注
                "_user_coupon_nc_name VARCHAR, " +//券名称
                "_user_coupon_valid_date VARCHAR, " +//有效期
                "_user_coupon_nc_type VARCHAR, " +//券类型
                "_user_coupon_suc_status VARCHAR " +//券状态
                ")";
        db.execSQL(create_table_user_coupon);

        // GiftManager writes the gift's own id, not a user id, into _user_gift_uiid, and reads it
        // back from there.
        String user_gift_table = "CREATE TABLE IF NOT EXISTS _user_gift_table (" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +//主键
                "_user_gift_uiid VARCHAR, " +//礼物ID
                "_user_gift_img VARCHAR, " +//礼物图片
                "_user_gift_name VARCHAR, " +//礼物名称
                "_user_gift_price VARCHAR, " +//礼物价格
                "_user_gift_status VARCHAR " +//类型
                ")";
        db.execSQL(user_gift_table);

        // Course begin, end and create times are stored as text in whatever format the caller
        // supplies.
        String my_course_table = "CREATE TABLE IF NOT EXISTS _my_course_table (" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +//主键
                "_my_course_id VARCHAR, " +//id
                "_my_course_name VARCHAR, " +//课程名称
                "_my_course_assist_id VARCHAR, " +//辅导ID
                "_my_course_begin_time VARCHAR, " +//开课时间
                "_my_course_end_time VARCHAR, " +//结课时间
                "_my_course_cover_img VARCHAR, " +//封面图片
                "_my_course_price VARCHAR, " +//价格
                "_my_course_marking_price VARCHAR, " +//市场价
                "_my_course_doit_status VARCHAR, " +//课程状态
                "_my_course_is_check VARCHAR, " +//是否待审
                "_my_course_tiid VARCHAR, " +//讲师id
                "_my_course_niid VARCHAR, " +//教游id
                "_my_course_qrcode VARCHAR, " +//邀请二维码
                "_my_course_qrcode_des VARCHAR, " +//二维码描述
                "_my_course_headimg VARCHAR, " +//讲师头像
                "_my_course_creat_time VARCHAR, " +//创建时间
                "_my_course_nikename VARCHAR, " +//讲师昵称
                "_my_course_student_total VARCHAR, " +//学生数量
                "_my_course_has_cpi_total VARCHAR, " +//购买数量
                "_my_course_tags VARCHAR, " +//标签
                "_my_course_type VARCHAR, " +//课程类型
                "_my_course_cju_type VARCHAR " +//加入类型
                ")";
        db.execSQL(my_course_table);

        // The table holds sent and remaining totals for flow, storage and short messages. It has
        // no user column, so it cannot tell users apart.
        String system_free_table = "CREATE TABLE IF NOT EXISTS _system_free_table (" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +//主键
                "_system_free_send_flow VARCHAR, " +//已发流量
                "_system_free_send_memory VARCHAR, " +//已发存储空间
                "_system_free_send_shot_msg VARCHAR, " +//已发短信
                "_system_free_remain_flow VARCHAR, " +//剩余流量
                "_system_free_remain_memory VARCHAR, " +//剩余存储空间
                "_system_free_remain_shot_msg VARCHAR " +//剩余短信数量
                ")";
        db.execSQL(system_free_table);

        // The table is named _keywords_id and also has a column named _keywords_id. The DROP in
        // onUpgrade refers to the table.
        String create_keywords = "CREATE TABLE IF NOT EXISTS _keywords_id (" +
                "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +//主键
                "_keywords_id VARCHAR, " +//keywordsId
                "_keywords_content VARCHAR, " +//内容
                "_keywords_status VARCHAR " +//状态
                ")";
        db.execSQL(create_keywords);
    }

    /**
     * Any version increase wipes all six tables regardless of oldVersion and newVersion, so cached
     * data is lost and must be fetched again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop list must match the tables created in onCreate. A table left out here would
        // keep its old schema, because the create statements skip existing tables.
        db.execSQL("DROP TABLE IF EXISTS " + "user_info_table");
        db.execSQL("DROP TABLE IF EXISTS " + "_user_coupon_table");
        db.execSQL("DROP TABLE IF EXISTS " + "_user_gift_table");
        db.execSQL("DROP TABLE IF EXISTS " + "_my_course_table");
        db.execSQL("DROP TABLE IF EXISTS " + "_system_free_table");
        db.execSQL("DROP TABLE IF EXISTS " + "_keywords_id");
        // The tables are rebuilt immediately, so the database is never left without its schema
        // after an upgrade.
        onCreate(db);
    }

    /**
     * The default SQLiteOpenHelper.onDowngrade throws an SQLiteException, so opening with a lower
     * version than the stored one fails.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

}

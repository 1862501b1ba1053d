/*
 * Stores the teacher-course list from the course request in the _my_course_table SQLite table
 * through UserInfoOpenHelp, and reads it back as CourseListBean objects. A save replaces
 * everything: the table is emptied, then each bean is inserted with one column per field, and null
 * or empty values are written as "". A query maps every row back through the same column names. A
 * new bean field therefore needs a matching put in the save and a matching set in the query. Each
 * method opens the database itself and closes it before it returns.
 */
package com.sc.lk.education.db.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sc.lk.education.App;
import com.sc.lk.education.db.user.UserInfoOpenHelp;
import com.sc.lk.education.model.http.response.ResponseCourseList;

import java.util.ArrayList;
import java.util.List;

public class MyCourseByTeachManager {
    private UserInfoOpenHelp userInfoOpenHelp;//数据库帮助类
    private SQLiteDatabase db;//数据库实例
    /**
     * The one shared instance, created on the first getInstance call from the application context.
     */
    private static MyCourseByTeachManager dbhelper;
    private int doSaveTimes = 0;
    public static synchronized MyCourseByTeachManager getInstance() {
        if (dbhelper == null)
            dbhelper = new MyCourseByTeachManager(App.getInstance());
        return dbhelper;
    }

    public MyCourseByTeachManager(Context context) {
        // The database name is "user_info_db", and its version follows the app version from App.
        userInfoOpenHelp = new UserInfoOpenHelp(context, "user_info_db", null, App.getInstance().getVersion());
    }


    /**
     * 数据加入数据库
     */
    public  void saveMyCourseInfoByTeach(List<ResponseCourseList.CourseListBean> dataBeanList) {
        // The clear runs before the try. If the list is null or a later step throws, the table is
        // left empty or holds only the rows inserted before the failure.
        clearDataBase();
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            // Each bean becomes one row. There is no surrounding transaction, so rows already
            // inserted stay if a later one throws.
            for (ResponseCourseList.CourseListBean courseListBean : dataBeanList) {
                ContentValues values = new ContentValues();
                // Every field follows the same rule. For example, a course with a null ciName is
                // stored with "" in _my_course_name and reads back as "", not null.
                values.put("_my_course_id", TextUtils.isEmpty(courseListBean.getCiId()) ? "" : courseListBean.getCiId());
                values.put("_my_course_name", TextUtils.isEmpty(courseListBean.getCiName()) ? "" : courseListBean.getCiName());
                values.put("_my_course_assist_id", TextUtils.isEmpty(courseListBean.getAssistId()) ? "" : courseListBean.getAssistId());
                values.put("_my_course_begin_time", TextUtils.isEmpty(courseListBean.getCiBeginTime()) ? "" : courseListBean.getCiBeginTime());
                values.put("_my_course_end_time", TextUtils.isEmpty(courseListBean.getCiEndTime()) ? "" : courseListBean.getCiEndTime());
                values.put("_my_course_cover_img", TextUtils.isEmpty(courseListBean.getCiCoverImg()) ? "" : courseListBean.getCiCoverImg());
                values.put("_my_course_price", TextUtils.isEmpty(courseListBean.getCiPrice()) ? "" : courseListBean.getCiPrice());
                values.put("_my_course_marking_price", TextUtils.isEmpty(courseListBean.getMarkingPrice()) ? "" : courseListBean.getMarkingPrice());
                values.put("_my_course_doit_status", TextUtils.isEmpty(courseListBean.getCourseDoitStatus()) ? "" : courseListBean.getCourseDoitStatus());
                values.put("_my_course_is_check", TextUtils.isEmpty(courseListBean.getIsCheck()) ? "" : courseListBean.getIsCheck());
                values.put("_my_course_tiid", TextUtils.isEmpty(courseListBean.getTiId()) ? "" : courseListBean.getTiId());
                values.put("_my_course_niid", TextUtils.isEmpty(courseListBean.getNiId()) ? "" : courseListBean.getNiId());
                values.put("_my_course_qrcode", TextUtils.isEmpty(courseListBean.getCiQrcode()) ? "" : courseListBean.getCiQrcode());
                values.put("_my_course_qrcode_des", TextUtils.isEmpty(courseListBean.getCiQrcodeDesc()) ? "" : courseListBean.getCiQrcodeDesc());
                values.put("_my_course_headimg", TextUtils.isEmpty(courseListBean.getHeadimg()) ? "" : courseListBean.getHeadimg());
                values.put("_my_course_creat_time", TextUtils.isEmpty(courseListBean.getCreateTime()) ? "" : courseListBean.getCreateTime());
                values.put("_my_course_nikename", TextUtils.isEmpty(courseListBean.getNickName()) ? "" : courseListBean.getNickName());
                values.put("_my_course_student_total", TextUtils.isEmpty(courseListBean.getStudentTotal()) ? "" : courseListBean.getStudentTotal());
                values.put("_my_course_has_cpi_total", TextUtils.isEmpty(courseListBean.getHasCpiTotal()) ? "" : courseListBean.getHasCpiTotal());
                values.put("_my_course_tags", TextUtils.isEmpty(courseListBean.getCiTags()) ? "" : courseListBean.getCiTags());
                values.put("_my_course_type", TextUtils.isEmpty(courseListBean.getCiType()) ? "" : courseListBean.getCiType());
                values.put("_my_course_cju_type", TextUtils.isEmpty(courseListBean.getCjuType()) ? "" : courseListBean.getCjuType());
                // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing,
                // so such a row is skipped without reaching the catch.
                db.insert("_my_course_table", null, values);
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
    public List<ResponseCourseList.CourseListBean> queryMyCourseListByTeach() {
        // Builds a new list on each call. It is empty when the table has no rows or the first read
        // fails.
        List<ResponseCourseList.CourseListBean> courseListBeanList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = userInfoOpenHelp.getWritableDatabase();
            cursor = db.rawQuery("SELECT * from _my_course_table", null);
            while (cursor.moveToNext()) {
                // CourseListBean is an inner class, so each bean needs an enclosing
                // ResponseCourseList instance to be created.
                ResponseCourseList.CourseListBean courseListBean = new ResponseCourseList().new CourseListBean();
                // Columns are looked up by name. A missing column gives index -1, and getString
                // then throws; the catch below handles that, and the rows read so far are still
                // returned.
                courseListBean.setCiId(cursor.getString(cursor.getColumnIndex("_my_course_id")));
                courseListBean.setCiName(cursor.getString(cursor.getColumnIndex("_my_course_name")));
                courseListBean.setAssistId(cursor.getString(cursor.getColumnIndex("_my_course_assist_id")));
                courseListBean.setCiBeginTime(cursor.getString(cursor.getColumnIndex("_my_course_begin_time")));
                courseListBean.setCiEndTime(cursor.getString(cursor.getColumnIndex("_my_course_end_time")));
                courseListBean.setCiCoverImg(cursor.getString(cursor.getColumnIndex("_my_course_cover_img")));
                courseListBean.setCiPrice(cursor.getString(cursor.getColumnIndex("_my_course_price")));
                courseListBean.setMarkingPrice(cursor.getString(cursor.getColumnIndex("_my_course_marking_price")));
                courseListBean.setCourseDoitStatus(cursor.getString(cursor.getColumnIndex("_my_course_doit_status")));
                courseListBean.setIsCheck(cursor.getString(cursor.getColumnIndex("_my_course_is_check")));
                courseListBean.setTiId(cursor.getString(cursor.getColumnIndex("_my_course_tiid")));
                courseListBean.setNiId(cursor.getString(cursor.getColumnIndex("_my_course_niid")));
                courseListBean.setCiQrcode(cursor.getString(cursor.getColumnIndex("_my_course_qrcode")));
                courseListBean.setCiQrcodeDesc(cursor.getString(cursor.getColumnIndex("_my_course_qrcode_des")));
                courseListBean.setHeadimg(cursor.getString(cursor.getColumnIndex("_my_course_headimg")));
                courseListBean.setCreateTime(cursor.getString(cursor.getColumnIndex("_my_course_creat_time")));
                courseListBean.setNickName(cursor.getString(cursor.getColumnIndex("_my_course_nikename")));
                courseListBean.setStudentTotal(cursor.getString(cursor.getColumnIndex("_my_course_student_total")));
                courseListBean.setHasCpiTotal(cursor.getString(cursor.getColumnIndex("_my_course_has_cpi_total")));
                courseListBean.setCiTags(cursor.getString(cursor.getColumnIndex("_my_course_tags")));
                courseListBean.setCiType(cursor.getString(cursor.getColumnIndex("_my_course_type")));
                courseListBean.setCjuType(cursor.getString(cursor.getColumnIndex("_my_course_cju_type")));
                // Rows are added in the order the query returns them; no sort is applied.
                courseListBeanList.add(courseListBean);
            }
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        } catch (Exception e) {
            // After a failure, the cursor and database are closed here instead, and the partly
            // filled list is returned rather than an exception.
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return courseListBeanList;
    }
    /**
     * Deletes every row in _my_course_table and closes the database. saveMyCourseInfoByTeach calls
     * it first, so each save starts from an empty table.
     */
    public void clearDataBase() {
        db = userInfoOpenHelp.getWritableDatabase();
        db.delete("_my_course_table", null, null);
        if (db != null)
            db.close();
    }
}

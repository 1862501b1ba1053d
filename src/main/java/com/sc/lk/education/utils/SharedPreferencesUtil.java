/*
 * Edits the "coursePwd" preferences, which hold a set of accounts under "allAccounts" and, for
 * each account, keys "<account>Pwd" and "<account>NickName", plus the last login account.
 */
package com.sc.lk.education.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 登录缓存 ("coursePwd") 的维护
 */
public class SharedPreferencesUtil {

    /**
     * 删除缓存的课程口令账号: 课程号本身或 "课程号(学)" / "课程号(教)" 记录, 连同其口令与昵称
     */
    public static void deleteCourse(Activity activity, String courseNumber) {
        SharedPreferences settings = activity.getSharedPreferences("coursePwd", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The set from getStringSet must not be modified, so a copy is taken to edit.
        Set<String> sets = new HashSet<>(settings.getStringSet("allAccounts", new HashSet<String>()));
        String lastAccount = settings.getString("lastLoginAccount", "");
        // The loop walks a second copy, so removing from sets while iterating cannot throw
        // ConcurrentModificationException.
        for (String account : new HashSet<>(sets)) {
            // For example, courseNumber "123" matches "123" and "123(学)" but not "1234", because a
            // prefix only counts when followed by "(".
            if (account.equals(courseNumber) || account.startsWith(courseNumber + "(")) {
                sets.remove(account);
                editor.remove(account + "Pwd");
                editor.remove(account + "NickName");
                if (account.equals(lastAccount)) {
                    editor.remove("lastLoginAccount");
                }
            }
        }
        editor.putStringSet("allAccounts", sets);
        // commit writes to disk synchronously, on the calling thread.
        editor.commit();
    }
}

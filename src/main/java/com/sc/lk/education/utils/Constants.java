/*
 * Shared constants for the app: video quality and format codes, storage paths, integer request,
 * state and type codes, key strings, input-check regexes, and the database, table and column names
 * for the local user, course, free-quota, coupon, gift and keyword tables. Almost everything is a
 * fixed literal; only the path strings are built, once, when the class is first loaded.
 * KeyWordsUtils reads PAGE and ROWS from here to size its keyword query. Many int groups reuse the
 * same small numbers, so a value only means something inside its own group.
 */
package com.sc.lk.education.utils;

import android.os.Environment;

import com.sc.lk.education.App;

import java.io.File;

public class Constants {
    /**
     * Quality codes are plain strings. Callers compare against these exact values, so changing a
     * value changes what is matched, not just a label.
     */
    public static final String VIDEO_QUALITY_HIGH = "OD";//原画
    public static final String VIDEO_QUALITY_MIDDLE = "LD";//高清
    public static final String VIDEO_QUALITY_LOW = "FD";//标清

    public static final String VIDEO_FORMAT = "mp4";//视频格式

    /**
     * Built in the static initializer from Environment.getExternalStorageDirectory(), so the path
     * is fixed for the life of the process even if storage state changes later.
     */
    public static final String PATH_SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.sc.e21education.file";
    /**
     * Same as PATH_SDCARD_ROOT with a trailing separator, so callers can append a file name
     * directly.
     */
    public static final String PATH_SDCARD = PATH_SDCARD_ROOT + File.separator;
    /**
     * Evaluated at class load through App.getInstance().getCacheDir(), so the App instance must
     * already be available the first time any member of Constants is touched; otherwise class
     * initialisation fails and every constant becomes unusable.
     */
    public static final String PATH_DATA = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    /**
     * Nests under PATH_DATA, giving <cacheDir>/data/NetCache.
     */
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";

    /**
     * Not final, so any code can set it at runtime; readers see whatever was last assigned, and
     * false until something sets it.
     */
    public static boolean isPad = false;//判断当前设备是否是平板

    /**
     * Holds the same string as TABLE_KEYWORDS_ID below, so code using either one refers to the
     * same name.
     */
    public static final String DB_KEYWORDS_TABLE_NAME = "_keywords_id";//聊天关键字id

    public static final String CLASSROOM_STOP = "stop";//老师退出班课，停止上课
    public static final String CLASSROOM_START = "start";//老师开始上课，上课中

    /**
     * PAGE is the first page index sent to list queries; getKeyWords pairs PAGE with ROWS, so one
     * call asks for page 1 with up to 1000 rows.
     */
    public static final int PAGE = 1;
    /**
     * The value is 10, not 5; callers get 10 rows per page.
     */
    public static final int ROWS5 = 10;
    public static final int ROWS20 = 20;
    public static final int ROWS = 1000;

    //权限及页面请求码
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_EXTERNAL_STORAGE = 2;
    public static final int REQUEST_CODE_READ_CONRACTS = 3;
    public static final int REQUEST_CODE_RECODE_AUDIO = 4;
    public static final int REQUEST_CODE_LOCATION=6;
    public static final int REQUEST_CODE_CRECORD=5;
    public static final int REQUEST_CODE_FOR_RESULT = 7;
    public static final int REQUEST_CODE_FOR_RESULT1 = 8;
    public static final int REQUEST_CODE_FOR_RESULT2 = 9;
    public static final int REQUEST_CODE_FOR_RESULT3 = 16;
    public static final int REQUEST_CODE_FOR_RESULT4 = 17;
    public static final int REQUEST_CODE_FOR_RESULT5 = 18;

    //录音状态
    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_TO_CANCEL = 3;
    public static final int STATE_WANT_TO_PLAY = 4;

    //通知模板
    public static final int NOTIFICATION_TEMPLE = 1;
    public static final int TUI_GUANG_TEMPLE = 3;

    /**
     * Key strings for passing values between components. Sender and receiver must use the same
     * constant, because lookups match the string value, not the field name.
     */
    public static final String EXTRA_BEAN = "key_bean";
    public static final String EXTRA_DATA1 = "key1";
    public static final String EXTRA_DATA2 = "key2";
    public static final String EXTRA_DATA3 = "key3";
    public static final String EXTRA_DATA4 = "key4";
    public static final String EXTRA_DATA5 = "key5";
    public static final String EXTRA_DATA6 = "key6";
    public static final String EXTRA_DATA7 = "key7";
    public static final String EXTRA_DATA8 = "key8";
    public static final String EXTRA_DATA9 = "key9";
    public static final String EXTRA_DATA10= "key10";

//    登录，注册
    public static final int AUTH_OLD = 3;
    public static final int AUTH_NEW = 4;

    public static final int AUTH_OLD_CHECK = 5;
    public static final int AUTH_NEW_CHECK = 6;

    public static final int WORD_LOGIN = 7;
    public static final int ACCOUNT_LOGIN = 8;

    public static final int ORDER_FINISH = 9;
    public static final int ORDER_UNFINISH = 10;

    public static final int FRIEND_SELECT = 11;
    public static final int FRIEND_DELETE = 12;
    public static final int FRIEND_ADD = 13;
    public static final int FRIEND_REMOVE = 14;

    public static final int CHATING_SINGLE = 15;
    public static final int CHATING_MULTI = 16;

    //   分享
    public static final int SHARE_QQ = 17;
    public static final int SHARE_WEIXIN = 18;

    public static final int REVOCATION_CHAT = 19;
    public static final int DELET_CHAT = 20;

    public static final String QQ_SHARE_APP_ID="YOUR_QQ_APP_ID";
    public static final String WEIXIN_PAY_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * Payment types and binding types both start at 1, so WEIXIN_PAY (2) equals ALIPAY_BIND (2);
     * only compare within the matching group.
     */
    public static final int YUE_PAY = 1;
    public static final int WEIXIN_PAY = 2;
    public static final int ALIPAY_PAY = 3;
    public static final int WEIXIN_BIND = 1;
    public static final int ALIPAY_BIND = 2;

    /**
     * Listeners match on these string values. The field BC_REMOVE_MULTI_CHAT_SUCCESS carries
     * "remove_friend_success", so listeners must use that exact string.
     */
    public static final String BC_ADD_FRIEND_SUCCESS="add_friend_success";//添加好友
    public static final String BC_REMOVE_MULTI_CHAT_SUCCESS="remove_friend_success";//移除好友
    public static final String BC_BUY_COURSE_SUCCESS="buy_course_success";//购买课程
    public static final String BC_BUY_SOUCE_SUCCESS="buy_source_success";//购买资源
    public static final String BC_RECHARGE_SUCCESS="recharge_success";//充值成功

    /**
     * Key strings looked up by value. Renaming a field is harmless; changing its string value is
     * not.
     */
    public static final String SP_NIID = "niId";
    public static final String SP_USER_ID = "user_id";
    public static final String SP_LOGIN_STATE = "login_state";
    public static final String SP_VERSION_STATE = "version_state";
    public static final String SP_CHAT_SERVICE = "chat_service";

    /**
     * Picture and cut codes reuse 1–4, the same numbers as REQUEST_CODE_CAMERA and the recording
     * states.
     */
    public static final int TAKE_PICTURE = 1;
    public static final int TAKE_PHOTO = 2;
    public static final int TAKE_PHOTO_REQUEST_CUT = 3;
    public static final int TAKE_PHOTO_REQUEST_CUTBY = 4;

    /**
     * Character class for a single CJK unified ideograph in the range U+4E00–U+9FA5. It matches
     * one character, so use find() to test whether a string contains one; matches() only succeeds
     * on a one-character string. These regex fields are not final and can be reassigned.
     */
    public static String CHINESE = "[\u4e00-\u9fa5]";
    /**
     * A character class of ASCII and full-width punctuation. As a class it matches exactly one
     * character, so "a!b" is caught by find() but fails matches().
     */
    public static String SPECIAL_CHAR = "[`~☆★!@#$%^&*()+=|{}':;,\\[\\]》·.<>/?~！ @#￥%……（）——+|{}【】‘；：”“’。，、？]";
    /**
     * Anchored pattern: a 1, then one of 3/4/5/7/8, then exactly nine digits, so 11 digits in
     * total. For example, 13812345678 matches, while 16812345678 (second digit 6) and 1381234567
     * (ten digits) do not.
     */
    public static String CPHONE = "^1(3|4|5|7|8)\\d{9}$";

    /**
     * The database name and table names used for local storage. Changing any of these strings
     * changes which database or table the storage code opens.
     */
    public static final String DB_USER_INFO_NAME = "user_info_db";
    public static final String DB_USER_INFO_TABLE_NAME = "user_info_table";
    public static final String DB_MY_COURSE_TABLE_NAME = "_my_course_table";
    public static final String DB_SYSTEM_FREE_TABLE_NAME = "_system_free_table";
    public static final String DB_USER_COUPON_TABLE_NAME = "_user_coupon_table";
    public static final String DB_USER_GIFT_TABLE_NAME = "_user_gift_table";

    /**
     * Column names for the user-info table. Columns are found by these string values, so a value
     * change is a schema change. The Java field names do not always match the stored strings:
     * SHORTDESC maps to "_user_info_shotdesc".
     */
    public static final String TABLE_USER_INFO_NIID = "_user_info_niId";
    public static final String TABLE_USER_INFO_UIID = "_user_info_uiid";
    public static final String TABLE_USER_INFO_USERPWD = "_user_info_userpwd";
    public static final String TABLE_USER_INFO_NIKE_NAME = "_user_info_nikename";
    public static final String TABLE_USER_INFO_PHONE = "_user_info_phone";
    public static final String TABLE_USER_INFO_HOME_ADDR = "_user_info_addr";
    public static final String TABLE_USER_INFO_ALIPAY_ACCOUNT = "_user_info_alipay_account";
    public static final String TABLE_USER_INFO_ALIPAY_REALLY_NAME = "_user_info_alipay_really_name";
    public static final String TABLE_USER_INFO_WX_IMG = "_user_info_wx_img";
    public static final String TABLE_USER_INFO_WX_OPEN_ID = "_user_info_wx_open_id";
    public static final String TABLE_USER_INFO_WX_ACCOUNT = "_user_info_wx_account";
    public static final String TABLE_USER_INFO_SEX = "_user_info_sex";
    public static final String TABLE_USER_INFO_AGE = "_user_info_age";
    public static final String TABLE_USER_INFO_BIRTHDAY = "_user_info_birthday";
    public static final String TABLE_USER_INFO_SHORTDESC = "_user_info_shotdesc";
    public static final String TABLE_USER_INFO_AREA = "_user_info_area";
    public static final String TABLE_USER_INFO_CITY = "_user_info_city";
    public static final String TABLE_USER_INFO_HEAD_IMG = "_user_info_head_img";
    public static final String TABLE_USER_INFO_TICKETID = "_user_info_ticketid";
    public static final String TABLE_USER_INFO_BALANCE = "_user_info_balance";
    public static final String TABLE_USER_INFO_ROLE = "_user_info_role";
    public static final String TABLE_USER_INFO_IS_MANAGER = "_user_info_is_manager";
    public static final String TABLE_USER_INFO_NEW_USER = "_user_info_new_user";
    public static final String TABLE_USER_INFO_FDFS_SERVICE = "_user_info_fdfs_service";//表格中fdfsService
    public static final String TABLE_USER_INFO_CHAT_SERVICE = "_user_info_chat_service";//表格中ChatService
    public static final String TABLE_USER_INFO_FILE_SERVICE = "_user_info_file_service";//表格中fileService

    /**
     * Column names for the my-course table. PRICE and MARKING_PRICE are separate columns: the
     * original price and the crossed-out (marked) price.
     */
    public static final String TABLE_MY_COURSE_ID = "_my_course_id";
    public static final String TABLE_MY_COURSE_ASSIST_ID = "_my_course_assist_id";
    public static final String TABLE_MY_COURSE_TIID = "_my_course_tiid";
    public static final String TABLE_MY_COURSE_NIID = "_my_course_niid";
    public static final String TABLE_MY_COURSE_NIKE_NAME = "_my_course_nikename";
    public static final String TABLE_MY_COURSE_QRCODE = "_my_course_qrcode";
    public static final String TABLE_MY_COURSE_HEAD_IMG = "_my_course_headimg";
    public static final String TABLE_MY_COURSE_NAME = "_my_course_name";
    public static final String TABLE_MY_COURSE_COVER_IMG = "_my_course_cover_img";
    public static final String TABLE_MY_COURSE_HAS_CPI_TOTAL = "_my_course_has_cpi_total";
    public static final String TABLE_MY_COURSE_PRICE = "_my_course_price";//原价
    public static final String TABLE_MY_COURSE_MARKING_PRICE = "_my_course_marking_price";//划线价
    public static final String TABLE_MY_COURSE_BEGIN_TIME = "_my_course_begin_time";
    public static final String TABLE_MY_COURSE_END_TIME = "_my_course_end_time";
    public static final String TABLE_MY_COURSE_QRCODE_DES = "_my_course_qrcode_des";
    public static final String TABLE_MY_COURSE_TAGS = "_my_course_tags";
    public static final String TABLE_MY_COURSE_STUDENT_TOTAL = "_my_course_student_total";
    public static final String TABLE_MY_COURSE_DOIT_STATUS = "_my_course_doit_status";
    public static final String TABLE_MY_COURSE_CJU_TYPE = "_my_course_cju_type";
    public static final String TABLE_MY_COURSE_TYPE = "_my_course_type";
    public static final String TABLE_MY_COURSE_IS_CHECK = "_my_course_is_check";
    public static final String TABLE_MY_COURSE_CREAT_TIME = "_my_course_creat_time";

    /**
     * Column names for the free-quota table, kept as send/remain pairs for flow, memory and short
     * messages.
     */
    public static final String TABLE_SYSTEM_FREE_FLOW_SEND = "_system_free_send_flow";
    public static final String TABLE_SYSTEM_FREE_FLOW_REMAIN = "_system_free_remain_flow";
    public static final String TABLE_SYSTEM_FREE_MEMORY_SEND = "_system_free_send_memory";
    public static final String TABLE_SYSTEM_FREE_MEMORY_REMAIN = "_system_free_remain_memory";
    public static final String TABLE_SYSTEM_FREE_SHOT_MSG_REMAIN = "_system_free_remain_shot_msg";
    public static final String TABLE_SYSTEM_FREE_SHOT_MSG_SEND = "_system_free_send_shot_msg";

    /**
     * Column names for the coupon table. NC_ and SUC_ prefixes are kept as they appear in the
     * stored names.
     */
    public static final String TABLE_USER_COUPON_UIID="_user_coupon_uiid";
    public static final String TABLE_USER_COUPON_NC_ID="_user_coupon_nc_id";
    public static final String TABLE_USER_COUPON_SUC_ID="_user_coupon_suc_id";
    public static final String TABLE_USER_COUPON_NC_NAME="_user_coupon_nc_name";
    public static final String TABLE_USER_COUPON_SUC_MONEY="_user_coupon_suc_money";
    public static final String TABLE_USER_COUPON_NC_TYPE="_user_coupon_nc_type";
    public static final String TABLE_USER_COUPON_NC_SCOPE="_user_coupon_nc_scope";
    public static final String TABLE_USER_COUPON_NC_USER_CONDITION="_user_coupon_user_condition";
    public static final String TABLE_USER_COUPON_NC_USER_FlOOR = "_user_coupon_user_floor";
    public static final String TABLE_USER_COUPON_VALIDDATE = "_user_coupon_valid_date";
    public static final String TABLE_USER_COUPON_SUC_STATUS="_user_coupon_suc_status";
    public static final String TABLE_USER_COUPON_SUC_REMARK="_user_coupon_suc_remark";

    /**
     * TABLE_USER_GIFT_ID maps to the stored name "_user_gift_uiid".
     */
    public static final String TABLE_USER_GIFT_ID="_user_gift_uiid";
    public static final String TABLE_USER_GIFT_NAME="_user_gift_name";
    public static final String TABLE_USER_GIFT_IMG="_user_gift_img";
    public static final String TABLE_USER_GIFT_PRICE="_user_gift_price";
    public static final String TABLE_USER_GIFT_STATUS = "_user_gift_status";

    /**
     * Keyword columns. The id column shares its string with DB_KEYWORDS_TABLE_NAME.
     */
    public static final String TABLE_KEYWORDS_ID="_keywords_id";
    public static final String TABLE_KEYWORDS_CONTENT="_keywords_content";
    public static final String TABLE_KEYWORDS_STATUS = "_keywords_status";

}

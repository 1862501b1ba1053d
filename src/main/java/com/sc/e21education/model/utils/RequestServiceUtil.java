/*
 * Holds public static final String constants that name remote services, grouped by feature in the
 * same way as the method constants in RequestMethodUtil. Some values repeat: "course" is used by
 * REQUEST_SERVICE_CLASS and REQUEST_COURSE, and "courseComment" by REQUEST_COURSE_DETAIL and
 * REQUEST_COURSE_EVALUATE.
 */
package com.sc.e21education.model.utils;

/**
 * 服务目录
 */
public class RequestServiceUtil {

    /**
     * 获取授权码的服务
     */
    public static final String REQUEST_AUTHCODE = "sysCode";

    /**
     * 用户服务
     */
    public static final String REQUEST_USER = "user";

    /**
     * 机构服务
     */
    public static final String REQUEST_ORGANIZATION = "ujnInfo";


    /**
     * 群聊服务_课程服务
     */
    public static final String REQUEST_SERVICE_CLASS = "course";

    /**
     * 单人或者多人聊天服务
     */
    public static final String REQUEST_CHAT_MULT_TEMP = "courseChat"; // 群聊
    /**
     * The two chat names also exist in RequestMethodUtil, holding "queryChatRecordByTime" and
     * "queryList" there. Qualify each use with its class name, because statically importing both
     * classes makes the short names ambiguous.
     */
    public static final String REQUEST_CHAT_SINGLE_TEMP = "friendChat"; // 好友聊天

    /**
     * 赠送礼物服务
     */
    public static final String REQUEST_GIFT_TEMP = "giftInfo";

    /**
     * 课程评价标签服务
     */
    public static final String REQUEST_COURSE_EVALUATE_TAG = "systemTags";

    /**
     * 分享口令查询课程服务
     */
    public static final String REQUEST_COURSE = "course";

    /**
     * 申课服务
     */
    public static final String REQUEST_APPLY_COURSE = "courseApply";


    /**
     * 课程目标服务
     */
    public static final String REQUEST_COURSE_DETAIL = "courseComment";

    // 课程评论

    public static final String REQUEST_COURSE_EVALUATE = "courseComment";

    /**
     * 课程众筹服务
     */
    public static final String REQUEST_COURSE_JOIN = "courseJoinUser";

    /**
     * 手机短信服务
     */
    public static final String REQUEST_MSG_TEMP = "shortMsg";

    /**
     * 消息热词服务
     */
    public static final String REQUEST_KEY_WORDS = "keywords";

    // 订单服务
    public static final String REQUEST_ORDER = "orders";

    // 系统新闻服务
    public static final String REQUEST_NEWS = "notice";

    // 行为服务
    public static final String REQUEST_EVALUATE_BEHAVIOR = "courseBehavior";

    // 优惠券列表
    public static final String REQUEST_COUPON_LIST = "coupon";

    // 查找或者修改课程目标、学习困惑
    public static final String REQUEST_USER_ASSIST_INFO = "organization";

    // 云资源
    public static final String REQUEST_CLOUD_RESOURCE = "fileResource";

    // 统一钱包服务
    public static final String REQUEST_INCOME = "income";

    // 课堂进度服务
    public static final String REQUEST_CHECK_IN = "courseCheckin";
}

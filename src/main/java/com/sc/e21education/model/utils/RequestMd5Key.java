package com.sc.e21education.model.utils;

/**
 * 计算MD5值时的字符串
 */
public class RequestMd5Key {

    /**
     * 聊天密钥
     */
    public static final String CHATTING_KEY = "CS";

    /**
     * 系统管理的密钥
     */
    public static final String SYSTEM_KEY = "CDS";

    /**
     * 用户管理的密钥
     */
    public static final String USER_KEY = "AAS";

    /**
     * 资源管理的密钥
     */
    public static final String CLOUD_RESOURCE_KEY = "FMS";

    /**
     * 房间管理的密钥
     */
    public static final String ROOM_KEY = "RMS";

    /**
     * 课程管理的密钥
     */
    public static final String COURSE_KEY = "RMS";

    /**
     * 优惠券管理密钥
     */
    public static final String COUPON_KEY = "MBS";
}

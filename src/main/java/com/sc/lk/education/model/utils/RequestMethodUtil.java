/*
 * Collects the server method names sent with requests as string constants, grouped loosely by
 * feature: user, chat, live, coupons, funds, courses, orders, messages and attendance. Only the
 * method name is kept, so several constants share one value, and a value by itself does not say
 * which service it addresses.
 */
package com.sc.lk.education.model.utils;

/**
 * 所有的请求方法名 Util(这里不做具体模块归类，请求的方法名就写一个.)
 */
public class RequestMethodUtil {

    /**
     * Account and session calls. Changing a value here changes what is sent for every caller of
     * that constant.
     */
    public static final String REQUEST_METHOD_USER_LOGIN = "login";//登录
    public static final String REQUEST_METHOD_USER_INFO_BY_ID = "getUserInfoById";
    public static final String REQUEST_METHOD_USER_INFO_BY_PHONE = "getUserInfoByPhone";
    public static final String REQUEST_METHOD_AUTHCODE = "putCode";//验证码
    public static final String REQUEST_METHOD_CHECK_PWD = "checkPwd";
    /**
     * Same value as REQUEST_METHOD_EDIT_CHAT_RECORD, REQUEST_METHOD_COURSE_JOIN,
     * REQUEST_METHOD_COURSE_EVALUATE, REQUEST_METHOD_SUBMIT_ORDER,
     * REQUEST_METHOD_ADD_OR_EDIT_COURSE and REQUEST_METHOD_BIND_ACCOUNT. Comparing the string with
     * equals cannot tell these seven apart.
     */
    public static final String REQUEST_METHOD_REFRESH_USER = "saveOrUpdate";//修改用户信息
    public static final String REQUEST_METHOD_AUTHCODE_CHECK = "checkCode";//是否重复
    public static final String REQUEST_METHOD_SEND_HEART_BEAT = "heartbeat";//心跳

    /**
     * Contacts and chat calls follow. The read-cursor methods have separate names for single chat
     * and group chat.
     */
    public static final String REQUEST_METHOD_ORGANIZATION_LIST = "findByUiId";//组织机构列表
    public static final String REQUEST_METHOD_FRIEND_LIST = "queryFriendList";//查询好友列表
    public static final String REQUEST_METHOD_FRIEND_SEARCH = "findUserByNameOrPhone";//查询好友
    public static final String REQUEST_METHOD_FRIEND_APPLY = "saveOrUpdateApply";//向好友发送加好友请求
    /**
     * Shares the value "queryList" with REQUEST_METHOD_EVALUATE_LIST, REQUEST_METHOD_KEY_WORDS and
     * REQUEST_METHOD_ORDER_LIST, so the string alone does not identify one of these four.
     */
    public static final String REQUEST_CHAT_SINGLE_TEMP = "queryList";//单聊记录数据(历史聊天记录)
    public static final String REQUEST_CHAT_MULT_TEMP = "queryChatRecordByTime";//群聊聊天记录数据
    public static final String REQUEST_METHOD_SEND_MSG_TEMP = "sendMessage";//发送聊天信息
    public static final String REQUEST_METHOD_EDIT_CHAT_RECORD = "saveOrUpdate";//发送聊天记录去更新或插入
    public static final String REQUEST_METHOD_FRIEND_DELETE = "batchDeleteFriend";//删除好友
    public static final String REQUEST_READ_SINGLE_CHAT = "saveOrUpdateFriend"; //记录最后一次阅读单聊好友记录游标点
    public static final String REQUEST_READ_MULT_CHAT = "updateLastReadTime";//阅读群聊记录游标点
    public static final String REQUEST_INROOM_PERSON_LIST = "findCanInRoom";//查询可进入房间的人名
    public static final String REQUEST_COURSE_EVALUATE_TAG = "queryPageData";//评论标签
    public static final String REQUEST_COURSE_EVALUATE_TAG_QUERY = "queryTagsByCiId";
    public static final String REQUEST_USER_ASSIST_INFO = "queryDetailByUiId";//查询用户助学金

    /**
     * Cloud live calls. The constant names keep the CLOULD spelling, and their values are
     * unaffected by it.
     */
    public static final String REQUEST_METHOD_QUERY_CLOULD_LIST = "queryCloudList";//查询云直播列表
    public static final String REQUEST_METHOD_QUERY_CLOULD_INFO = "findDetailById";//查询指定直播信息
    public static final String REQUEST_METHOD_QUERY_CLOULD_WATCH = "updateOperateTimes";//更新观看人数
    public static final String REQUEST_METHOD_QUERY_CLOULD_NUM = "queryCloudNum";//我关注或收藏的云直播记录
    
    /**
     * Coupon calls. The list by CIID variant uses the singular method name "queryUserCoupon".
     */
    public static final String REQUEST_GIVE_COUPON = "getCouponsByShare";//分享抵用券
    public static final String REQUEST_METHOD_MY_COUPON_LIST = "queryUserCouponList";//我的抵用券列表
    public static final String REQUEST_METHOD_MY_COUPON_LIST_BY_CIID = "queryUserCoupon";//我的可用抵用券
    
    public static final String REQUEST_SOURCE_BUY = "saveOrUpdateResource";//购买课件资源信息
    
    public static final String REQUEST_METHOD_CHARGING_POINT = "chargingPoint";//充值积分

    public static final String REQUEST_METHOD_QUERYORGANIZATION = "queryOrganization";
    /**
     * Gift list and sending are two distinct method names.
     */
    public static final String REQUEST_METHOD_GIFT_LIST = "queryGiftList";//礼品列表
    public static final String REQUEST_METHOD_SEND_GIFT = "sendGift";//赠送礼品
    
    /**
     * Funds calls: recharge, withdrawal, consumption history, bank cards and income statistics,
     * each with its own unique name.
     */
    public static final String REQUEST_METHOD_RECHARGE = "addRechargeInfo";//提交钱
    public static final String REQUEST_METHOD_QUERY_CHARGE_LIST = "queryRechargeList";//充值列表
    public static final String REQUEST_METHOD_QUERY_BANK_LIST = "queryWithdrawList";//查询体现列表
    public static final String REQUEST_METHOD_QUERY_CONSUME_LIST = "queryConsumeList";//消费列表
    public static final String REQUEST_METHOD_TO_BANK = "bonusWithdraw";//调用提现
    public static final String REQUEST_METHOD_FIND_BANK = "findBankByUserId";//查询银行卡列表
    public static final String REQUEST_METHOD_ADD_UPDATE_BANK = "saveOrUpdateBank";//添加或者更新银行卡
    public static final String REQUEST_METHOD_GET_INCOME = "queryByIdAndType";//数据统计查询个人或者机构
    
    public static final String REQUEST_METHOD_FINDUSINGINFO = "findUsingInfo";//获取座位信息
    
    /**
     * Course calls. Three of them reuse shared values, "queryList" for the evaluation list and hot
     * keywords and "saveOrUpdate" for joining and evaluating.
     */
    public static final String REQUEST_METHOD_COURSE_LIST = "queryMyCourseList";//课程列表分页
    public static final String REQUEST_METHOD_COURSE_LIST_SUPERVISE = "queryCourseDetail";//督学详情
    public static final String REQUEST_METHOD_COURSE_DETAIL = "findCourseinfoById";//课程详情
    public static final String REQUEST_METHOD_EVALUATE_LIST = "queryList";//评论列表
    public static final String REQUEST_METHOD_QUERY_USER_OR_TEACHER_LIST = "queryUserListByCiId";//同学、老师列表
    public static final String REQUEST_METHOD_KEY_WORDS = "queryList";//课程热点
    public static final String REQUEST_METHOD_COURSE_SEARCH = "searchCourseList";
    public static final String REQUEST_METHOD_COURSE_ANSWER = "queryMyCourseAnswerList";//答疑
    public static final String REQUEST_METHOD_VISIT_RECORD = "saveVisit";//访问记录
    /**
     * Joining and evaluating a course send the identical string "saveOrUpdate", as do the order,
     * group and account-binding updates below.
     */
    public static final String REQUEST_METHOD_COURSE_JOIN = "saveOrUpdate";//我要加入
    public static final String REQUEST_METHOD_COURSE_EVALUATE = "saveOrUpdate";//课程评价
    public static final String REQUEST_METHOD_QUERY_EVALUATE_DETAIL = "queryDetail";
    public static final String REQUEST_METHOD_COURSE_DELETE_EVALUATE = "delByCcIds";
    
    /**
     * Order listing and submission reuse "queryList" and "saveOrUpdate", while deletion has a name
     * of its own.
     */
    public static final String REQUEST_METHOD_ORDER_LIST = "queryList";
    public static final String REQUEST_METHOD_SUBMIT_ORDER = "saveOrUpdate";
	public static final String REQUEST_METHOD_ORDER_DELETE = "delNetworkOrders";//订单删除
    
    public static final String REQUEST_METHOD_QUERY_READ_COUNT = "queryNotReadCountByUiId";//查询未读消息个数
    public static final String REQUEST_METHOD_ADD_REMOVE_STUDENT = "batchRemoveUser";//移除课堂学生
    
    public static final String REQUEST_METHOD_SYSTEM_NEWS = "findByUserId";//系统消息
    /**
     * "delete" is the most generic name in this set, and no other constant shares it.
     */
    public static final String REQUEST_METHOD_SYSTEM_DELETE_NEWS = "delete";//删除系统消息
    
    public static final String REQUEST_METHOD_ADD_OR_EDIT_COURSE = "saveOrUpdate";//创建群或修改群信息
    public static final String REQUEST_METHOD_ADD_OR_EDIT_NOTIFICATION = "saveOrUpdateGroup";//创建或编辑公告
    
    public static final String REQUEST_METHOD_BIND_ACCOUNT = "saveOrUpdate";//绑定公众号
    //查询模拟课程
    public static final String REQUEST_METHOD_QUERY_TEMP_LIST = "queryTempList";
    
    /**
     * Attendance uses one name to query clock records and another to clock in or update.
     */
    public static final String REQUEST_CHECK_IN_SURVEY = "queryClockRecord";//查询考勤 (根据ccid 查询)
    public static final String REQUEST_ADD_CHECK_IN = "userClock";//用户考勤 or 更新 
    
}

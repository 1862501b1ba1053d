/*
 * Holds public static final String constants that name remote request methods, grouped under
 * headings for users, courses, chat, gifts, read state, news, evaluation, orders, coupons,
 * check-in, cloud resources, bank, recharge, consumption, tags, notifications and friends. Many
 * values repeat: "saveOrUpdate" is used by REFRESH_USER, COURSE_JOIN, COURSE_EVALUATE,
 * SUBMIT_ORDER, BIND_ACCOUNT, EDIT_CHAT_RECORD and ADD_OR_EDIT_COURSE, and "queryList" by
 * CHAT_SINGLE_TEMP, KEY_WORDS, EVALUATE_LIST and ORDER_LIST. Comparing these values alone
 * therefore cannot tell those operations apart.
 */
package com.sc.e21education.model.utils;

/**
 * 方法目录
 */
public class RequestMethodUtil {

    /**
     * 获取授权码
     */
    public static final String REQUEST_METHOD_AUTHCODE = "putCode";

    /**
     * 验证授权码
     */
    public static final String REQUEST_METHOD_AUTHCODE_CHECK = "checkCode";

    /**
     * 登陆方法
     */
    public static final String REQUEST_METHOD_USER_LOGIN = "login";

    /**
     * 查询用户信息方法_手机号
     */
    public static final String REQUEST_METHOD_USER_INFO_BY_PHONE = "getUserInfoByPhone";

    /**
     * 查询用户信息方法_id
     */
    public static final String REQUEST_METHOD_USER_INFO_BY_ID = "getUserInfoById";

    /**
     * 刷新用户信息
     */
    public static final String REQUEST_METHOD_REFRESH_USER = "saveOrUpdate";

    /**
     * 机构老师列表
     */
    public static final String REQUEST_METHOD_ORGANIZATION_LIST = "findByUiId";

    /**
     * 查询课程列表
     */
    public static final String REQUEST_METHOD_COURSE_LIST = "queryMyCourseList";

    /**
     * 搜索课程
     */
    public static final String REQUEST_METHOD_COURSE_SEARCH = "searchCourseList";

    /**
     * 历史课程辅导答疑列表
     */
    public static final String REQUEST_METHOD_COURSE_ANSWER = "queryMyCourseAnswerList";

    /**
     * 课程辅导答疑列表
     */
    public static final String REQUEST_METHOD_COURSE_LIST_SUPERVISE = "queryCourseDetail";

    /**
     * 添加屏蔽学生
     */
    public static final String REQUEST_METHOD_ADD_REMOVE_STUDENT = "batchRemoveUser";

    /**
     * Has the same value as REQUEST_METHOD_REFRESH_USER, "saveOrUpdate". RequestServiceUtil
     * declares a constant with a matching name, REQUEST_COURSE_JOIN, whose value is
     * "courseJoinUser".
     */
    public static final String REQUEST_METHOD_COURSE_JOIN = "saveOrUpdate";

    /**
     * 发送给聊天人的心跳包
     */
    public static final String REQUEST_METHOD_SEND_HEART_BEAT = "heartbeat";

    /**
     * 发送给聊天人的聊天信息_临时
     */
    public static final String REQUEST_METHOD_SEND_MSG_TEMP = "sendMessage";

    /**
     * 查询临时信息_List最后一条数据
     */
    public static final String REQUEST_METHOD_QUERY_TEMP_LIST = "queryTempList";

    /**
     * 查询聊天记录
     */
    public static final String REQUEST_CHAT_MULT_TEMP = "queryChatRecordByTime"; // 群聊
    /**
     * RequestServiceUtil also declares REQUEST_CHAT_MULT_TEMP and REQUEST_CHAT_SINGLE_TEMP, with
     * the values "courseChat" and "friendChat", while here they hold method names. If a class
     * statically imports both classes, an unqualified use of either name is ambiguous and will not
     * compile, so refer to each one through its class name.
     */
    public static final String REQUEST_CHAT_SINGLE_TEMP = "queryList"; // 好友聊天

    /**
     * 查询聊天类表（）热词
     */
    public static final String REQUEST_METHOD_KEY_WORDS = "queryList";

    /**
     * 发送礼物
     */
    public static final String REQUEST_METHOD_SEND_GIFT = "sendGift";

    /**
     * 礼物列表
     */
    public static final String REQUEST_METHOD_GIFT_LIST = "queryGiftList";

    /**
     * 更新读状态
     */
    public static final String REQUEST_READ_SINGLE_CHAT = "saveOrUpdateFriend";
    /**
     * Group-chat counterpart of REQUEST_READ_SINGLE_CHAT under the same read-state heading. The
     * two use unrelated values, "updateLastReadTime" and "saveOrUpdateFriend", so neither can be
     * built from the other.
     */
    public static final String REQUEST_READ_MULT_CHAT = "updateLastReadTime";

    /**
     * 群聊信息（老师和学生列表）；
     * 老师给学生发信息学生列表；
     */
    public static final String REQUEST_METHOD_QUERY_USER_OR_TEACHER_LIST = "queryUserListByCiId";

    /**
     * Its value names an update of operate times even though the constant name contains QUERY. It
     * sits away from the cloud-resource constants further down.
     */
    public static final String REQUEST_METHOD_QUERY_CLOULD_WATCH = "updateOperateTimes";

    /**
     * 删除新闻
     */
    public static final String REQUEST_METHOD_SYSTEM_DELETE_NEWS = "delete";

    /**
     * 根据id查询新闻
     */
    public static final String REQUEST_METHOD_SYSTEM_NEWS = "findByUserId";

    /**
     * 提交课程评价
     */
    public static final String REQUEST_METHOD_COURSE_EVALUATE = "saveOrUpdate";

    /**
     * 删除评价
     */
    public static final String REQUEST_METHOD_COURSE_DELETE_EVALUATE = "delByCcIds";

    /**
     * Shares "queryList" with REQUEST_CHAT_SINGLE_TEMP, REQUEST_METHOD_KEY_WORDS and
     * REQUEST_METHOD_ORDER_LIST, so a change to this value must be made here alone and not by
     * replacing every "queryList".
     */
    public static final String REQUEST_METHOD_EVALUATE_LIST = "queryList";

    /**
     * 查询详情（备注）_student---》 teacher：详情 老师给自己的备注
     */
    public static final String REQUEST_METHOD_QUERY_EVALUATE_DETAIL = "queryDetail";


    // 以下是订单的请求方法

    /**
     * 订单列表
     */
    public static final String REQUEST_METHOD_ORDER_LIST = "queryList";

    /**
     * 我的优惠券列表
     */
    public static final String REQUEST_METHOD_MY_COUPON_LIST = "queryUserCouponList";

    /**
     * 根据课程id查询优惠券
     */
    public static final String REQUEST_METHOD_MY_COUPON_LIST_BY_CIID = "queryUserCoupon";

    /**
     * 删除订单
     */
    public static final String REQUEST_METHOD_ORDER_DELETE = "delNetworkOrders";

    /**
     * 提交订单
     */
    public static final String REQUEST_METHOD_SUBMIT_ORDER = "saveOrUpdate";


    // 课程进度

    /**
     * 课程进度
     */
    public static final String REQUEST_CHECK_IN_SURVEY = "queryClockRecord";

    /**
     * 添加打卡记录
     */
    public static final String REQUEST_ADD_CHECK_IN = "userClock";

    /**
     * 查询课程信息
     */
    public static final String REQUEST_METHOD_COURSE_DETAIL = "findCourseinfoById";

    // 资源管理

    /**
     * 资源数量
     */
    public static final String REQUEST_METHOD_QUERY_CLOULD_NUM = "queryCloudNum";

    /**
     * 资源列表
     */
    public static final String REQUEST_METHOD_QUERY_CLOULD_LIST = "queryCloudList";

    /**
     * 查询资源详情
     */
    public static final String REQUEST_METHOD_QUERY_CLOULD_INFO = "findDetailById";


    // 银行
    /**
     * 接入银行
     */
    public static final String REQUEST_METHOD_ADD_UPDATE_BANK = "saveOrUpdateBank";

    /**
     * 查询银行
     */
    public static final String REQUEST_METHOD_FIND_BANK = "findBankByUserId";

    /**
     * 绑定帐号
     */
    public static final String REQUEST_METHOD_BIND_ACCOUNT = "saveOrUpdate";

    /**
     * 申请转到银行卡
     */
    public static final String REQUEST_METHOD_TO_BANK = "bonusWithdraw";

    /**
     * 查询提现列表
     */
    public static final String REQUEST_METHOD_QUERY_BANK_LIST = "queryWithdrawList";

    /**
     * 获取收益
     */
    public static final String REQUEST_METHOD_GET_INCOME = "queryByIdAndType";


    // 充值

    /**
     * 获取充值记录
     */
    public static final String REQUEST_METHOD_QUERY_CHARGE_LIST = "queryRechargeList";

    /**
     * 充值
     */
    public static final String REQUEST_METHOD_RECHARGE = "addRechargeInfo";

    // 消费

    /**
     * 获取消费记录
     */
    public static final String REQUEST_METHOD_QUERY_CONSUME_LIST = "queryConsumeList";

    // 课程评价标签

    /**
     * 查询标记内容方法
     */
    public static final String REQUEST_COURSE_EVALUATE_TAG_QUERY = "queryTagsByCiId";

    /**
     * RequestServiceUtil declares a constant with the same name whose value is "systemTags", so
     * the class prefix decides which string a reference gets. REQUEST_USER_ASSIST_INFO is also
     * declared in both classes, as "queryDetailByUiId" here and "organization" there.
     */
    public static final String REQUEST_COURSE_EVALUATE_TAG = "queryPageData";

    // 统计个人未读

    /**
     * 统计个人未读
     */
    public static final String REQUEST_METHOD_QUERY_READ_COUNT = "queryNotReadCountByUiId";

    // 修改日志内容

    public static final String REQUEST_METHOD_EDIT_CHAT_RECORD = "saveOrUpdate";

    // 新增、修改课程

    public static final String REQUEST_METHOD_ADD_OR_EDIT_COURSE = "saveOrUpdate";

    // 新增、修改通知

    public static final String REQUEST_METHOD_ADD_OR_EDIT_NOTIFICATION = "saveOrUpdateGroup";

    // 查询与修改用户课程目标
    public static final String REQUEST_USER_ASSIST_INFO = "queryDetailByUiId";

    // 送优惠券
    public static final String REQUEST_GIVE_COUPON = "getCouponsByShare";

    // 修改支持
    public static final String REQUEST_SOURCE_BUY = "saveOrUpdateResource";

    // 根据名称或电话找到好友
    public static final String REQUEST_METHOD_FRIEND_SEARCH = "findUserByNameOrPhone";

    // 添加好友
    public static final String REQUEST_METHOD_FRIEND_APPLY = "saveOrUpdateApply";

    // 我的好友
    public static final String REQUEST_METHOD_FRIEND_LIST = "queryFriendList";

    // 批量删除好友
    public static final String REQUEST_METHOD_FRIEND_DELETE = "batchDeleteFriend";
}

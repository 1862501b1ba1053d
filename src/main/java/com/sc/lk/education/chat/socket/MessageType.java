/*
 * Integer codes for chat rows: 0 to 5 are layout positions (left, right and centered notice
 * kinds), and the rest are message-type codes.
 */
package com.sc.lk.education.chat.socket;

public class MessageType {
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;
    public static final int TYPE_MIDDLE_NOTIFICATION = 2;//通知消息
    public static final int TYPE_MIDDLE_CLASSROOM = 3;//教室消息
    public static final int TYPE_MIDDLE_REVOCATION = 4;//撤回消息
    public static final int TYPE_MIDDLE_DELETE = 5;//删除消息
    /**
     * Shares the value 0 with TYPE_LEFT, so the two groups of constants cannot be told apart by
     * value alone.
     */
    public static final int TYPE_TEXT = 0;//文本消息
    public static final int TYPE_GIFT = 50;//礼物消息(礼物消息和文本消息都是同样的结构都是 MessageBaseBody)
    public static final int TYPE_VOICE = 20;//语音消息
    /**
     * The image and voice codes match the "10" and "20" strings SocketListManager sends for those
     * bodies.
     */
    public static final int TYPE_IMG = 10;//图片消息
    public static final int TYPE_NOTIFICATION = 100;//系统消息
    public static final int TYPE_CLASSROOM = 110;//教室信息
    public static final int TYPE_REMOVE_MEMBER = 303;//删除教室成员
    public static final int TYPE_REVOCATION = 202;//撤回消息
    public static final int TYPE_DELETE = 207;//删除消息消息

}

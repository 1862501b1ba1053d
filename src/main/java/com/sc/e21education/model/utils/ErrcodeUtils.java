/*
 * Keeps one shared lookup from code strings such as "0x0A" to Chinese messages that can be shown
 * to users. The map starts empty and is filled only by initializeErrcode, so any lookup made
 * before that call returns null.
 */
package com.sc.e21education.model.utils;

import java.util.HashMap;
import java.util.Map;

public class ErrcodeUtils {

    /**
     * Public, mutable and not synchronized, so every caller shares and can change it; calling
     * initializeErrcode again just puts the same values back under the same keys.
     */
    public static Map<String, String> errocodeMap = new HashMap<>();

    public static void initializeErrcode() {
        errocodeMap.put("0x00", "成功");
        errocodeMap.put("0x01", "签名校验失败");
        errocodeMap.put("0x02", "非法参数");
        errocodeMap.put("0x03", "系统内部错误");
        errocodeMap.put("0x04", "登录状态变化(单点登录)");
        errocodeMap.put("0x05", "手机号已被注册");
        errocodeMap.put("0x06", "用户名或密码错误");
        errocodeMap.put("0x07", "用户不存在");
        errocodeMap.put("0x08", "昵称已被注册");


        errocodeMap.put("0x09", "暂无老师开播，无法更新心跳");
        // Keys are matched as exact strings with uppercase hex letters, so "0x0A" finds this
        // message while "0x0a" returns null.
        errocodeMap.put("0x0A", "未在该课堂查询到当前用户信息");
        errocodeMap.put("0x0B", "更新失败，请退出该课堂再重新进入！");
        errocodeMap.put("0x0C", "班级不存在");
        errocodeMap.put("0x0D", "班级已被冻结，如有疑问，请联系管理员");

        errocodeMap.put("0x0E", "发送失败");
        errocodeMap.put("0x0F", "手机号未注册");
        errocodeMap.put("0x10", "验证失败");
        errocodeMap.put("0x11", "验证成功");

        errocodeMap.put("0x12", "余额不足");
        errocodeMap.put("0x13", "支付失败");
        errocodeMap.put("0x14", "已经购买");
        errocodeMap.put("0x15", "账户不可用");

        errocodeMap.put("0x17", "开播异常,未获取到网络地址,请联系管理员");
        errocodeMap.put("0x18", "课程已被购买，无法修改");
        errocodeMap.put("0x19", "未购买课程");

        errocodeMap.put("0x20", "已是VIP权限");
        errocodeMap.put("0x21", "vip人数已爆满");
    }
}

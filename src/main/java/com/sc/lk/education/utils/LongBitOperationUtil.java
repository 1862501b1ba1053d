/*
 * Packs two ints into one long and splits them apart again.
 */
package com.sc.lk.education.utils;

/**
 * 用户 ID 与媒体类型合并为一个 long: 高 32 位为用户 ID, 低 32 位为媒体类型
 */
public class LongBitOperationUtil {

    public static long mergeUserId_MediaType(int userId, int mediaType) {
        // The mask stops a negative mediaType from sign-extending over the user bits. For example,
        // userId 5 and mediaType 3 give 0x0000000500000003.
        return ((long) userId << 32) | (mediaType & 0xFFFFFFFFL);
    }

    /**
     * @param out 长度至少为 2, [0] 用户 ID, [1] 媒体类型
     */
    public static long[] splitUserIdMediaType(Long userIdMediaType, long[] out) {
        long value = userIdMediaType;
        // >>> followed by the int cast returns the upper 32 bits as the original userId; the lower
        // cast returns mediaType. Unboxing a null argument throws NullPointerException.
        out[0] = (int) (value >>> 32);
        out[1] = (int) (value & 0xFFFFFFFFL);
        return out;
    }
}

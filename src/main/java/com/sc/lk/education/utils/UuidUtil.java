/*
 * Returns a new random UUID in its standard hyphenated string form.
 */
package com.sc.lk.education.utils;

import java.util.UUID;

public class UuidUtil {
    public static String getUuid(){
        return UUID.randomUUID().toString();
    }
}

/*
 * Hands the App singleton instance to the native initJniEnvironment method.
 */
package com.sc.e21education.jni;

import com.sc.lk.education.App;

public class InitEnvironment
{
    public static native void initJniEnvironment(Object item);
    public static void initEnvironment(){
    	initJniEnvironment(App.getInstance());
    }
}

/*
 * Stand-in for the QQ open SDK's Tencent entry class (com.tencent.tauth.Tencent), which no package
 * registry serves. Plain stand-in: there is no QQ client to hand a share to, so shareToQQ does
 * nothing and lets the code run.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Never calls the listener, unlike the QQ SDK.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }
}

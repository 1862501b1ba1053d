/*
 * A Handler that keeps its tag only through a weak reference, so getTag returns null once the tag
 * is collected.
 */
package com.sc.base;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class BaseHandler<TAG> extends Handler {
    private final WeakReference<TAG> wr;

    public BaseHandler(TAG tag) {
        super();
        wr = new WeakReference<>(tag);
    }

    public TAG getTag() {
        return wr.get();
    }
}

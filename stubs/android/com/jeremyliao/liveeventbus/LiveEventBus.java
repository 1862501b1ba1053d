/*
 * Stand-in for LiveEventBus (com.jeremyliao.liveeventbus.LiveEventBus), whose served builds sit on
 * androidx and do not fit the android.arch.lifecycle types the code uses. A small working bus
 * handing on to android.arch.lifecycle MutableLiveData: one channel per key, post from any thread
 * delivers on the main thread, and an observer gets only what is posted after it subscribes.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final Map<String, Observable<Object>> CHANNELS = new HashMap<String, Observable<Object>>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> get(String key, Class<T> type) {
        synchronized (CHANNELS) {
            Observable<Object> channel = CHANNELS.get(key);
            if (channel == null) {
                channel = new Observable<Object>();
                CHANNELS.put(key, channel);
            }
            return (Observable<T>) channel;
        }
    }

    public static class Observable<T> {

        private final MutableLiveData<T> liveData = new MutableLiveData<T>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /** Counts values set on liveData; only touched on the main thread. */
        private int version;

        /**
         * Each value is set on the main thread in turn, so none is merged into a later one.
         */
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                set(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        set(value);
                    }
                });
            }
        }

        private void set(T value) {
            version++;
            liveData.setValue(value);
        }

        /**
         * Delivers while the owner is started, until it is destroyed. Call on the main thread.
         */
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            liveData.observe(owner, new LaterValues<T>(this, observer));
        }

        private static class LaterValues<T> implements Observer<T> {
            private final Observable<T> channel;
            private final Observer<T> observer;
            private final int startVersion;

            LaterValues(Observable<T> channel, Observer<T> observer) {
                this.channel = channel;
                this.observer = observer;
                this.startVersion = channel.version;
            }

            @Override
            public void onChanged(@Nullable T t) {
                if (channel.version > startVersion) {
                    observer.onChanged(t);
                }
            }
        }
    }
}

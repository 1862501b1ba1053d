package com.sc.lk.education.chat.download;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries, dropping the least recently used first. Unlike
 * android.util.LruCache, put may be overridden.
 */
public class LruCache<K, V> {
    private final LinkedHashMap<K, V> map;
    private final int maxSize;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * Stores value under key and returns the value it replaced, if any.
     */
    public V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            previous = map.put(key, value);
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    /**
     * Called for each value that an eviction (evicted true) or a put under the same key drops.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public synchronized final int size() {
        return map.size();
    }

    /**
     * Drops the least recently used entries until no more than maxSize remain.
     */
    public void trimToSize(int maxSize) {
        synchronized (this) {
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            while (map.size() > maxSize && iterator.hasNext()) {
                Map.Entry<K, V> eldest = iterator.next();
                iterator.remove();
                entryRemoved(true, eldest.getKey(), eldest.getValue(), null);
            }
        }
    }
}

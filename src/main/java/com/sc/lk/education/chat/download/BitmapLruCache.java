/*
 * Bitmap LRU cache that adds an optional byte budget on top of the parent's entry-count limit. put
 * estimates each bitmap's pixel bytes and evicts least-recently-used entries before inserting.
 * entryRemoved subtracts the same estimate, so mByteSize tracks the cached total.
 */
package com.sc.lk.education.chat.download;

import android.graphics.Bitmap;

public class BitmapLruCache<K> extends LruCache<K, Bitmap> {
    protected long mMaxByteSize = -1;// 最大字节，小于等于0表示不使用
    protected long mByteSize = 0;

    public BitmapLruCache(int maxSize, long maxByteSize) {
        super(maxSize);
        mByteSize = 0;
        mMaxByteSize = maxByteSize;
    }

    @Override
    public Bitmap put(K key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        if (mMaxByteSize > 0) {// 需要控制图片内存大小
            // Bytes are estimated as row bytes times height; for example a 100-pixel-wide
            // ARGB_8888 row is 400 bytes, so 50 rows count as 20000.
            long valueSize = (long) value.getRowBytes() * value.getHeight();
            // 超出上限时逐个清除；size太小应该是特例，不做清除操作
            while ((valueSize + mByteSize) > mMaxByteSize && size() >= 3) {
                // Each pass drops one entry; entryRemoved lowers mByteSize, which lets the loop
                // end. Once fewer than three entries remain, the new bitmap is added even if it
                // breaks the budget.
                trimToSize(size() - 1);
            }
            // Counted before the parent stores the value, so the total already includes it when
            // the entry lands.
            mByteSize += valueSize;
        }

        return super.put(key, value);
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, Bitmap oldValue, Bitmap newValue) {
        if (mMaxByteSize > 0) {
            mByteSize -= (long) oldValue.getRowBytes() * oldValue.getHeight();
        }
    }
}

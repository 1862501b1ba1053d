package com.sc.lk.education.chat.inface;

/**
 * 缓存器接口
 */
public interface ICache<K,V> {
    /**
     * 缓存
     * @param k key
     * @param v value
     */
    void put(K k,V v);

    /**
     * 获取缓存
     * @param k 键
     * @return value
     */
    V getCache(K k);

    /**
     * 删除缓存
     */
    void remove(K k);

    /**
     * 清理全部缓存
     */
    void clearCache();

    /**
     * 自定义LruCache的大小
     * @param size 大小
     */
    void limitCache(int size);
}

/*
 * Holds a cache duration constant (604800) and a cache key name.
 */
package io.dcloud.H5A3BA961.application.donet.net.cache;

public class CacheConsts {
    public static final int DEMO_CACHE_TIME = 60 * 60 * 24 * 7; //缓存时间
    public static final String DEMO_CACHE_KEY = "demo_cache_key";
}

/*
 * Process-wide in-memory key/value store: one eagerly created instance backed by a `HashMap`,
 * which keeps entries until they are removed.
 */
package io.dcloud.H5A3BA961.application.donet.net.utils;

import java.util.HashMap;

public class MemCacheHelper {

    private static final MemCacheHelper single = new MemCacheHelper();
    //静态工厂方法获取当前对象
    public static MemCacheHelper getInstance() {
        return single;
    }
    //hashMap 作为缓存参数容器
    public HashMap<String,Object> mTempVariable = new HashMap<>();

    public void put(String key,Object value) {
        mTempVariable.put(key, value);
    }

    //get 方法 跟据 key 取出value
    public <T> T get(String key) {
        // Returns null for a missing key; the cast is unchecked, so a wrong `T` fails only at the
        // caller's assignment.
        return (T) mTempVariable.get(key);
    }
    //跟据 key 移除保存的 value
    public void remove(String key){
        mTempVariable.remove(key);
    }
}

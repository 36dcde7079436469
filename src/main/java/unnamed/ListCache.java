/*
 * Process-wide singleton that holds lists by string key in a concurrent map; putList stores the
 * list reference itself and replaces any list already under that key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的列表缓存
 */
public class ListCache {
    public static final String KEY_COLLECTS = "collects";
    /**
     * Volatile, so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    public volatile static ListCache instance;
    /**
     * ConcurrentHashMap rejects null keys and null lists with NullPointerException.
     */
    public final ConcurrentHashMap<String, ArrayList> lists = new ConcurrentHashMap<>();

    public static ListCache getInstance() {
        if (instance == null) {
            synchronized (ListCache.class) {
                if (instance == null) {
                    instance = new ListCache();
                }
            }
        }
        return instance;
    }

    public boolean contains(String key) {
        return lists.containsKey(key);
    }

    public void putList(String key, ArrayList list) {
        lists.put(key, list);
    }
}

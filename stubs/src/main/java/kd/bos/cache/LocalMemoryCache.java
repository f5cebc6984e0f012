// Stand-in for the host platform (kd.bos): a cache held in this process's memory.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalMemoryCache {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void remove(String... keys) {
        for (String key : keys) {
            values.remove(key);
        }
    }
}

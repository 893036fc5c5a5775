package e.f.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory cache of the push module. PmsUtils.isScreenOn empties it on every
 * call.
 */
public class MemoryCache {

    private static final Map<String, Object> cache = new HashMap<>();

    public static void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}

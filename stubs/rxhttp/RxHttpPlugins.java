/**
 * Stand-in for RxHttp's RxHttpPlugins (not served by any registry here): the response cache
 * settings. Cached bodies are files in the cache dir named by the md5 of the cache key.
 */
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okio.ByteString;
import rxhttp.wrapper.cache.CacheMode;

public class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static final Set<String> excludeCacheKeys = new HashSet<>();

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.addAll(Arrays.asList(keys));
    }

    public static boolean isExcludedCacheKey(String key) {
        return excludeCacheKeys.contains(key);
    }

    /** The cache file for a key, or null when no cache mode is set. */
    public static File cacheFile(String key) {
        return cacheMode == null ? null : new File(cacheDir, ByteString.encodeUtf8(key).md5().hex());
    }

    public static long getCacheMaxSize() {
        return cacheMaxSize;
    }
}

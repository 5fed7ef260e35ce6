/*
 * Builds one OkHttp client with a file-backed cookie store and ten-second connect, read and write
 * timeouts, installs it in RxHttp with debug logging on, and sets a size-capped response cache
 * under the external cache directory. Requests go to the network and read the cache only when the
 * network request fails. The time parameter is left out of cache keys, so requests that differ
 * only in it share one entry.
 */
package zalbebex.paper.comg.data;

import android.app.Application;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HttpClientConfig {

    public static void configureHttp(Application application) {
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
        RxHttp.setDebug(true, true);
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(),
                "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        RxHttpPlugins.setExcludeCacheKeys("time");

    }
}

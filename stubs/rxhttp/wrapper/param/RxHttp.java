/**
 * Stand-in for RxHttp's generated RxHttp class (not served by any registry here): form POSTs
 * through OkHttp. Relative urls resolve against the config server address, read at request time
 * from the system property config.server.url.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;
import rxhttp.RxHttpPlugins;

public class RxHttp extends BaseRxHttp {
    private static final String TAG = "RxHttp";
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private static boolean segmentPrint;

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public static void init(OkHttpClient client) {
        RxHttp.client = client;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected String execute() throws IOException {
        HttpUrl httpUrl = HttpUrl.get(System.getProperty("config.server.url", "http://127.0.0.1:8080/")).resolve(url);
        if (httpUrl == null) {
            throw new IOException("bad url: " + url);
        }
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder cacheKey = new StringBuilder(httpUrl.toString());
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
            if (!RxHttpPlugins.isExcludedCacheKey(param.getKey())) {
                cacheKey.append('&').append(param.getKey()).append('=').append(param.getValue());
            }
        }
        File cache = RxHttpPlugins.cacheFile(cacheKey.toString());
        log("--> POST " + httpUrl + " " + params);
        String body;
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).post(form.build()).build()).execute()) {
            body = response.body().string();
            log("<-- " + response.code() + " " + httpUrl + "\n" + body);
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        } catch (IOException e) {
            log("<-- failed " + httpUrl + ": " + e);
            if (cache == null || !cache.isFile()) {
                throw e;
            }
            try (BufferedSource source = Okio.buffer(Okio.source(cache))) {
                return source.readUtf8();
            }
        }
        // Each body is written only when its own length fits the limit, and nothing is evicted.
        // RxHttp uses this size as the limit for the whole cache directory and evicts old entries.
        if (cache != null && body.length() <= RxHttpPlugins.getCacheMaxSize()) {
            cache.getParentFile().mkdirs();
            Okio.buffer(Okio.sink(cache)).writeUtf8(body).close();
        }
        return body;
    }

    private static void log(String message) {
        if (!debug) {
            return;
        }
        // Logcat cuts long lines, so segmented printing splits the message into pieces.
        int step = segmentPrint ? 3000 : message.length() + 1;
        for (int i = 0; i < message.length(); i += step) {
            Log.d(TAG, message.substring(i, Math.min(message.length(), i + step)));
        }
    }
}

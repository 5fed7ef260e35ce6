/** Stand-in for RxHttp's CacheMode (not served by any registry here). */
package rxhttp.wrapper.cache;

public enum CacheMode {
    /** Ask the network; when it fails with an IOException, answer from the cached body. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}

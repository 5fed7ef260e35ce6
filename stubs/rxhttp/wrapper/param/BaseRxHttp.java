/** Stand-in for RxHttp's BaseRxHttp (not served by any registry here): runs the request on Schedulers.io(). */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class BaseRxHttp {

    /** Runs the request and returns the response body. */
    protected abstract String execute() throws IOException;

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type))
                .subscribeOn(Schedulers.io());
    }
}

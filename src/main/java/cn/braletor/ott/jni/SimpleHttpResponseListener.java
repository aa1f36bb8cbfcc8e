/*
 * HttpRequest.answer maps the JSON to getResultType and calls one method.
 */
package cn.braletor.ott.jni;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the answer of a request mapped to the bean type T, on the main thread.
 * onSuccess gets the T; listeners hand it on to handleResult.
 */
public abstract class SimpleHttpResponseListener<T> {

    public abstract void onSuccess(Object result);

    public void handleResult(T result) {
    }

    public abstract void onError(String msg);

    /** T, as the subclass names it. */
    Type getResultType() {
        // Works only when the listener's own class directly extends this one with a concrete type,
        // e.g. new SimpleHttpResponseListener<VideoUrlResultBean>() {}; otherwise the cast throws.
        Type type = getClass().getGenericSuperclass();
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}

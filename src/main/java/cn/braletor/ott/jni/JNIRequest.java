/*
 * A blocking call that fetches the server time through HttpRequest.fetch on its own single thread
 * and keeps the last offset.
 */
package cn.braletor.ott.jni;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;

/** Requests that answer at once. */
public class JNIRequest {

    private static final JNIRequest instance = new JNIRequest();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private long serveTime;

    public static JNIRequest getInstance() {
        return instance;
    }

    /**
     * The EPG server's clock minus this one, in milliseconds, asked of the server (waiting at
     * most 5 s, off the calling thread); the last known difference when it doesn't answer.
     */
    public long getServeTime() {
        final HttpRequest http = HttpRequest.getInstance();
        // Built like the other requests, so the config ids are appended; seconds 0 means the
        // answer store is never used.
        final String url = http.withConfig(BaseApplication.epgUrl + "/getServeTime");
        try {
            Future<Object> answer = executor.submit(() -> http.fetch(url, null, 0));
            // On a timeout the fetch is not cancelled and keeps the single thread, so the next
            // call queues behind it.
            Object text = answer.get(5, TimeUnit.SECONDS);
            if (text instanceof String) {
                // Example: data 1000500 with a local clock at 1000000 gives 500; the answer's code
                // is not checked.
                serveTime = JSON.parseObject((String) text).getLongValue("data") - System.currentTimeMillis();
            }
        } catch (Exception e) {
            Lg.e("JNIRequest", "getServeTime: " + e);
        }
        return serveTime;
    }
}

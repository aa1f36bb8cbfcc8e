/*
 * Turns a request name and its argument array into a URL, runs the fetch on a cached thread pool
 * and hands the outcome to the listener on the main looper. PARAMS and FAVOURITE_PARAMS decide how
 * the arguments are laid out, and withConfig then appends the ids of the JNIConfig2 that
 * JNIInterface.InitJNI installs, so InitJNI must run before requests can carry those ids. fetch
 * can reuse a stored answer per full URL for the given seconds and returns a failure as an
 * exception value rather than throwing; answer then checks the server code, maps the JSON and
 * posts the result.
 */
package cn.braletor.ott.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.braletor.ott.lib.base.BaseApplication;

/**
 * The EPG server's requests. {@code excute(name, args)} sends request {@code name} to the server
 * off the main thread and answers its listener (the last arg) on the main thread: a
 * {@link SimpleHttpResponseListener} gets the JSON answer as its bean type, an
 * {@link HttpResponseListener} the answer's text. An unreachable server, an answer that can't be
 * read or an error code of the server reach onError.
 *
 * Args, by request: the server address first, then the values that {@link #PARAMS} names, then
 * the seconds for which an answer may be reused (0: never), then the listener. The favourite
 * requests carry no address or seconds: they go to {@link BaseApplication#epgUrl}.
 * getListProgramData takes a whole URL.
 */
public class HttpRequest {

    /**
     * Any "code" other than this string in a JSON answer becomes an error; an answer without a
     * code counts as success.
     */
    private static final String CODE_OK = "1000";

    /**
     * Query keys in order, matched one to one with the args after the server address; the
     * favourite map's args start at index 0.
     */
    private static final Map<String, String[]> PARAMS = new HashMap<String, String[]>();
    private static final Map<String, String[]> FAVOURITE_PARAMS = new HashMap<String, String[]>();

    static {
        // Five requests share the same key list, each with its own array.
        for (String name : new String[] {"getTopicList", "getTopicMenu", "getTopicContent", "getChartsMenu",
                "getChartsContent"}) {
            PARAMS.put(name, new String[] {"epgId", "contentId"});
        }
        PARAMS.put("getChannelList", new String[] {"epgId"});
        PARAMS.put("getVideoUrl", new String[] {"epgId", "contentId", "sid"});
        PARAMS.put("getRequestLiveStatus", new String[] {"epgId", "lid", "sid"});
        PARAMS.put("getRequestLiveUrl", new String[] {"epgId", "lid", "sid", "status"});
        PARAMS.put("getAIRecommend", new String[] {"epgId", "tid", "contentId", "pageNum", "pageSize"});
        FAVOURITE_PARAMS.put("getRequestUserTopicCollectGet", new String[] {"vid"});
        FAVOURITE_PARAMS.put("deleteTopicCollect", new String[] {"all", "vid"});
        // No query keys: addTopicCollect sends its first arg as the JSON body instead.
        FAVOURITE_PARAMS.put("addTopicCollect", new String[] {});
    }

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from making two
     * instances.
     */
    private static HttpRequest instance;

    /**
     * A cached pool runs each pending request on its own thread, so requests run in parallel and
     * their answers can come back in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stored answers keyed by the whole URL, config ids included; guarded by locking the map
     * itself, since fetch runs on many pool threads.
     */
    private final Map<String, Answer> answers = new HashMap<String, Answer>();
    private JNIConfig2 config;

    private static class Answer {
        final String text;
        /**
         * An elapsedRealtime value in milliseconds, which keeps counting in deep sleep and ignores
         * changes to the wall clock.
         */
        final long until;

        Answer(String text, long until) {
            this.text = text;
            this.until = until;
        }
    }

    public static synchronized HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    /** The device and host ids that every request carries. */
    void setConfig(JNIConfig2 config) {
        this.config = config;
    }

    public JNIConfig2 getConfig() {
        return config;
    }

    public void excute(String name, Object[] args) {
        // The listener is always the last arg; how the others are laid out depends on the request
        // family chosen below.
        final Object listener = args[args.length - 1];
        final String url;
        final String body;
        final int seconds;
        if (FAVOURITE_PARAMS.containsKey(name)) {
            // Favourite args run from index 0 up to the listener: deleteTopicCollect {all, vid,
            // listener} gives ?all=..&vid=.. on epgUrl.
            url = url(BaseApplication.epgUrl, name, FAVOURITE_PARAMS.get(name), args, 0, args.length - 1);
            body = name.equals("addTopicCollect") ? String.valueOf(args[0]) : null;
            seconds = 0;
        } else if (name.equals("getListProgramData")) {
            url = withConfig(String.valueOf(args[0]));
            body = null;
            // args[1] must be an Integer; any other type throws ClassCastException here, on the
            // calling thread, before anything is queued.
            seconds = (Integer) args[1];
        } else if (PARAMS.containsKey(name)) {
            // For getVideoUrl, {server, epgId, contentId, sid, seconds, listener} gives from 1 and
            // to 4, so the keys take args[1] to args[3] and args[4] is the seconds.
            url = url(String.valueOf(args[0]), name, PARAMS.get(name), args, 1, args.length - 2);
            body = null;
            seconds = (Integer) args[args.length - 2];
        } else {
            // Thrown on the calling thread: nothing is queued and the listener is never called.
            throw new IllegalArgumentException("unknown request " + name);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both the fetch and the JSON work in answer run on the pool thread; only the
                // listener call goes to the main thread.
                answer(listener, fetch(url, body, seconds));
            }
        });
    }

    private String url(String server, String name, String[] keys, Object[] args, int from, int to) {
        StringBuilder url = new StringBuilder(server).append('/').append(name);
        // Stops when either the keys or the args run out, so missing trailing args leave their
        // keys out and extra args are ignored.
        for (int i = 0; i < keys.length && from + i < to; i++) {
            url.append(i == 0 ? '?' : '&').append(keys[i]).append('=').append(args[from + i]);
        }
        return withConfig(url.toString());
    }

    String withConfig(String url) {
        // Until InitJNI has set a config, URLs go out without the ids.
        if (config == null) {
            return url;
        }
        // Picks '&' or '?' depending on whether the URL already has a query, so a whole URL given
        // to getListProgramData keeps its own query; a null id is written as the text null.
        return url + (url.contains("?") ? "&" : "?") + "projId=" + config.getProjId() + "&appId="
                + config.getAppId() + "&chnId=" + config.getChnId() + "&devId=" + config.getDevId();
    }

    /** The answer's text, or an exception for onError. */
    Object fetch(String url, String body, int seconds) {
        // The store is read only when seconds is positive, so a call with 0 always goes to the
        // network even if an earlier call stored an answer.
        synchronized (answers) {
            Answer answer = answers.get(url);
            // Expired entries are not removed here; the next stored answer for that URL overwrites
            // them.
            if (seconds > 0 && answer != null && answer.until > SystemClock.elapsedRealtime()) {
                return answer.text;
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 15 s per read; a timeout is an IOException and ends up as the
            // returned exception.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Only addTopicCollect has a body, and enabling output makes HttpURLConnection send a
            // POST; every other request is a GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and above the text is on the error stream, which can be null; it
            // is read either way so it can go into the error message.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            // Any status but 200, other 2xx and 3xx included, becomes an exception with status and
            // body, e.g. "HTTP 500 <body>".
            if (status != HttpURLConnection.HTTP_OK) {
                return new IOException("HTTP " + status + " " + text);
            }
            // Only 200 answers are stored, before their JSON code is checked, so a reused answer
            // goes through answer's code check again. Example: seconds 300 keeps it for 300000 ms.
            if (seconds > 0) {
                synchronized (answers) {
                    answers.put(url, new Answer(text, SystemClock.elapsedRealtime() + seconds * 1000L));
                }
            }
            return text;
        } catch (IOException e) {
            return e;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private void answer(final Object listener, final Object result) {
        Object value;
        String error = null;
        // fetch returns either a String or an exception, so these two cases cover it.
        if (result instanceof Exception) {
            value = null;
            error = ((Exception) result).getMessage();
        } else {
            value = result;
            try {
                // Parsed first only to read "code"; text that is not a JSON object throws and is
                // reported as "bad answer".
                JSONObject json = JSON.parseObject((String) result);
                String code = json == null ? null : json.getString("code");
                // Example: {"code":"2001","msg":"x"} gives the error "2001 x", and a missing msg
                // gives "2001 null".
                if (code != null && !CODE_OK.equals(code)) {
                    error = code + " " + json.getString("msg");
                } else if (listener instanceof SimpleHttpResponseListener) {
                    // Parsed a second time into the listener's T, and a failing getResultType also
                    // lands in the catch below; for an HttpResponseListener the raw text stays the
                    // value.
                    value = JSON.parseObject((String) result, ((SimpleHttpResponseListener<?>) listener).getResultType());
                }
            } catch (RuntimeException e) {
                error = "bad answer: " + e.getMessage();
            }
        }
        // Final copies for the anonymous Runnable, which runs later on the main thread.
        final Object bean = value;
        final String message = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any listener that is not a SimpleHttpResponseListener is cast to
                // HttpResponseListener and gets the text.
                if (listener instanceof SimpleHttpResponseListener) {
                    SimpleHttpResponseListener<?> simple = (SimpleHttpResponseListener<?>) listener;
                    if (message == null) {
                        simple.onSuccess(bean);
                    } else {
                        simple.onError(message);
                    }
                } else {
                    HttpResponseListener http = (HttpResponseListener) listener;
                    if (message == null) {
                        http.onSuccess((String) bean);
                    } else {
                        http.onError(message);
                    }
                }
            }
        });
    }
}

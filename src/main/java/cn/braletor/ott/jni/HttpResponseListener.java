/*
 * Exactly one of the two methods is called per request, and onSuccess gets the text unchanged.
 */
package cn.braletor.ott.jni;

/** Receives the raw answer of a request, on the main thread. */
public interface HttpResponseListener {

    void onSuccess(String result);

    void onError(String msg);
}

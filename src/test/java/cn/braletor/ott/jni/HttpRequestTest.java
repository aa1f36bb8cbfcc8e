/*
 * Checks that HttpRequest's "excute" entry point delivers each outcome of a request to a
 * SimpleHttpResponseListener: a decoded bean goes to onSuccess, while a server error code, an
 * unreachable host or a body that is not JSON goes to onError. Each test starts a local server
 * through Host before it runs and stops it afterwards. The listener writes into the shared result
 * and error fields, which are cleared before every call and then polled for up to five seconds.
 */
package cn.braletor.ott.jni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.bean.NavigationInfoResultBean;
import cn.braletor.ott.lib.base.BaseApplication;
import host.EpgServer;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private EpgServer server;
    private Object result;
    private String error;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The callbacks only store what they receive; the tests read those fields once Host.waitFor
     * sees either one set.
     */
    private SimpleHttpResponseListener<NavigationInfoResultBean> listener() {
        return new SimpleHttpResponseListener<NavigationInfoResultBean>() {
            @Override
            public void onSuccess(Object o) {
                result = o;
            }

            @Override
            public void onError(String msg) {
                error = msg;
            }
        };
    }

    private void topicList(String server, String contentId, int seconds) {
        result = null;
        error = null;
        // The argument array is positional for "getTopicList": the server address, the epg id
        // "1000", the content id, the reuse time in seconds, and the listener last.
        HttpRequest.getInstance().excute("getTopicList", new Object[] {server, "1000", contentId, seconds, listener()});
        assertTrue(Host.waitFor(() -> result != null || error != null, 5000));
    }

    @Test
    public void theAnswerReachesOnSuccessAsTheListenersBean() {
        topicList(BaseApplication.epgUrl, "198", 0);
        assertNull(error);
        assertEquals("Zone board", ((NavigationInfoResultBean) result).getData().getName());
    }

    @Test
    public void theServersErrorCodeReachesOnError() {
        // Content id "999" is not held for this epg, so the server answers with code 1004, and
        // that code must appear in the error message.
        topicList(BaseApplication.epgUrl, "999", 0);
        assertNull(result);
        assertTrue(error, error.contains("1004"));
    }

    @Test
    public void anUnreachableServerReachesOnError() {
        String url = server.url();
        server.stop();
        topicList(url, "198", 0);
        assertNull(result);
        assertNotNull(error);
    }

    @Test
    public void anAnswerThatIsNotJsonReachesOnError() {
        result = null;
        error = null;
        // The image path returns PNG bytes with status 200, so the failure can only come from
        // parsing the body, and its message must start with "bad answer".
        HttpRequest.getInstance().excute("getListProgramData", new Object[] {server.url() + "/images/zone1.png", 0, listener()});
        assertTrue(Host.waitFor(() -> result != null || error != null, 5000));
        assertNull(result);
        assertTrue(error, error.startsWith("bad answer"));
    }

    @Test
    public void anAnswerIsReusedForTheSecondsGivenAndNoLonger() {
        String url = server.url();
        // With 600 seconds the first answer is kept, so the same call still succeeds after the
        // server stops; with 0 seconds a fresh request is made, and it fails.
        topicList(url, "198", 600);
        server.stop();
        topicList(url, "198", 600);
        assertNotNull(result);
        topicList(url, "198", 0);
        assertNotNull(error);
    }
}

/*
 * Checks that starting the application reads host ids from the "host_cache" preferences, keeps
 * them in BaseApplication's static fields and hands them to the HTTP config as strings. The first
 * assertions read what the start Robolectric ran before the test already set, which are the
 * defaults. The test then stores other ids and calls onCreate again by hand.
 */
package cn.braletor.ott.app.topicchart;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.JNIConfig2;
import cn.braletor.ott.lib.base.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicApplicationTest {

    @Test
    public void startTakesTheHostIdsOrTheDefaultsAndConfiguresTheNetwork() {
        // Robolectric ran onCreate before the test with nothing cached, so these are the fallback
        // values.
        assertEquals(10022L, BaseApplication.channelId);
        assertEquals(100L, BaseApplication.projId);
        assertEquals(1000L, BaseApplication.appId);
        assertEquals("5.2.2.2", BaseApplication.versionName);

        TopicApplication application = (TopicApplication) RuntimeEnvironment.getApplication();
        // All ids are stored as strings; after onCreate they appear parsed as longs, e.g. "20033"
        // becomes 20033L.
        application.getSharedPreferences("host_cache", Context.MODE_PRIVATE).edit()
                .putString("host_channelId", "20033").putString("host_projId", "7")
                .putString("host_appId", "4000").putString("host_versionName", "6.0.1").commit();
        // Read before the second start so the comparison below shows that onCreate took a new,
        // larger handle.
        long previousHandle = BaseApplication.handleId;
        application.onCreate();

        assertEquals(20033L, BaseApplication.channelId);
        assertEquals(7L, BaseApplication.projId);
        assertEquals(4000L, BaseApplication.appId);
        assertEquals("6.0.1", BaseApplication.versionName);
        assertTrue(BaseApplication.handleId > previousHandle);
        JNIConfig2 config = HttpRequest.getInstance().getConfig();
        // The network config keeps the ids as the strings that were stored, not as the parsed
        // longs, and also gets the JNI callback class path.
        assertEquals("20033", config.getChnId());
        assertEquals("7", config.getProjId());
        assertEquals("4000", config.getAppId());
        assertEquals("6.0.1", config.getVercode());
        assertEquals("cn/braletor/ott/jni/JNIInterface", config.getCallback_class_path());
    }
}

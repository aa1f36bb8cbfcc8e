/*
 * Checks the configuration's length, parses it into a JNIConfig2, installs it in the HttpRequest
 * singleton and returns a handle.
 */
package cn.braletor.ott.jni;

import com.alibaba.fastjson.JSON;

/** Entry of the network layer: takes its configuration and returns a handle to it. */
public class JNIInterface {

    private static final JNIInterface instance = new JNIInterface();

    private long lastHandle;

    public static JNIInterface getInstance() {
        return instance;
    }

    /**
     * Starts the network layer with the JSON configuration (a {@link JNIConfig2}) of the given
     * byte length. Returns the new handle, or -1 when the configuration can't be read.
     */
    public synchronized long InitJNI(int mode, String config, int length) {
        // length is compared with the byte count in the platform's default charset, e.g. 10 for
        // ten ASCII characters; a mismatch keeps the old config.
        if (config == null || config.getBytes().length != length) {
            return -1;
        }
        HttpRequest.getInstance().setConfig(JSON.parseObject(config, JNIConfig2.class));
        // Handles go 1, 2, 3 and so on; each success replaces the config for all later requests.
        return ++lastHandle;
    }
}

/*
 * Starts the native layer when the application is created. It reads host channel, project, app and
 * version values from the application cache, falling back to fixed defaults, and packs them with
 * device, MAC and storage details into a JNIConfig2. That config is serialised to JSON with
 * fastjson and passed to JNIInterface.InitJNI. The returned handle goes to handleId, and
 * channelId, projId, appId and versionName are all set on the way.
 */
package cn.braletor.ott.app.topicchart;

import android.text.TextUtils;
import android.util.Log;

import cn.braletor.ott.jni.JNIConfig2;
import cn.braletor.ott.jni.JNIInterface;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.ApolloUtils;
import cn.braletor.ott.lib.utils.DeviceUtils;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

public class TopicApplication extends BaseApplication {

	private final static String TAG = TopicApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		Lg.d("------------TopicApplication.onCreate()--------------");
		initJniConfig();
	}

	private void initJniConfig() {
		// Each id is cached as a string. If it is null or empty, the default is used (channel
		// 10022, project 100, app 1000). A non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		String host_channelId = BaseApplication.getCache().getAsString("host_channelId");
		if (!TextUtils.isEmpty(host_channelId)) {
			channelId = Long.valueOf(host_channelId);
			Lg.d(TAG, " host_channelId : " + host_channelId);
		} else {
			channelId = 10022L;
		}

		String host_projId = BaseApplication.getCache().getAsString("host_projId");
		if (!TextUtils.isEmpty(host_projId)) {
			projId = Long.valueOf(host_projId);
			Lg.d(TAG, " host_projId : " + host_projId);
		} else
			projId = 100L;

		String host_appId = BaseApplication.getCache().getAsString("host_appId");
		if (!TextUtils.isEmpty(host_appId)) {
			appId = Long.valueOf(host_appId);
			Lg.d(TAG, " host_appId : " + host_appId);
		} else
			appId = 1000L;

		String host_versionName = BaseApplication.getCache().getAsString("host_versionName");
		// The empty branch keeps a non-empty cached version as it is; only a null or empty value
		// falls back.
		if (!TextUtils.isEmpty(host_versionName)) {
		} else {
			host_versionName = "5.2.2.2";
		}
		versionName = host_versionName;
		Lg.d(TAG, " host_versionName : " + host_versionName);

		JNIConfig2 config = new JNIConfig2();

		config.setVercode(host_versionName);
		config.setCachepath(Constant.JNICACHEPATH);
		config.setSldbpath(Constant.DATABASEPATH);
		config.setAvailsize(ApolloUtils.getSDFreeSize());

		String deviceId = DeviceUtils.getDeviceId(this);

		Lg.d(TAG, "deviceId : " + deviceId);

		config.setDevId(deviceId);
		config.setChnId(channelId + "");
		config.setMac(DeviceUtils.getLanMac());
		config.setMac2(DeviceUtils.getWlanMac(this));
		config.setAppId(appId + "");
		config.setProjId(projId + "");
		// The class is given in the slash-separated form that JNI uses for class names.
		config.setCallback_class_path("cn/braletor/ott/jni/JNIInterface");
		config.setChatmsg_method_name("messageCallback");

		String jniConfig = JSON.toJSONString(config);

		Log.d(TAG, "JNIConfig = " + jniConfig);
		long start = System.currentTimeMillis();
		// The third argument is the byte length of the JSON in the platform default charset. It
		// exceeds the character count when any value holds non-ASCII text.
		handleId = JNIInterface.getInstance().InitJNI(0, jniConfig, jniConfig.getBytes().length);
		long took = System.currentTimeMillis() - start;
		System.out.println("--------initJNI takes : " + took);

		Log.d(TAG, "jni handleId = " + handleId);
	}
}

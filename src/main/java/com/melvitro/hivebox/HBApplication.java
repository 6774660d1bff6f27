/*
 * Android Application subclass that sets up the app's third-party services once per process and
 * gives static access to itself and to a debug flag. onCreate first initialises the feedback SDK,
 * then stores this object as the singleton, then runs initLibraries. initLibraries turns off
 * analytics debug logging, opens the ActiveAndroid database, configures push and starts the image
 * loader with default settings. Push setup registers the device under the session's user id and
 * installs one notification builder. buildDeviceInfo gathers platform, OS, screen, device, version
 * and channel data into a new ClientInfo on each call.
 */
package com.melvitro.hivebox;

import android.app.Application;
import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.melvitro.hivebox.common.util.DeviceInfoUtils;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.PushDeviceRegistry;
import com.melvitro.hivebox.model.ClientInfo;
import com.melvitro.hivebox.model.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

/**
 * 应用入口
 */
public class HBApplication extends Application {

    private static HBApplication instance;
    private static boolean debugMode = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // 阿里反馈 SDK
        com.alibaba.sdk.android.feedback.impl.FeedbackAPI.initAnnoy(HBApplication.this, "");

        // getInstance returns null until this assignment runs; it comes before initLibraries, so
        // code reached from there already sees the instance.
        instance = this;
        initLibraries();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public static HBApplication getInstance() {
        return instance;
    }

    public static void setDebugMode(boolean debugMode) {
        HBApplication.debugMode = debugMode;
    }

    /**
     * Joins the first two entries with an asterisk, e.g. {1080, 1920} gives "1080*1920"; an array
     * shorter than two throws ArrayIndexOutOfBoundsException.
     */
    static Observable<String> formatResolution(final int[] size) {
        return Observable.just(size[0] + "*" + size[1]);
    }

    static void applyResolution(ClientInfo model, String resolution) {
        model.setResolution(resolution);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private void initLibraries() {
        MobclickAgent.setDebugMode(false);
        ActiveAndroid.initialize(this);
        initPush();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
    }

    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Registration uses the user id the session holds at this point in startup.
        PushDeviceRegistry.register(getApplicationContext(), UserSession.getInstance().getUserId());

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动与指示灯
        // The same builder is stored under id 1 and as the default, so both kinds of notification
        // get the launcher icon, auto-cancel, and sound, vibration and lights.
        JPushInterface.setPushNotificationBuilder(1, builder);
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public ClientInfo buildDeviceInfo() {
        ClientInfo model = new ClientInfo();
        model.setPlatform("Android");
        model.setOsVersion(DeviceInfoUtils.getOsVersion(this));

        // With no scheduler given, this chain runs synchronously, so the resolution is set before
        // the following setters and before the method returns; with no error handler, an exception
        // while formatting propagates out of subscribe.
        Observable.just(DeviceInfoUtils.getScreenSize(this))
                .flatMap(size -> formatResolution(size))
                .subscribe(resolution -> applyResolution(model, resolution));

        model.setDeviceId(DeviceInfoUtils.getDeviceId(this));
        model.setManufacturer(DeviceInfoUtils.getManufacturer(this));
        model.setDeviceModel(DeviceInfoUtils.getDeviceModel(this));
        model.setVersionName(AppUtil.getVersionName(this));
        // String concatenation turns the integer version code into the text form ClientInfo
        // stores.
        model.setVersionCode("" + AppUtil.getVersionCode(this));
        model.setChannel(AnalyticsConfig.getChannel(this));
        return model;
    }
}

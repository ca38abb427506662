/*
 * Application subclass that sets up process-wide state when the app starts. It first assigns the
 * running instance and the database singleton to static fields. It then initializes, in order,
 * Fresco image loading, the face SDK with its tracker thresholds, Umeng with sharing platforms,
 * JPush, GrowingIO, and Bugly crash reporting. The face tracker is configured only after the SDK
 * manager has been initialized, because the tracker is taken from that same manager.
 */
package com.misazo.love;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.misazo.love.face.FaceSDKManager;
import com.baidu.idl.facesdk.FaceTracker;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.misazo.love.configuration.FaceConfig;
import com.misazo.love.db.SquareDatabase;
import com.misazo.love.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class App extends Application {

    /**
     * Holds the running Application from the start of onCreate onward. It is null before onCreate
     * runs.
     */
    public static App mApp;
    /**
     * Holds the square database singleton, fetched once when the app starts.
     */
    public static SquareDatabase mDb;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        LogUtil.setDebug(false);
        mDb = SquareDatabase.getInstance();
        Fresco.initialize(this);
        initLib();
        initUmeng();
        initJpush();
        initGrowingIO();

        //Bugly 崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Reads the UMENG_CHANNEL manifest meta-data and uses it as the GrowingIO channel. If the
     * package lookup fails, info stays null and GrowingIO is never started.
     */
    private void initGrowingIO() {
        ApplicationInfo info = null;
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) return;
        String channelName = info.metaData.getString("UMENG_CHANNEL");
        // A missing or empty channel falls back to "misazo" before it is passed to GrowingIO.
        if (channelName == null || channelName.equals("")) channelName = "misazo";
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setTestMode(false)
                .setDebugMode(false)
                .setChannel(channelName));
    }

    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Initializes the face SDK with the configured license before setFaceConfig reads the tracker
     * from the same manager.
     */
    private void initLib() {
        //有关人脸识别
        FaceSDKManager.getInstance().init(this, FaceConfig.licenseID, FaceConfig.licenseFileName);
        setFaceConfig();
    }

    /**
     * Sets quality thresholds on the shared tracker. Quality checking is turned on and liveness
     * verification is turned off.
     */
    private void setFaceConfig() {
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(this);
        // 模糊度阈值
        tracker.set_blur_thr(0.5F);
        // 光照阈值
        tracker.set_illum_thr(40.0F);
        // 裁剪人脸大小
        tracker.set_cropFaceSize(100);
        // 人脸角度阈值
        tracker.set_eulur_angle_thr(45, 45, 45);
        // 最小检测人脸
        tracker.set_min_face_size(100);
        // 人脸置信度阈值
        tracker.set_notFace_thr(0.6F);
        // 人脸遮挡阈值
        tracker.set_occlu_thr(0.5F);
        // 是否进行质量检测开关
        tracker.set_isCheckQuality(true);
        // 是否进行活体校验开关
        tracker.set_isVerifyLive(false);
    }
}

/*
 * Wraps the face SDK's one-time setup behind a lazily created singleton. init loads the license
 * and the model files, then builds a FaceTracker and a FaceRecognize through the same getters that
 * later callers use, so every caller shares those two objects. The getters create an object only
 * on their first call and hand back that same instance afterwards.
 */
package com.misazo.love.face;

import android.content.Context;

import com.baidu.idl.facesdk.FaceRecognize;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;

/**
 * 封装FaceSDK的初始化操作
 */

public class FaceSDKManager {

    // 单例模式
    private static class HolderClass {
        /**
         * The holder class loads only on the first getInstance call, so the JVM creates the single
         * instance lazily and exactly once without explicit locking.
         */
        private static final FaceSDKManager instance = new FaceSDKManager();
    }

    public static FaceSDKManager getInstance() {
        return HolderClass.instance;
    }

    private FaceSDKManager() {
    }

    private FaceTracker faceTracker;
    private FaceRecognize faceRecognize;

    // 初始化：读取授权文件、加载模型文件，并创建追踪和识别对象
    public void init(Context context, String appId, String appKey) {
        FaceSDK.initLicense(context, appId, appKey, true);    // 开启读取授权文件
        FaceSDK.initModel(context);    // 读取模型文件

        // 创建人脸追踪
        getFaceTracker(context);

        // 创建人脸识别
        getFaceRecognize(context);
    }

    /**
     * All the thresholds are applied only when the tracker is first created. Later calls ignore
     * the context argument and return the same tracker with its original settings.
     */
    public FaceTracker getFaceTracker(Context context) {
        if (faceTracker == null) {
            faceTracker = new FaceTracker(context);
            faceTracker.set_isFineAlign(false);
            faceTracker.set_isFineAlign(false);
            faceTracker.set_isVerifyLive(true);
            faceTracker.set_DetectMethodType(1);
            faceTracker.set_isCheckQuality(true);
            faceTracker.set_notFace_thr(0.6f);
            faceTracker.set_min_face_size(100);    // 最小人脸尺寸
            faceTracker.set_cropFaceSize(100);    // 截取人脸图片宽高
            faceTracker.set_illum_thr(40f);    // 光照阈值
            faceTracker.set_blur_thr(0.5f);    // 模糊度阈值
            faceTracker.set_occlu_thr(0.5f);    // 遮挡阈值
            faceTracker.set_max_reg_img_num(1);
            faceTracker.set_eulur_angle_thr(45, 45, 45);    // 姿态角阈值
            faceTracker.set_track_by_detection_interval(800);
            return faceTracker;
        }
        return faceTracker;    // 已创建则直接返回
    }

    /**
     * Uses the same lazy pattern as the tracker: the context is used only when no recognizer
     * exists yet.
     */
    public FaceRecognize getFaceRecognize(Context context) {
        if (faceRecognize == null) {
            faceRecognize = new FaceRecognize(context);
        }
        return faceRecognize;
    }
}

// Plain stand-in for the Baidu face SDK (not rebuilt): takes the detection settings and, the licence
// having been refused by FaceSDK.initLicense, answers every frame with ErrCode.UNLICENSED.
package com.baidu.idl.facesdk;

import android.content.Context;

public class FaceTracker {

    /**
     * Detection statuses; code is the int status the detect listener gets (0 is a good face).
     */
    public enum ErrCode {
        OK(0), NO_FACE_DETECTED(6), DATA_NOT_READY(7), UNLICENSED(-1);

        public final int code;

        ErrCode(int code) {
            this.code = code;
        }
    }

    public FaceTracker(Context context) {
    }

    /**
     * Without a licence the SDK looks at no frame.
     */
    public ErrCode track(int[] argb, int width, int height) {
        return ErrCode.UNLICENSED;
    }

    public void set_isFineAlign(boolean isFineAlign) {
    }

    public void set_isVerifyLive(boolean isVerifyLive) {
    }

    public void set_DetectMethodType(int type) {
    }

    public void set_isCheckQuality(boolean isCheckQuality) {
    }

    public void set_notFace_thr(float threshold) {
    }

    public void set_min_face_size(int size) {
    }

    public void set_cropFaceSize(int size) {
    }

    public void set_illum_thr(float threshold) {
    }

    public void set_blur_thr(float threshold) {
    }

    public void set_occlu_thr(float threshold) {
    }

    public void set_max_reg_img_num(int number) {
    }

    public void set_eulur_angle_thr(int yaw, int pitch, int roll) {
    }

    public void set_track_by_detection_interval(int interval) {
    }
}

package com.misazo.love.util.face;

import com.baidu.aip.ImageFrame;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the tracker's status into the hint shown on the detect screen.
 */
public class TipsUtil {

    /**
     * @return "str", the hint, and "GoodDetect", "true" only when the status is OK and a face was
     * found
     */
    public static Map<String, String> tips(int status, FaceInfo[] infos, ImageFrame imageFrame) {
        String str;
        boolean good = false;
        if (status == FaceTracker.ErrCode.OK.code) {
            if (infos != null) {
                str = "请保持不动";
                good = true;
            } else {
                str = "把脸移入框内";
            }
        } else if (status == FaceTracker.ErrCode.NO_FACE_DETECTED.code) {
            str = "把脸移入框内";
        } else if (status == FaceTracker.ErrCode.DATA_NOT_READY.code) {
            str = "正在准备，请稍候";
        } else if (status == FaceTracker.ErrCode.UNLICENSED.code) {
            str = "人脸识别未授权，暂不可用";
        } else {
            str = "请正对屏幕";
        }
        Map<String, String> tips = new HashMap<>();
        tips.put("str", str);
        tips.put("GoodDetect", String.valueOf(good));
        return tips;
    }
}

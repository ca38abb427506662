// Plain stand-in for the Baidu face SDK (not rebuilt): on start it passes the camera source's frame
// to the tracker once and reports the tracker's status (ErrCode.code, no faces) to the listener;
// the unlicensed tracker finds no face, so the track listener is never called.
package com.baidu.aip.face;

import android.content.Context;

import com.baidu.aip.ImageFrame;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceTracker;

public class FaceDetectManager {

    private final FaceTracker faceTracker;
    private CameraImageSource imageSource;
    private OnFaceDetectListener listener;

    public FaceDetectManager(Context context) {
        faceTracker = new FaceTracker(context);
    }

    public void setImageSource(CameraImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public void setOnFaceDetectListener(OnFaceDetectListener listener) {
        this.listener = listener;
    }

    public void setOnTrackListener(FaceFilter.OnTrackListener listener) {
    }

    public void addPreProcessor(DetectRegionProcessor processor) {
    }

    public void start() {
        ImageFrame frame = imageSource.getImageFrame();
        FaceTracker.ErrCode status = faceTracker.track(frame.getArgb(), frame.getWidth(), frame.getHeight());
        if (listener != null) {
            listener.onDetectFace(status.code, null, frame);
        }
    }

    public void stop() {
    }

    public interface OnFaceDetectListener {
        void onDetectFace(int status, FaceInfo[] infos, ImageFrame imageFrame);
    }
}

// Plain stand-in for the Baidu face SDK camera (not rebuilt): there is no camera, so every frame it
// gives is empty and holds no face.
package com.baidu.aip.face;

import android.content.Context;

import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.camera.Camera1Control;

public class CameraImageSource {

    private final Camera1Control cameraControl = new Camera1Control();

    public CameraImageSource(Context context) {
    }

    public void setPreviewView(PreviewView previewView) {
    }

    public Camera1Control getCameraControl() {
        return cameraControl;
    }

    public ImageFrame getImageFrame() {
        return new ImageFrame(new int[0], 0, 0);
    }
}

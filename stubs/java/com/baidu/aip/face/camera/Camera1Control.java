// Plain stand-in for the Baidu face SDK camera (not rebuilt): takes the camera settings; no camera
// is opened, so the permission callback is never needed.
package com.baidu.aip.face.camera;

import com.baidu.aip.face.PreviewView;

public class Camera1Control {

    public void setPermissionCallback(PermissionCallback callback) {
    }

    public void setPreviewView(PreviewView previewView) {
    }

    public void setDisplayOrientation(int displayOrientation) {
    }
}

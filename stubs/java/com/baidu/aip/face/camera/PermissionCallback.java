// Plain stand-in for the Baidu face SDK camera (not rebuilt): asked for when the camera lacks permission.
package com.baidu.aip.face.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}

// Plain stand-in for the Baidu face SDK (not rebuilt): one tracked face; the stand-in never finds one.
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int face_id;
}

// Plain stand-in for the Baidu face SDK (not rebuilt): the recognizer, created and never asked.
package com.baidu.idl.facesdk;

import android.content.Context;

public class FaceRecognize {

    public FaceRecognize(Context context) {
    }
}

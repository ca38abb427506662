// Plain stand-in for the Baidu face SDK (not rebuilt): the crop of each frame to the detect region;
// the stand-in's frames are empty, so there is nothing to crop.
package com.baidu.aip.face;

import android.graphics.RectF;

public class DetectRegionProcessor {

    public void setDetectedRect(RectF rect) {
    }
}

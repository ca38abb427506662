// Plain stand-in for the Baidu face SDK camera preview (not rebuilt): an empty frame a layout can hold.
package com.baidu.aip.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public enum ScaleType {
        FIT_WIDTH, FIT_HEIGHT
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
    }
}

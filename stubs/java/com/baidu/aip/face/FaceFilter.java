// Plain stand-in for the Baidu face SDK (not rebuilt): the tracked-face callback and its model. No
// face is ever tracked, so no model is made by the stand-in.
package com.baidu.aip.face;

import com.baidu.aip.ImageFrame;

public class FaceFilter {

    public interface OnTrackListener {
        void onTrack(TrackedModel trackedModel);
    }

    public static class TrackedModel {

        private final ImageFrame imageFrame;
        private final boolean meetCriteria;

        public TrackedModel(ImageFrame imageFrame, boolean meetCriteria) {
            this.imageFrame = imageFrame;
            this.meetCriteria = meetCriteria;
        }

        /**
         * Whether the face passed the tracker's quality thresholds.
         */
        public boolean meetCriteria() {
            return meetCriteria;
        }

        public ImageFrame getImageFrame() {
            return imageFrame;
        }
    }
}

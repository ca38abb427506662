// Small working replacement of RxAndroidAudio for this build: what and how RxAudioPlayer plays.
package com.github.piasy.rxandroidaudio;

import android.media.AudioManager;

import java.io.File;

public class PlayConfig {

    final File file;
    final int streamType;
    final boolean looping;

    private PlayConfig(Builder builder) {
        file = builder.file;
        streamType = builder.streamType;
        looping = builder.looping;
    }

    /**
     * This is the only source this stub offers, whereas the library's PlayConfig can also start
     * from a raw resource.
     */
    public static Builder file(File file) {
        Builder builder = new Builder();
        builder.file = file;
        return builder;
    }

    public static class Builder {
        private File file;
        private int streamType = AudioManager.STREAM_MUSIC;
        private boolean looping;

        public Builder streamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder looping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}

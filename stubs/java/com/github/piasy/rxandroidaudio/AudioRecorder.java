// Small working replacement of RxAndroidAudio for this build: records one file at a time with MediaRecorder.
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder recorder;
    private long startTime;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Drops any recording in progress and prepares a new one into the file; false if the device refuses.
     */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder, File outputFile) {
        stopRecord();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
    }

    public synchronized boolean startRecord() {
        if (recorder == null) {
            return false;
        }
        try {
            recorder.start();
            startTime = System.currentTimeMillis();
            return true;
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
    }

    /**
     * Returns the recorded seconds, or -1 when nothing usable was recorded.
     */
    public synchronized int stopRecord() {
        if (recorder == null) {
            return -1;
        }
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when recording never started or caught no data.
            seconds = -1;
        }
        recorder.release();
        recorder = null;
        return seconds;
    }
}

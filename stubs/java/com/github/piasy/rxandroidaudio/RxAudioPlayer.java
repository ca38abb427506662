// Small working replacement of RxAndroidAudio for this build: plays one file at a time with MediaPlayer.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

import io.reactivex.Observable;

public final class RxAudioPlayer {

    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();

    private MediaPlayer player;

    private RxAudioPlayer() {
    }

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Stops what is playing, then emits true once playback has started and completes when it ends;
     * a player error ends the stream with an error.
     */
    public Observable<Boolean> play(final PlayConfig config) {
        return Observable.create(emitter -> {
            stopPlay();
            final MediaPlayer mediaPlayer = new MediaPlayer();
            synchronized (this) {
                player = mediaPlayer;
            }
            mediaPlayer.setAudioStreamType(config.streamType);
            mediaPlayer.setLooping(config.looping);
            mediaPlayer.setOnCompletionListener(mp -> {
                release(mp);
                emitter.onComplete();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                release(mp);
                emitter.onError(new IllegalStateException("MediaPlayer error " + what + ", " + extra));
                return true;
            });
            mediaPlayer.setDataSource(config.file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            emitter.onNext(true);
        });
    }

    /**
     * Returns false when nothing was playing.
     */
    public synchronized boolean stopPlay() {
        if (player == null) {
            return false;
        }
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // Not started yet: there is nothing to stop.
        }
        release(player);
        return true;
    }

    private synchronized void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (player == mediaPlayer) {
            player = null;
        }
    }
}

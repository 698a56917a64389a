/*
 * Plays one raw resource at a time through a MediaPlayer. Play replaces the player and prepares
 * the track on a new thread in run. When the player reports it is prepared, onPrepared starts
 * playback; onCompletion clears the prepared flag and forwards to the optional listener. Pause,
 * Resume and stop act on the current player.
 */
package com.solmelia.mddple;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnCompletionListener, Runnable,
        MediaPlayer.OnPreparedListener {

    private Context context;
    private MediaPlayer player;
    private int id;
    /**
     * True from onPrepared until completion, stop or a new Play; Resume and Play check it.
     */
    private boolean isPrepared;
    private boolean isLoop;

    private MediaPlayer.OnCompletionListener alllistener;
    public void setAlllistener(MediaPlayer.OnCompletionListener alllistener) {
        this.alllistener = alllistener;
    }

    public MusicPlayer(Context context) {
        this.context = context;
        init();
    }

    public void init() {
        isPrepared = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        isPrepared = true;
        player.start();
    }

    AssetFileDescriptor descriptor;

    /**
     * Synchronized with Play, so the player and id are not replaced while they are read here.
     */
    @Override
    public synchronized void run() {
        Thread.yield();
        try {
            // Any failure in opening or preparing is swallowed and leaves isPrepared false, so
            // nothing plays and Resume does nothing.
            descriptor = context.getResources().openRawResourceFd(id);
            player.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            player.prepare();
        } catch (Exception e) {
        } finally {
            try {
                // descriptor keeps its last value when openRawResourceFd throws; a failing close
                // is ignored.
                descriptor.close();
            } catch (Exception closed) {
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        isPrepared = false;

        if (alllistener != null) {
            alllistener.onCompletion(mediaplayer);
        }
    }

    public void Play(int id) {
        Play(id, false);
    }

    public void Play(int id, boolean isLoop) {
        synchronized (this) {
            // Asking again for the current id, once prepared, only resumes it; the looping flag
            // passed in is ignored in that case. Otherwise the track is prepared anew.
            if (this.id == id && isPrepared) {
                Resume();
            } else {
                // Because run holds this lock while preparing, a second Play waits until the
                // previous prepare finishes before the player is replaced.
                FreePlayer();
                init();
                this.id = id;
                this.isLoop = isLoop;
                player.reset();
                player.setLooping(isLoop);
                isPrepared = false;
                new Thread(this).start();

            }
        }
    }

    public void Pause() {
        if (player.isPlaying())
            player.pause();
    }

    public void Resume() {
        if (isPrepared && !player.isPlaying())
            player.start();
    }

    /**
     * Acts only while playing; a paused track stays prepared and can still be resumed.
     */
    public void stop() {
        if (player.isPlaying()) {
            player.stop();
            player.reset();
            isPrepared = false;
            try {
                descriptor.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reuses the last id and looping flag; if that track is still prepared, this only resumes it.
     */
    public void rePlay() {
        Play(id, isLoop);
    }

    /**
     * Leaves player null, so init must run before any other method touches it, as Play does.
     */
    public void FreePlayer() {
        if (player.isPlaying()) {
            player.stop();
            player.reset();
        }
        player.release();
        player = null;
    }
}

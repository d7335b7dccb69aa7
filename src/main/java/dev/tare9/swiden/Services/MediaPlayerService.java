/*
 * Plays assets with one MediaPlayer, driven only by start requests. startAction packs an action, a
 * name and an asset path into an intent. onStartCommand answers action_play by replacing the
 * player and action_play_pause by toggling it. The public statics are process-wide state the
 * screens read and write. This class writes only streamName and streamURL, and only after playback
 * starts. Binding returns null, and START_NOT_STICKY keeps the system from restarting the service
 * after it is killed.
 */
package dev.tare9.swiden.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.List;

/**
 * Plays one lecture from the assets at a time. The screens share the current lecture through the
 * static fields.
 */
public class MediaPlayerService extends Service {

    public static int currentStationIndex;
    public static boolean isShuffleOn;
    public static List<String> surahList;
    public static String totalVersus;
    public static String streamName;
    public static String streamURL;

    private MediaPlayer mediaPlayer;

    /**
     * Name and url may be null for action_play_pause, which ignores them.
     */
    public static void startAction(Context context, String action, String name, String url) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(action);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Putting the constant first means an intent without an action matches nothing, so any
        // other action does nothing.
        if ("action_play".equals(intent.getAction())) {
            play(intent.getStringExtra("name"), intent.getStringExtra("url"));
        } else if ("action_play_pause".equals(intent.getAction()) && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
        return START_NOT_STICKY;
    }

    private void play(String name, String url) {
        // The old player is freed first, so at most one ever exists and a failed open leaves
        // nothing playing.
        release();
        try {
            // aapt stores mp3 assets uncompressed, so they open as file descriptors.
            AssetFileDescriptor fd = getAssets().openFd(url);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // setDataSource has already taken the range it needs, so the descriptor can close
            // before prepare.
            fd.close();
            // A synchronous prepare, run on the main thread where onStartCommand is called.
            mediaPlayer.prepare();
            mediaPlayer.start();
            streamName = name;
            streamURL = url;
        } catch (Exception e) {
            // Any failure is only logged, and the caller is not told.
            e.printStackTrace();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player so no playback outlives the service.
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

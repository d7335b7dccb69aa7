/*
 * Displays the chosen lecture's title and drives its playback through MediaPlayerService. onCreate
 * reads the surah_name, surah_versus and surah_url extras and puts the verse count in a service
 * static. It then asks the service to play the asset. Play/pause goes straight to the service, and
 * shuffle only flips a shared static flag. Button labels follow local state rather than the
 * service's. After next or previous, the title is read back from the service's streamName once a
 * delay has passed.
 */
package dev.tare9.swiden.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dev.tare9.swiden.R;
import dev.tare9.swiden.Services.MediaPlayerService;

/**
 * Shows the playing lecture with its controls. Next and previous are broadcast to MainActivity,
 * which moves the shared index and restarts the service.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {

    TextView surahName;
    Button playPauseBtn;
    Button shuffleBtn;
    /**
     * Never read from the service: it starts true because onCreate asks for playback, and each
     * play/pause tap flips it.
     */
    boolean isPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Intent intent = getIntent();
        surahName = findViewById(R.id.surah_name);
        surahName.setText(intent.getStringExtra("surah_name"));
        // Kept in the service's static field because startAction carries only a name and a URL.
        MediaPlayerService.totalVersus = intent.getStringExtra("surah_versus");
        // The title doubles as the stream name; the service copies it into streamName once the
        // asset opens, and the delayed refresh below reads it back.
        MediaPlayerService.startAction(this, "action_play",
                intent.getStringExtra("surah_name"), intent.getStringExtra("surah_url"));

        playPauseBtn = findViewById(R.id.play_pause_btn);
        shuffleBtn = findViewById(R.id.shuffle_btn);
        playPauseBtn.setOnClickListener(this);
        shuffleBtn.setOnClickListener(this);
        findViewById(R.id.previous_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        // Shuffle's label comes from the static flag, which keeps its value for as long as the
        // process lives, so it can already read on.
        showPlaying(true);
        showShuffle();
    }

    @Override
    public void onClick(View v) {
        if (v == playPauseBtn) {
            // The service toggles the real player, and the label flips here without waiting; for
            // example, tapping while isPlaying is true leaves Play shown.
            MediaPlayerService.startAction(this, "action_play_pause", null, null);
            showPlaying(!isPlaying);
        } else if (v == shuffleBtn) {
            // Only the shared flag changes; whatever picks the next lecture reads it when next is
            // pressed.
            MediaPlayerService.isShuffleOn = !MediaPlayerService.isShuffleOn;
            showShuffle();
        } else {
            // Any other click counts as next or previous, and any view other than next_btn is
            // treated as previous.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(v.getId() == R.id.next_btn ? "action_next" : "action_previous"));
            // The service has started on the new lecture by the time this runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // streamName changes only after an asset opens and starts, so if the new one
                    // fails to open, the old title stays on screen.
                    surahName.setText(MediaPlayerService.streamName);
                    showPlaying(true);
                }
            }, 500);
        }
    }

    /**
     * The only place that sets isPlaying, so the flag and the label always change together.
     */
    private void showPlaying(boolean playing) {
        isPlaying = playing;
        playPauseBtn.setText(playing ? R.string.pause : R.string.play);
    }

    private void showShuffle() {
        shuffleBtn.setText(MediaPlayerService.isShuffleOn ? R.string.shuffle_on : R.string.shuffle_off);
    }
}

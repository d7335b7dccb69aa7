/*
 * Tests the whole path from a list tap to playback. tap builds MainActivity and clicks a row. It
 * then opens PlayerActivity with the intent MainActivity sent and delivers the captured play
 * request to a real service controller. Robolectric does not run started services on its own, so
 * each later request is pulled with nextService and passed in by hand with a rising start id. The
 * tests check the service's statics, its private player and the button labels.
 */
package dev.tare9.swiden.Activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import dev.tare9.Database;
import dev.tare9.swiden.R;
import dev.tare9.swiden.Services.MediaPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private ServiceController<MediaPlayerService> service;

    @Before
    public void setUp() {
        // Activities of earlier tests stay registered with the process-wide instance.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        MediaPlayerService.currentStationIndex = 0;
        MediaPlayerService.isShuffleOn = false;
        // Every data source reports 1000 ms and no preparation delay, so any asset path can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // Taps a row of the lecture list and opens the player it asks for.
    private PlayerActivity tap(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.surahs_list)).performItemClick(null, row, row);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Creating PlayerActivity queued action_play, which goes to the service as start id 1.
        service = Robolectric.buildService(MediaPlayerService.class, nextService()).create().startCommand(0, 1);
        return player;
    }

    // Hands the service the next request that the app sent it.
    private Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private MediaPlayer mediaPlayer() {
        // Read by reflection because the field is private.
        return ReflectionHelpers.getField(service.get(), "mediaPlayer");
    }

    private String nameShown(PlayerActivity player) {
        return ((TextView) player.findViewById(R.id.surah_name)).getText().toString();
    }

    @Test
    public void tappedRowPlaysItsLecture() {
        PlayerActivity player = tap(3);
        Intent intent = player.getIntent();
        assertEquals(Database.surahNamesArb[3], intent.getStringExtra("surah_name"));
        assertEquals("0", intent.getStringExtra("surah_versus"));
        // Row 3 maps to audio/04.mp3 and row 4 to audio/05.mp3, so asset numbers are one-based and
        // two-digit.
        assertEquals("audio/04.mp3", intent.getStringExtra("surah_url"));
        assertEquals("audio/04.mp3", MediaPlayerService.streamURL);
        assertEquals(Database.surahNamesArb[3], MediaPlayerService.streamName);
        assertTrue(mediaPlayer().isPlaying());
        assertEquals(Database.surahNamesArb[3], nameShown(player));
    }

    @Test
    public void playPausePausesAndResumes() {
        PlayerActivity player = tap(0);
        Button playPause = player.findViewById(R.id.play_pause_btn);
        playPause.performClick();
        // The click only queued action_play_pause; the player changes only once that request is
        // delivered.
        service.withIntent(nextService()).startCommand(0, 2);
        assertFalse(mediaPlayer().isPlaying());
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        service.withIntent(nextService()).startCommand(0, 3);
        assertTrue(mediaPlayer().isPlaying());
        assertEquals("Pause", playPause.getText().toString());
    }

    @Test
    public void nextPlaysTheFollowingLecture() {
        PlayerActivity player = tap(3);
        player.findViewById(R.id.next_btn).performClick();
        // Idling delivers the broadcast, and MainActivity moves the index from 3 to 4 and queues a
        // new play request.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, MediaPlayerService.currentStationIndex);
        service.withIntent(nextService()).startCommand(0, 2);
        // Moving the looper on by 500 ms runs PlayerActivity's delayed title refresh.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("audio/05.mp3", MediaPlayerService.streamURL);
        assertEquals(Database.surahNamesArb[4], nameShown(player));
    }

    @Test
    public void shuffleMakesNextRandom() {
        PlayerActivity player = tap(28);
        Button shuffle = player.findViewById(R.id.shuffle_btn);
        shuffle.performClick();
        assertTrue(MediaPlayerService.isShuffleOn);
        assertEquals("Shuffle on", shuffle.getText().toString());
        // Without shuffle, next from 28 always goes to 29.
        boolean moved = false;
        // Shuffle may still land on 29 by chance, so there are up to 20 tries, each reset to 28;
        // one jump elsewhere passes.
        for (int i = 0; i < 20 && !moved; i++) {
            MediaPlayerService.currentStationIndex = 28;
            player.findViewById(R.id.next_btn).performClick();
            shadowOf(getMainLooper()).idle();
            moved = MediaPlayerService.currentStationIndex != 29;
        }
        assertTrue(moved);
    }
}

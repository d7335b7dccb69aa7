/*
 * Robolectric tests for MainActivity. They cover the 30-row list and its views, forwarding launch
 * extras to PlayerActivity, and the three toolbar menu intents with their no-store fallback. They
 * also check that up navigation leaves no broadcast receiver, and that next and previous stop at
 * the list ends. setUp resets the process-wide state that tests would otherwise share.
 */
package dev.tare9.swiden.Activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import dev.tare9.Database;
import dev.tare9.swiden.R;
import dev.tare9.swiden.Services.MediaPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Activities of earlier tests stay registered with the process-wide instance.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Statics live on across tests in the same JVM, so each test starts at lecture 0 with
        // shuffle off.
        MediaPlayerService.currentStationIndex = 0;
        MediaPlayerService.isShuffleOn = false;
    }

    @Test
    public void listsAllLectures() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.surahs_list);
        assertEquals(30, list.getCount());
        for (int i = 0; i < 30; i++) {
            // Passing no recycled view makes every row take the inflate path.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(Database.surahNamesArb[i], ((TextView) row.findViewById(R.id.surah_name_arb)).getText());
            assertEquals(Database.surahNamesEng[i], ((TextView) row.findViewById(R.id.surah_name_eng)).getText());
        }
        TextView title = activity.findViewById(R.id.toolbar_title);
        // The toolbar title's typeface is checked by the asset path it was loaded from.
        assertEquals("fonts/DejaVuSans.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.GONE, activity.findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertTrue(activity.findViewById(R.id.admob_banner) instanceof AdView);
    }

    @Test
    public void opensPlayerFromIntentExtras() {
        // When launched with these extras, MainActivity must start PlayerActivity with them
        // unchanged.
        Intent intent = new Intent().putExtra("surah_name", "n").putExtra("surah_versus", "0")
                .putExtra("surah_url", "audio/02.mp3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n", started.getStringExtra("surah_name"));
        assertEquals("0", started.getStringExtra("surah_versus"));
        assertEquals("audio/02.mp3", started.getStringExtra("surah_url"));

        // With no extras, no player is started.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuItemsSendTheirIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(3, toolbar.getMenu().size());
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_rate_us);
        // Rate us opens the store page of this package.
        assertEquals("market://details?id=dev.tare9.swiden", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=dev.tare9.swiden",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.action_other_aps);
        assertEquals("https", shadow.getNextStartedActivity().getData().getScheme());

        // With activity checking on, starting an intent that no installed activity handles fails,
        // so rate us falls back to a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadow.clickMenuItem(R.id.action_rate_us);
        assertEquals("Google play not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upFinishesAndUnregistersTheReceiver() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up finishes the activity, and the broadcast that follows must reach no receiver, shown
        // by the index staying at 0.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_next"));
        // Local broadcasts are delivered on the main looper, so it is idled before the index is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, MediaPlayerService.currentStationIndex);

        // A rotated activity leaves one receiver, so next moves one step.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // The finished activity's context serves only to reach the shared manager; the index goes
        // from 0 to 1.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_next"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MediaPlayerService.currentStationIndex);
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 29 is the last of 30, so next must show the toast rather than move.
        MediaPlayerService.currentStationIndex = 29;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_next"));
        shadowOf(getMainLooper()).idle();
        assertEquals("This is the last mohadarat", ShadowToast.getTextOfLatestToast());

        MediaPlayerService.currentStationIndex = 0;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_previous"));
        shadowOf(getMainLooper()).idle();
        // Index 0 is the first, so previous must show the toast.
        assertEquals("This is the first mohadarat", ShadowToast.getTextOfLatestToast());
    }
}

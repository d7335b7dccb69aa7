/*
 * Lists thirty lectures and opens PlayerActivity either for a tapped row or for a title passed in
 * the launch intent. It also steps playback forward or back when the player broadcasts next or
 * previous actions. Navigation state lives in static fields of MediaPlayerService: the current
 * station index, the shuffle flag and the URL list. A row tap sets that URL list before next or
 * previous can use it. onCreate runs initView and generateLinks before any tap is possible.
 * setPlayer registers the local receiver, which onBackPressed and onDestroy unregister.
 */
package dev.tare9.swiden.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import dev.tare9.Database;
import dev.tare9.swiden.AdMob.AdManager;
import dev.tare9.swiden.Adapters.SurahListAdapter;
import dev.tare9.swiden.R;
import dev.tare9.swiden.Services.MediaPlayerService;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    ProgressBar progressBar;
    int qariIndex;

    private String[] surahNamesEng;
    private String[] surahNamesArb;
    private String[] surahTotalVersus;
    private String[] surahLinks;
    /**
     * A fixed-size list over Database's path array, built by generateLinks, where index i gives
     * the URL for row i.
     */
    private List<String> surahUrlsList;
    SurahListAdapter adapter ;

    boolean appRunning;

    // for put extra to Player activity
    private Intent playerIntent;

    AdView adBanner;
    // this is for the ads
    AdManager adManager;

    ImageView background;

    /**
     * Filled by setVales with the service's current stream name and URL, half a second after a
     * next or previous request.
     */
    String surahNameStr;
    String surahUrlStr;

    /**
     * Stays null until setPlayer runs in onCreate, which is why onBackPressed checks it.
     */
    LocalBroadcastManager broadcastManager = null;
    IntentFilter filter;


    // handles the next / previous actions broadcast by the player
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Action names are compared ignoring case. Any action other than the two registered
            // ones falls through and is ignored.
            if (intentAction.equalsIgnoreCase("action_next")) {
                try {

                    // Checking below 29 keeps the index inside the thirty entries: from 28 it
                    // moves to 29, and at 29 it stops with a toast, even when shuffle would pick a
                    // random index.
                    if (MediaPlayerService.currentStationIndex < 29) {

                        if (MediaPlayerService.isShuffleOn) {
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        } else {
                            MediaPlayerService.currentStationIndex++;
                        }
                        // The title comes from Database, but the URL comes from the service's
                        // list, which this class sets only on a row tap. If that list is still
                        // null, the exception is caught below and shown as a toast.
                        MediaPlayerService.startAction(MainActivity.this,
                                "action_play",
                                Database.surahNamesArb[MediaPlayerService.currentStationIndex],
                                MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        // Resets the shared verse count to "0" for the newly started item.
                        MediaPlayerService.totalVersus = "0";
                    } else {
                        print("This is the last mohadarat");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");
                }
                // Runs whether or not the step succeeded, so the copied name and URL are refreshed
                // either way.
                setVales();
            } else if (intentAction.equalsIgnoreCase("action_previous")) {
                try {

                    // Mirrors the next case: from index 1 it moves to 0, and at 0 it shows a toast
                    // instead.
                    if (MediaPlayerService.currentStationIndex > 0) {

                        if (MediaPlayerService.isShuffleOn) {
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        } else {
                            MediaPlayerService.currentStationIndex--;
                        }
                        MediaPlayerService.startAction(MainActivity.this,
                                "action_play",
                                Database.surahNamesArb[MediaPlayerService.currentStationIndex],
                                MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        MediaPlayerService.totalVersus = "0";
                    } else {
                        print("This is the first mohadarat");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");
                }
                setVales();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_eng);

        Intent intent = getIntent();

        qariIndex = 1;
        appRunning = true;

        // One intent instance is reused for every launch, so each launch overwrites the three
        // extras before starting the player.
        playerIntent = new Intent(this, PlayerActivity.class);
        progressBar = findViewById(R.id.progressbar);

        // initView must run first: it finds the background view that Glide loads into and builds
        // the adapter whose arrays the click handler reads.
        initView();
        generateLinks();
        adManager = new AdManager(this);

        // open the player directly when a surah was passed in the intent
        if (intent != null) {
            try {
                // getStringExtra returns null when no surah_name was passed, as on a plain launch.
                // equals then throws, and the catch below skips opening the player. Only a
                // non-empty name opens it directly.
                if (!getIntent().getStringExtra("surah_name").equals("")) {

                    playerIntent.putExtra("surah_name", intent.getStringExtra("surah_name"));
                    playerIntent.putExtra("surah_versus", intent.getStringExtra("surah_versus"));
                    playerIntent.putExtra("surah_url", intent.getStringExtra("surah_url"));

                    startActivity(playerIntent);

                    adManager.showInterstitial();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The receiver registered here is unregistered in onBackPressed and onDestroy.
        setPlayer();
        progressBar.setVisibility(View.GONE);

        adBanner = findViewById(R.id.admob_banner);
        adManager.showAdmobBanner(adBanner);

        // set up background image
        Glide.with(this).load(R.drawable.quran_bg_1).into(background);



    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns non-null here only because setSupportActionBar ran just
        // above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Typeface customFont = Typeface.createFromAsset(getAssets(), getString(R.string.app_name_font));
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(customFont);

        ImageButton downloadBtn = findViewById(R.id.download_btn);
        downloadBtn.setVisibility(View.GONE); // this is to hide the download button in main activity

        background = findViewById(R.id.background);

        ListView listView = findViewById(R.id.surahs_list);
        adapter = new SurahListAdapter(this);

        listView.setAdapter(adapter);

        // populate the surah data arrays by calling the methods in SurahListAdapter
        surahNamesEng = adapter.getSurahNameEng();
        surahNamesArb = adapter.getSurahNamesArb();
        surahTotalVersus = adapter.getSurahTotalVersus();

        // on click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position becomes the shared station index that next and previous
                // later step from.
                MediaPlayerService.currentStationIndex = position;
                playerIntent.putExtra("surah_name", surahNamesArb[position]);
                playerIntent.putExtra("surah_versus", surahTotalVersus[position]);
                playerIntent.putExtra("surah_url", surahUrlsList.get(position));
                startActivity(playerIntent);
                // Handing the list to the service here lets the broadcast receiver resolve URLs.
                // Before any tap, this class has not set the service list.
                MediaPlayerService.surahList = surahUrlsList;
            }
        });
    }

    private void generateLinks() {
        // Arrays.asList returns a fixed-size list backed by the array, so calling add or remove on
        // it throws.
        surahUrlsList = Arrays.asList(Database.TAWFEEQ_AS_SAYEGH);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar's up arrow behaves like the back button, which also unregisters the
        // receiver.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_rate_us) {
            // If no app handles the market URI, startActivity throws and a toast is shown instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                Toast.makeText(this, "Google play not installed", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.action_share) {
            shareIt();
        } else if (item.getItemId() == R.id.action_other_aps) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
            startActivity(webIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = "";
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share " + getResources().getString(R.string.app_name));
        shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    private void print(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.appRunning = false;
        // Unregistering here covers exits that do not pass through onBackPressed.
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        try {
            // Loads the pause drawable into the background view during teardown. Any failure is
            // only logged.
            Glide.with(this).load(R.drawable.pause).into(background);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setPlayer() {
        // Local broadcasts stay within this app's process, and the filter lets only
        // action_previous and action_next reach the receiver.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        filter = new IntentFilter();
        filter.addAction("action_previous");
        filter.addAction("action_next");
        broadcastManager.registerReceiver(mBroadcastReceiver, filter);

    }

    private void setVales() {
        // The Handler is created on the thread calling setVales, which is the main thread when
        // called from the receiver. run reads the service's name and URL 500 ms later rather than
        // at once.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                surahNameStr = MediaPlayerService.streamName;
                surahUrlStr = MediaPlayerService.streamURL;
            }
        }, 500);
    }

    /**
     * Both next and previous use this when shuffle is on, so either can land on any index,
     * including the current one.
     */
    private int getRandomIndex() {
        Random random = new Random();
        // nextInt's bound is exclusive, so this returns 0 to 29.
        return random.nextInt(30);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The null check and catch stop a failed unregister from crashing the back action.
        try {
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

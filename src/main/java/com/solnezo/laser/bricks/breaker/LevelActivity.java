/*
 * Shows nine level buttons, unlocks the first ones according to the stored LevelClear count, plays
 * looping background music and opens the chosen level's activity. onCreate wires and disables
 * every button, starts loading an interstitial ad, resets the stored Life count to 3 and starts
 * the music. onStart and onResume then re-read LevelClear and enable buttons 1 through that count.
 * The player's looping flag doubles as a marker that music is playing: onStop stops the player and
 * clears the flag, and onStart prepares and restarts it. Levels 2, 5 and 8 show the ad first when
 * one is loaded and open once it closes.
 */
package com.solnezo.laser.bricks.breaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnezo.laser.bricks.breaker.game.Level1;
import com.solnezo.laser.bricks.breaker.game.Level2;
import com.solnezo.laser.bricks.breaker.game.Level3;
import com.solnezo.laser.bricks.breaker.game.Level4;
import com.solnezo.laser.bricks.breaker.game.Level5;
import com.solnezo.laser.bricks.breaker.game.Level6;
import com.solnezo.laser.bricks.breaker.game.Level7;
import com.solnezo.laser.bricks.breaker.game.Level8;
import com.solnezo.laser.bricks.breaker.game.Level9;

public class LevelActivity extends Activity implements View.OnClickListener {
    /**
     * Levels and backResource are parallel arrays: index n holds the button and the unlocked image
     * for level n+1, so both must keep the same nine-entry order.
     */
    ImageButton Levels[];
    ImageButton lev1, lev2, lev3, lev4, lev5, lev6, lev7, lev8, lev9;

    MediaPlayer mediaPlayer;

    SharedPreferences preferences;

    /**
     * Shared by every click branch and by the ad-close callbacks; each assignment replaces the
     * previous intent just before it is started.
     */
    Intent i;

    /**
     * The initial 1 is overwritten from the LevelClear preference in onStart and onResume before
     * any button can be clicked.
     */
    int levelunlocked = 1;
    int backResource[];
    int backPress = 0;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_level);
        lev1 = findViewById(R.id.level1);
        lev2 = findViewById(R.id.level2);
        lev3 = findViewById(R.id.level3);
        lev4 = findViewById(R.id.level4);
        lev5 = findViewById(R.id.level5);
        lev6 = findViewById(R.id.level6);
        lev7 = findViewById(R.id.level7);
        lev8 = findViewById(R.id.level8);
        lev9 = findViewById(R.id.level9);
        lev1.setOnClickListener(this);
        lev2.setOnClickListener(this);
        lev3.setOnClickListener(this);
        lev4.setOnClickListener(this);
        lev5.setOnClickListener(this);
        lev6.setOnClickListener(this);
        lev7.setOnClickListener(this);
        lev8.setOnClickListener(this);
        lev9.setOnClickListener(this);
        // Every button starts disabled, so only those that onStart enables, up to LevelClear,
        // respond to clicks; onStart also swaps in their unlocked image.
        lev1.setEnabled(false);
        lev2.setEnabled(false);
        lev3.setEnabled(false);
        lev4.setEnabled(false);
        lev5.setEnabled(false);
        lev6.setEnabled(false);
        lev7.setEnabled(false);
        lev8.setEnabled(false);
        lev9.setEnabled(false);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interst_adv));
        // Loading starts here so that an ad may be ready by the time level 2, 5 or 8 is clicked.
        requestNewInterstitial();

        backResource = new int[]{
                R.mipmap.l01, R.mipmap.l02, R.mipmap.l03,
                R.mipmap.l04, R.mipmap.l05, R.mipmap.l06,
                R.mipmap.l07, R.mipmap.l08, R.mipmap.l09};
        Levels = new ImageButton[]{
                lev1, lev2, lev3,
                lev4, lev5, lev6,
                lev7, lev8, lev9};

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // Each creation of this screen resets the stored Life count to 3; commit writes it
        // synchronously.
        editor.putInt("Life", 3);
        editor.commit();

        // A new player is not looping, so the guard lets start run; setting looping afterwards
        // marks it as playing for onStop and onStart. Any exception from start is swallowed and
        // the screen stays silent.
        mediaPlayer = MediaPlayer.create(LevelActivity.this, R.raw.eclipse);
        try {
            if (!mediaPlayer.isLooping()) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Example: LevelClear 3 enables indexes 0 to 2 with images l01 to l03 and leaves levels 4
        // to 9 locked. A missing key gives 1, which opens only level 1. The stored value must stay
        // between 0 and 9, the length of Levels.
        levelunlocked = preferences.getInt("LevelClear", 1);
        for (int i = 0; i < levelunlocked; i++) {
            Levels[i].setEnabled(true);
            Levels[i].setImageResource(backResource[i]);
            // Thanks to the isLooping guard, start runs at most once, even though this block sits
            // inside the loop. A player that onStop stopped must be prepared again first.
            try {
                if (!mediaPlayer.isLooping()) {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Builds a fresh request and starts loading it into the single interstitial; the request is
     * kept in adRequest so onBackPressed can reuse it.
     */
    public void requestNewInterstitial() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onStart has just run, so the player is usually already looping and the guard skips
        // start. The loop repeats the unlock pass, which picks up a LevelClear change made while
        // the screen was paused but not stopped.
        levelunlocked = preferences.getInt("LevelClear", 1);
        for (int i = 0; i < levelunlocked; i++) {
            Levels[i].setEnabled(true);
            Levels[i].setImageResource(backResource[i]);
            try {
                if (!mediaPlayer.isLooping()) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            } catch (Exception e) {
            }

        }


    }

    /**
     * The music is stopped only once it has been set looping, which happens right after it is
     * started. Clearing the flag lets onStart prepare and start it again on the return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isLooping()) {
                    mediaPlayer.stop();
                    mediaPlayer.setLooping(false);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again; a new instance of this screen creates its
        // own in onCreate.
        mediaPlayer.release();
    }

    @Override
    public void onClick(View v) {
        // Levels 1, 3, 4, 6, 7 and 9 open directly. Levels 2, 5 and 8 show the interstitial when
        // it is loaded; otherwise they request a new ad and open the level at once.
        switch (v.getId()) {
            case R.id.level1:
                i = new Intent(LevelActivity.this, Level1.class);
                startActivity(i);
                break;
            case R.id.level2:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestNewInterstitial();
                i = new Intent(LevelActivity.this, Level2.class);
                startActivity(i);
                }
                // The listener is attached after show returns, and onAdClosed fires only when the
                // player dismisses the ad; it then loads a new ad and opens level 2.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        i = new Intent(LevelActivity.this, Level2.class);
                        startActivity(i);
                    }
                });
                break;
            case R.id.level3:
                i = new Intent(LevelActivity.this, Level3.class);
                startActivity(i);
                break;
            case R.id.level4:
                i = new Intent(LevelActivity.this, Level4.class);
                startActivity(i);
                break;
            case R.id.level5:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestNewInterstitial();
                i = new Intent(LevelActivity.this, Level5.class);
                startActivity(i);
                }

                // Same pattern as level 2: the close callback loads a new ad and opens level 5.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        i = new Intent(LevelActivity.this, Level5.class);
                        startActivity(i);
                    }
                });
                break;
            case R.id.level6:
                i = new Intent(LevelActivity.this, Level6.class);
                startActivity(i);
                break;
            case R.id.level7:
                i = new Intent(LevelActivity.this, Level7.class);
                startActivity(i);
                break;
            case R.id.level8:
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestNewInterstitial();
                i = new Intent(LevelActivity.this, Level8.class);
                startActivity(i);
                }
                // This replaces any listener left by a level 2 or 5 click, so closing the ad now
                // opens level 8.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        i = new Intent(LevelActivity.this, Level8.class);
                        startActivity(i);
                    }
                });
                break;
            case R.id.level9:
                i = new Intent(LevelActivity.this, Level9.class);
                startActivity(i);
                break;

        }

    }

    public void startLevel(int newlvl) {

    }

    @Override
    public void onBackPressed() {
        // A level's listener from an earlier click must not open that level when this ad closes.
        interstitialAd.setAdListener(new AdListener() {
        });
        interstitialAd.show();
        // Reuses the last request built by requestNewInterstitial to start loading the next ad
        // before super.onBackPressed finishes the activity.
        interstitialAd.loadAd(adRequest);
        super.onBackPressed();
    }


}

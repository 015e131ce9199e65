package com.solnezo.laser.bricks.breaker.menu;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.LevelActivity;
import com.solnezo.laser.bricks.breaker.MainActivity;
import com.solnezo.laser.bricks.breaker.R;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * Start menu: plays looping music, shows a banner and an interstitial ad, and sends the player to
 * the level screen or back to the main screen.
 */
public class Menu extends Activity implements Observer {

    private Button newGameButton;
    private Button exitButton;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    MediaPlayer mediaPlayer;
    private GameHolder gameHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered as an observer before super.onCreate. The holder is a shared singleton, and
        // onDestroy removes this activity from it.
        gameHolder = GameHolder.getInstance();
        gameHolder.addObserver(this);

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.menu);

        mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);

        mediaPlayer.start();
        mediaPlayer.setLooping(true);

        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.interst_adv));

        // Interstitial Ad Request Object & Load Interstitial Ad
        requestNewInterstitial();
        // AdMob
        AdView adView = this.findViewById(R.id.adView);
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        adView.loadAd(adRequest);

        newGameButton = findViewById(R.id.newGameButton);
        exitButton = findViewById(R.id.exitButton);

        newGameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /* see if interstitial ad is loaded with ads and is ready to be displayed */
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    /* no ad to be shown, so lets first load the ad */
                    requestNewInterstitial();
                    // With no ad ready, the level starts at once. The intent is stored in the
                    // holder before the state switches to in-game.
                    Intent gameIntent = new Intent(v.getContext(), LevelActivity.class);
                    gameHolder.setGameIntent(gameIntent);
                    startActivity(gameIntent);
                    gameHolder.setGameState(gameHolder.getInGameState());

                }

                /* async operation - to wait for the ad to get closed first before we proceed further */

                interstitialAd.setAdListener(new AdListener() {
                    // Fires only after a shown ad is dismissed. The listener is replaced on every
                    // click, so only the latest one acts.
                    @Override
                    public void onAdClosed() {
                        // proceed to go ahead with the game activity
                        requestNewInterstitial();
                        Intent gameIntent = new Intent(getApplicationContext(), LevelActivity.class);
                        gameHolder.setGameIntent(gameIntent);
                        startActivity(gameIntent);
                        gameHolder.setGameState(gameHolder.getInGameState());

                    }
                });
            }

        });

        // Same ad-first pattern as the new game button, but it leads to the main screen and
        // finishes this activity.
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /* see if interstitial ad is loaded with ads and is ready to be displayed */
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    /* no ad to be shown, so lets first load the ad */
                    requestNewInterstitial();
                    startActivity(new Intent(Menu.this, MainActivity.class));
                    finish();

                }


                 /* async operation - to wait for the ad to get closed first before we proceed further */

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // proceed to go back to the main activity
                        requestNewInterstitial();
                        startActivity(new Intent(Menu.this, MainActivity.class));
                        finish();

                    }
                });
            }

        });

    }

    /**
     * Each load gets a fresh request stored in the field. The banner in onCreate uses its own
     * local request.
     */
    public void requestNewInterstitial() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void update(Observable observable, Object data) {
        GameHolder gameHolder = (GameHolder) observable;
        gameHolder.getGameState();
    }


    /**
     * Stops the looping music once the menu is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayer.stop();
    }

    /**
     * A stopped player must be prepared again before it plays, as when the player comes back from
     * the level screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameHolder.deleteObserver(this);
        mediaPlayer.release();
    }

    /**
     * Back follows the exit path: show an ad first if one is loaded, otherwise go straight to the
     * main screen.
     */
    @Override
    public void onBackPressed() {

        /* see if interstitial ad is loaded with ads and is ready to be displayed */
        if (interstitialAd.isLoaded() && interstitialAd != null) {
            interstitialAd.show();
        } else {
            /* no ad to be shown, so lets first load the ad */
            requestNewInterstitial();
            startActivity(new Intent(Menu.this, MainActivity.class));
            finish();

        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // proceed to go back to the main activity
                requestNewInterstitial();
                startActivity(new Intent(Menu.this, MainActivity.class));
                finish();


            }
        });
    }
}

/*
 * Serves as the launch menu: five images open either LaserActivity, with an integer item extra
 * from 1 to 4, or the level Menu. A banner ad loads on creation, and one interstitial is reused
 * for every ad shown here. The image_violet and image_Game views show the interstitial when it is
 * loaded and start their target from its close callback; otherwise they request a new ad and start
 * the target at once. The back key follows the same ad-then-action pattern and ends in a dialog
 * that offers the store rating page, a publisher search or quitting.
 */
package com.solnezo.laser.bricks.breaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnezo.laser.bricks.breaker.menu.Menu;

public class MainActivity extends Activity {

    ImageView img_red, img_blue, img_green, img_gold, img_game;
    /**
     * Counts back presses for the whole life of the activity and is never reset, so only the first
     * press reaches the ad and the dialog.
     */
    int backPress = 0;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);



        interstitialAd = new InterstitialAd(this);
               interstitialAd.setAdUnitId(getResources().getString(R.string.interst_adv));
        requestNewInterstitial();

        // The banner loads with its own request, separate from the interstitial.
        AdView adView = this.findViewById(R.id.adView);

        AdRequest banner_ad = new AdRequest.Builder().build();
        adView.loadAd(banner_ad);

        img_red = findViewById(R.id.image_red);
        // img_green is bound to the image_violet view and opens item 3.
        img_green = findViewById(R.id.image_violet);
        img_blue = findViewById(R.id.image_blue);
        img_gold = findViewById(R.id.image_gold);
        img_game = findViewById(R.id.image_Game);

        img_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, LaserActivity.class);
               // No ad is involved for this image; item 1 goes straight to LaserActivity.
               intent.putExtra("item",1);
               startActivity(intent);
            }
        });

        img_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestNewInterstitial();
                    Intent  intent = new Intent(MainActivity.this, LaserActivity.class);
                    intent.putExtra("item",3);
                    startActivity(intent);
                }

                // Set after show returns; onAdClosed fires once the ad is dismissed, then loads a
                // new ad and opens LaserActivity with item 3. It replaces any listener left by the
                // game image, so the image clicked last decides what the next close opens.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        Intent   intent = new Intent(MainActivity.this, LaserActivity.class);
                        intent.putExtra("item",3);
                        startActivity(intent);
                    }

                });


            }
        });

        img_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Starts a new interstitial load without showing anything, then opens item 2 right
                // away.
                requestNewInterstitial();

                Intent   intent = new Intent(MainActivity.this, LaserActivity.class);
               intent.putExtra("item",2);
               startActivity(intent);
            }
        });

        img_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                requestNewInterstitial();
                Intent   intent = new Intent(MainActivity.this, LaserActivity.class);
                intent.putExtra("item",4);
                startActivity(intent);
            }
        });

        img_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    requestNewInterstitial();
                    Intent   intent = new Intent(MainActivity.this, Menu.class);
                    startActivity(intent);

                }

                // On close, a new load starts and Menu opens, the same target as the direct branch
                // above.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        Intent  intent = new Intent(MainActivity.this, Menu.class);
                        startActivity(intent);
                    }

                });

            }
        });
    }

    public void requestNewInterstitial() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        ++backPress;

        // First back press shows the ad and the exit dialog; the next one leaves.
        if (backPress < 2) {
            if (interstitialAd.isLoaded() && interstitialAd != null) {
                interstitialAd.show();
            } else {
                requestNewInterstitial();
                backDialogFunction();
            }
            // The dialog opens from the close callback when the ad was shown, or directly above
            // when it was not, so it follows the ad instead of appearing beneath it.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    backDialogFunction();
                }
            });


        } else {
            super.onBackPressed();

        }

    }

    public void backDialogFunction() {
        // Builds a titled list dialog; the which index passed to onClick follows the order of
        // mItems.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        CharSequence[] mItems = {"Rate me 5 stars", "More Free apps", "Quit App"};
        builder.setItems(mItems,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        switch (which) {
                            case 0:
                                // Opens this app's page through the market scheme; if no app
                                // handles it, ActivityNotFoundException falls back to the web page
                                // for the same package name.
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id="
                                                    + getApplicationContext()
                                                    .getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + getApplicationContext()
                                                    .getPackageName())));
                                }
                                break;
                            case 1:
                                try {
                                    // Searches the store for the publisher's apps, again falling
                                    // back to the web address when the market scheme has no
                                    // handler.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://search?q=pub:"
                                                    + "ExampleDev")));

                                } catch (ActivityNotFoundException anfe) {

                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/search?q=pub:"
                                                    + "ExampleDev")));
                                }

                                break;
                            case 2:
                                // finish closes only this activity, not any other activity of the
                                // app that is still open.
                                finish();
                                break;
                            default:
                                break;
                        }

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }
}

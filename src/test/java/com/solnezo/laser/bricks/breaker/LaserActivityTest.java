/*
 * Robolectric tests for LaserActivity that read its package-visible fields directly. The "item"
 * extra picks the laser body: 1 is red, 2 blue, 3 green and 4 gold. The tests check the
 * beam-colour buttons, the sound and vibration toggles that are stored in the default
 * SharedPreferences, the lit laser shown while a finger is held down, and the banner margin that
 * depends on the network. Preferences written by one open are read back by a second open in the
 * same test, which is how the tests check that choices persist.
 */
package com.solnezo.laser.bricks.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaserActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void giveTheSoundsMediaInfo() {
        // The shadow MediaPlayer needs media info for every data source it prepares. Each source
        // here gets a 1000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
    }

    private LaserActivity open(int item) {
        Intent intent = new Intent(context, LaserActivity.class).putExtra("item", item);
        // setup runs create, start, resume and visible, so the listeners and the preferences are
        // in place before the test uses the activity.
        return Robolectric.buildActivity(LaserActivity.class, intent).setup().get();
    }

    private static int resId(Drawable drawable) {
        // Drawables are compared by the resource they were created from, not by instance.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // Down time and event time are both 0, and the point (10, 10) lies inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private boolean vibrating() {
        // Asks the shadow vibrator whether a vibration has been started and not yet cancelled.
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void showsTheChosenLaserWithItsOwnBeamAndFirstLaunchTurnsSoundAndVibrationOn() {
        // Item 2 shows the blue body and selects the blue beam. With no stored preferences, the
        // first launch writes sound and viberate as true.
        LaserActivity activity = open(2);
        assertEquals(R.mipmap.laser_blue, resId(activity.imglaser.getDrawable()));
        assertTrue(activity.blue);
        assertEquals(R.drawable.blue_slctr, resId(activity.btn_blue.getBackground()));
        assertEquals(R.drawable.redbutton, resId(activity.btn_red.getBackground()));
        // The default of false proves the key was actually written and did not just fall back to a
        // default.
        assertTrue(preferences.getBoolean("sound", false));
        assertTrue(preferences.getBoolean("viberate", false));
        assertTrue(activity.tgl_sound.isChecked());
        assertEquals(R.drawable.sound_on, resId(activity.tgl_sound.getBackground()));
        assertEquals(R.drawable.vibration_on, resId(activity.tgl_viberat.getBackground()));
    }

    @Test
    public void togglesStoreTheChoiceSwapPicturesAndSoundOffAsksForAnInterstitial() {
        LaserActivity activity = open(1);
        // Kept so the test can check that turning sound off builds a new AdRequest.
        AdRequest before = activity.adRequest;
        activity.tgl_sound.performClick();
        assertFalse(preferences.getBoolean("sound", true));
        assertEquals(R.drawable.sound_off, resId(activity.tgl_sound.getBackground()));
        assertNotSame(before, activity.adRequest);
        activity.tgl_viberat.performClick();
        assertFalse(preferences.getBoolean("viberate", true));
        assertEquals(R.drawable.vibration_off, resId(activity.tgl_viberat.getBackground()));

        // A second open reads the preferences written above, so both toggles come back off, and
        // one click each turns them on again.
        LaserActivity again = open(1);
        assertFalse(again.tgl_sound.isChecked());
        assertEquals(R.drawable.vibration_off, resId(again.tgl_viberat.getBackground()));
        again.tgl_sound.performClick();
        again.tgl_viberat.performClick();
        assertTrue(preferences.getBoolean("sound", false));
        assertTrue(preferences.getBoolean("viberate", false));
        assertEquals(R.drawable.sound_on, resId(again.tgl_sound.getBackground()));
    }

    @Test
    public void holdingTheLaserLightsItWithLoopingSoundAndVibrationUntilRelease() {
        LaserActivity activity = open(3);
        // Pressing the green body shows its lit picture and starts a new looping player, together
        // with vibration.
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        assertEquals(R.mipmap.laser_greenon, resId(activity.imglaser.getDrawable()));
        assertEquals(State.STARTED, shadowOf(activity.player).getState());
        assertTrue(activity.player.isLooping());
        assertTrue(vibrating());

        touch(activity.imglaser, MotionEvent.ACTION_UP);
        assertEquals(R.mipmap.laser_green, resId(activity.imglaser.getDrawable()));
        assertEquals(State.STOPPED, shadowOf(activity.player).getState());
        assertFalse(vibrating());

        // The next press frees the last player; a cancelled gesture ends like a release.
        MediaPlayer last = activity.player;
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        // END means the earlier player was released, not just stopped.
        assertEquals(State.END, shadowOf(last).getState());
        touch(activity.imglaser, MotionEvent.ACTION_CANCEL);
        assertEquals(R.mipmap.laser_green, resId(activity.imglaser.getDrawable()));
        assertEquals(State.STOPPED, shadowOf(activity.player).getState());
        assertFalse(vibrating());
    }

    @Test
    public void holdingWithSoundAndVibrationOffStaysQuiet() {
        LaserActivity activity = open(4);
        // A fresh launch starts with both toggles on, so one click each turns them off. No player
        // is ever created, which is why player stays null.
        activity.tgl_sound.performClick();
        activity.tgl_viberat.performClick();
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        assertEquals(R.mipmap.laser_goldon, resId(activity.imglaser.getDrawable()));
        assertNull(activity.player);
        assertFalse(vibrating());
        touch(activity.imglaser, MotionEvent.ACTION_UP);
        assertEquals(R.mipmap.laser_gold, resId(activity.imglaser.getDrawable()));
    }

    @Test
    public void beamButtonsPickTheBeamColour() {
        LaserActivity activity = open(2);
        // On the blue body, the red beam is shown with the combined blue_red picture while the
        // finger is held down.
        activity.btn_red.performClick();
        assertEquals(R.drawable.red_slctr, resId(activity.btn_red.getBackground()));
        assertEquals(R.drawable.bluebutton, resId(activity.btn_blue.getBackground()));
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        assertEquals(R.mipmap.blue_red, resId(activity.imglaser.getDrawable()));
        touch(activity.imglaser, MotionEvent.ACTION_UP);

        activity.btn_gold.performClick();
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        assertEquals(R.mipmap.blue_gold, resId(activity.imglaser.getDrawable()));
        touch(activity.imglaser, MotionEvent.ACTION_UP);
        // Releasing always goes back to the unlit body, whatever beam was showing.
        assertEquals(R.mipmap.laser_blue, resId(activity.imglaser.getDrawable()));

        // After the first tap, the body's own colour selects its beam again.
        activity.btn_blue.performClick();
        assertEquals(R.drawable.blue_slctr, resId(activity.btn_blue.getBackground()));
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        assertEquals(R.mipmap.laser_blueon, resId(activity.imglaser.getDrawable()));
    }

    @Test
    public void aFirstTapOnTheBodysOwnColourClearsTheBeamAndMutes() {
        LaserActivity activity = open(1);
        // On the red body, the first tap on red deselects it. A press then shows a toast and
        // leaves the laser unlit, with no sound or vibration.
        activity.btn_red.performClick();
        assertEquals(R.drawable.redbutton, resId(activity.btn_red.getBackground()));
        touch(activity.imglaser, MotionEvent.ACTION_DOWN);
        assertEquals("Please select beam color", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.laser_red, resId(activity.imglaser.getDrawable()));
        assertNull(activity.player);
        assertFalse(vibrating());
        touch(activity.imglaser, MotionEvent.ACTION_UP);
        assertEquals(R.mipmap.laser_red, resId(activity.imglaser.getDrawable()));
    }

    @Test
    public void withoutANetworkTheLaserHasNoBannerMarginAndBackCloses() {
        LaserActivity online = open(1);
        // With the default connectivity, the laser keeps a 100 px bottom margin.
        assertEquals(100, ((ViewGroup.MarginLayoutParams) online.imglaser.getLayoutParams()).bottomMargin);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case the activity treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LaserActivity offline = open(1);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) offline.imglaser.getLayoutParams()).bottomMargin);
        // Offline, a single back press finishes the activity.
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}

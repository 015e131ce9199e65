/*
 * Robolectric tests for the launcher screen. It shows four laser items and a game entry, each
 * laser item opens LaserActivity with its number, and the game entry opens Menu. Back shows a
 * three-item dialog: the first two items open store pages and the third quits. When no store app
 * can take a market intent, the same two items open the pages over http.
 */
package com.solnezo.laser.bricks.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.solnezo.laser.bricks.breaker.menu.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startTheLauncher() {
        // Each test gets a fresh activity, so a dialog from one test never carries over to
        // another.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startScreenShowsFourLasersTheGameAndABanner() {
        int[] items = {R.id.image_red, R.id.image_blue, R.id.image_violet, R.id.image_gold,
                R.id.image_Game};
        for (int id : items) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void eachLaserItemOpensTheLaserScreenWithItsNumber() {
        int[] items = {R.id.image_red, R.id.image_blue, R.id.image_violet, R.id.image_gold};
        // The item number is the position plus one: red is 1, blue 2, violet 3 and gold 4.
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Taking the started intent off the queue each time keeps the next click's intent at
            // the front.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(LaserActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra("item", 0));
        }
    }

    @Test
    public void gameEntryOpensTheMenu() {
        activity.findViewById(R.id.image_Game).performClick();
        assertEquals(Menu.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitDialogWhoseItemsOpenTheStoreOrQuit() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate me 5 stars", shadowOf(dialog).getItems()[0].toString());

        // Item 0 opens the app's own store page and item 1 the publisher search. Both leave the
        // activity running, and only item 2 finishes it.
        shadowOf(dialog).clickOnItem(0);
        assertEquals("market://details?id=com.solnezo.laser.bricks.breaker",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("market://search?q=pub:ExampleDev",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        shadowOf(dialog).clickOnItem(2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStoreAppTheStoreOpensOnTheWeb() {
        // With checkActivities on, startActivity throws when no activity resolves the intent. The
        // market intents therefore fail, and the activity has to fall back to the web form.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Only an http viewer is registered, so the web intents resolve and the market intents do
        // not.
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packageManager.addIntentFilterForActivity(browser, web);

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        assertEquals("http://play.google.com/store/apps/details?id=com.solnezo.laser.bricks.breaker",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("http://play.google.com/store/search?q=pub:ExampleDev",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The queue is now empty, so only the two web intents were started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackAfterTheDialogLeaves() {
        // The first back press only opens the dialog. A second back press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests for the game menu. The music loops while the menu is started. New game opens
 * the level picker and puts the shared GameHolder into its in-game state. Destroying the menu
 * releases the player and removes the menu's observer. Exit and back both open the start screen
 * and finish the menu.
 */
package com.solnezo.laser.bricks.breaker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.LevelActivity;
import com.solnezo.laser.bricks.breaker.MainActivity;
import com.solnezo.laser.bricks.breaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private ActivityController<Menu> controller;
    private Menu menu;

    @Before
    public void openTheMenu() {
        // Every media source gets a 1000 ms duration, so the shadow player can prepare the menu
        // music.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(Menu.class).setup();
        menu = controller.get();
    }

    @Test
    public void newGameOpensThePickerInGameAndTheMusicStopsWhenLeftUntilTheReturn() {
        assertEquals(State.STARTED, shadowOf(menu.mediaPlayer).getState());
        assertTrue(menu.mediaPlayer.isLooping());

        menu.findViewById(R.id.newGameButton).performClick();
        assertEquals(LevelActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        GameHolder holder = GameHolder.getInstance();
        // GameHolder is a single shared instance, so this reads the state that the click just set.
        assertSame(holder.getInGameState(), holder.getGameState());

        controller.pause().stop();
        assertEquals(State.STOPPED, shadowOf(menu.mediaPlayer).getState());
        controller.restart().resume();
        assertEquals(State.STARTED, shadowOf(menu.mediaPlayer).getState());

        // The count is taken just before destroy, and exactly one observer, the menu's, must go.
        int observers = holder.countObservers();
        controller.pause().stop().destroy();
        assertEquals(observers - 1, holder.countObservers());
        // END shows that the player was released on destroy, not just stopped.
        assertEquals(State.END, shadowOf(menu.mediaPlayer).getState());
    }

    @Test
    public void exitAndBackOpenTheStartScreenAndCloseTheMenu() {
        menu.findViewById(R.id.exitButton).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // A second menu is used because the first one is already finishing.
        Menu other = Robolectric.buildActivity(Menu.class).setup().get();
        other.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}

/*
 * Checks the level picker. On creation it resets Life to 3 and enables as many level buttons as
 * LevelClear allows, each showing its level picture; the other buttons are locked. Each button
 * opens its own Level activity, and the music plays only while the picker is started.
 */
package com.solnezo.laser.bricks.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import com.solnezo.laser.bricks.breaker.game.Level2;
import com.solnezo.laser.bricks.breaker.game.Level3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void giveTheMusicMediaInfo() {
        // The shadow MediaPlayer needs media info to prepare the music. Every source gets a 1000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
    }

    @Test
    public void unlockedLevelsOpenTheirGameLivesAreResetAndMusicPlaysWhileShown() {
        // commit writes synchronously, so the activity built next sees these values. Life starts
        // at 1 so that the reset to 3 can be seen, and LevelClear 3 should unlock exactly levels 1
        // to 3.
        preferences.edit().putInt("Life", 1).putInt("LevelClear", 3).commit();
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        LevelActivity picker = controller.get();
        assertEquals(3, preferences.getInt("Life", 0));

        int[] unlocked = {R.mipmap.l01, R.mipmap.l02, R.mipmap.l03};
        // There are nine buttons at indices 0 to 8. With LevelClear 3, indices 0, 1 and 2 are open
        // and 3 to 8 are locked.
        for (int i = 0; i < 9; i++) {
            ImageButton level = picker.Levels[i];
            if (i < unlocked.length) {
                assertTrue(level.isEnabled());
                assertEquals(unlocked[i], shadowOf(level.getDrawable()).getCreatedFromResId());
            } else {
                assertFalse(level.isEnabled());
                assertEquals(R.drawable.locked, shadowOf(level.getDrawable()).getCreatedFromResId());
            }
        }

        // The buttons are clicked out of order so that each intent is checked against its own
        // button. getNextStartedActivity removes one intent per call.
        picker.findViewById(R.id.level3).performClick();
        assertEquals(Level3.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        picker.findViewById(R.id.level2).performClick();
        assertEquals(Level2.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        assertEquals(State.STARTED, shadowOf(picker.mediaPlayer).getState());
        // pause then stop must stop the music, and restart then resume must start it again.
        controller.pause().stop();
        assertEquals(State.STOPPED, shadowOf(picker.mediaPlayer).getState());
        controller.restart().resume();
        assertEquals(State.STARTED, shadowOf(picker.mediaPlayer).getState());
    }
}

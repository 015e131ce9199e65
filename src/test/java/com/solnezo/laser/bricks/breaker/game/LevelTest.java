/*
 * Plays each of the nine levels, as a player would, through a loss and a win on a 480x800 screen.
 * Frames are run by advancing the main looper 16 ms at a time, and touches move the paddle. The
 * test covers scoring, the paddle following the finger, brick removal, one heart removed per life
 * lost, game over freezing the ball and closing the level, the observer being dropped from
 * GameHolder on destroy, the pause state and the music across the lifecycle, and a win storing its
 * result once. The static helpers read and write private fields by reflection and are shared with
 * LevelRulesTest.
 */
package com.solnezo.laser.bricks.breaker.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.models.Brick;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Each level, played as a player would, through both ends. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LevelTest {

    /**
     * Matches the w480dp qualifier.
     */
    static final int WIDTH = 480;

    @Parameters(name = "Level{0}")
    public static Collection<Object[]> levels() {
        // Each row gives the level number, which is used in the preferences and in the test name,
        // and the level's class.
        return Arrays.asList(new Object[][]{
                {1, Level1.class}, {2, Level2.class}, {3, Level3.class},
                {4, Level4.class}, {5, Level5.class}, {6, Level6.class},
                {7, Level7.class}, {8, Level8.class}, {9, Level9.class}});
    }

    private final int number;
    private final Class<? extends Activity> level;
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    public LevelTest(int number, Class<? extends Activity> level) {
        this.number = number;
        this.level = level;
    }

    @Before
    public void setLivesAsThePickerDoes() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
        // LevelClear is set to this level's number, so a win should raise it by one.
        preferences.edit().putInt("Life", 3).putInt("LevelClear", number).commit();
    }

    @Test
    public void play() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(level).setup();
        Activity game = controller.get();
        Shape ball = get(game, "ball");
        Shape paddle = get(game, "paddle");

        // Ten frames without a touch must score nothing. The first touch starts play, and 31
        // frames later the score must be at least 4.
        frames(game, 10);
        assertEquals(0, (int) get(game, "Score"));
        touch(game, WIDTH / 2f);
        frames(game, 31);
        assertTrue((int) get(game, "Score") >= 4);

        touch(game, 100);
        // The paddle centres on the touch, so its x is 100 - width / 2.
        assertEquals(100 - paddle.getWidth() / 2, paddle.getX(), 0.001);

        int bricks = get(game, "brickCount");
        int bricksInScene = count(game, Brick.class);
        runUntil(game, () -> (int) get(game, "brickCount") < bricks, true);
        // The scene loses as many Brick entities as brickCount dropped, so each counted break also
        // removes the brick's entity.
        assertEquals(bricksInScene - (bricks - (int) get(game, "brickCount")), count(game, Brick.class));

        // Falls cost a heart each; with none left the game is over and closes after 100 frames.
        for (int lives = 2; lives >= 0; lives--) {
            final int left = lives;
            // With catching off, the paddle is kept far to the right so the ball falls. Losing the
            // life that leaves 2 must remove hearts[2], and so on down to hearts[0].
            runUntil(game, () -> (int) get(game, "lifeCount") == left, false);
            Shape[] hearts = get(game, "heartSprite");
            assertFalse(entities(game).contains(hearts[left]));
        }
        runUntil(game, () -> get(game, "GameOver"), false);
        assertEquals(0f, ball.getVelocityY(), 0);
        int score = get(game, "Score");
        // Counting the frame that set GameOver, the activity must close on exactly the 100th
        // frame, with the score frozen until then.
        frames(game, 98);
        assertEquals(score, (int) get(game, "Score"));
        assertFalse(game.isFinishing());
        frames(game, 1);
        assertTrue(game.isFinishing());
        GameHolder holder = GameHolder.getInstance();
        int observers = holder.countObservers();
        // Destroy must remove the level's observer from the shared GameHolder, so the count drops
        // by exactly one.
        controller.pause().stop().destroy();
        assertEquals(observers - 1, holder.countObservers());

        controller = Robolectric.buildActivity(level).setup();
        Activity again = controller.get();
        // A second run of the same level checks the lifecycle. Pausing must put the holder in its
        // paused state, and stop and restart must stop and restart the music.
        MediaPlayer music = get(again, "mediaPlayer");
        controller.pause();
        assertSame(holder.getPausedGameState(), holder.getGameState());
        controller.stop();
        assertEquals(State.STOPPED, shadowOf(music).getState());
        controller.restart().resume();
        assertEquals(State.STARTED, shadowOf(music).getState());

        touch(again, WIDTH / 2f);
        set(again, "brickCount", 1);
        frames(again, 30);
        // After 30 frames nothing has been broken yet, so finished must still be false.
        assertFalse("the last brick still stands", get(again, "finished"));
        runUntil(again, () -> get(again, "finished"), true);
        // Levels below 9 store the next LevelClear. Level 9 instead stores its remaining lives in
        // Life.
        if (number < 9) {
            assertEquals(number + 1, preferences.getInt("LevelClear", 0));
        } else {
            assertEquals((int) get(again, "lifeCount"), preferences.getInt("Life", -1));
        }
        assertTrue(entities(again).contains(get(again, "LevelCompleteSprite")));
        // The preferences are cleared here, so any write during the next 98 frames would show up
        // as a repeated save of the win.
        preferences.edit().clear().commit();
        frames(again, 98);
        assertTrue("the end is stored once", preferences.getAll().isEmpty());
        assertFalse(again.isFinishing());
        frames(again, 1);
        assertTrue(again.isFinishing());
    }

    // Helpers shared with LevelRulesTest.

    static void frames(Activity game, int count) {
        for (int i = 0; i < count; i++) {
            // Each frame is 16 ms of main-looper time and runs whatever is due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Touches the game's screen at x, as a finger on the paddle's row. */
    static void touch(Activity game, float x) {
        ViewGroup content = game.findViewById(android.R.id.content);
        // y = 700 is on the paddle's row near the bottom of the 800-high screen. Only ACTION_DOWN
        // is sent, and each call moves the paddle.
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 700, 0));
    }

    /**
     * Runs frames until the condition holds, with the paddle kept under the ball or, when not
     * catching, out of the ball's way.
     */
    static void runUntil(Activity game, BooleanSupplier condition, boolean catching) {
        Shape ball = get(game, "ball");
        // 20000 frames, about 320 s of game time, bound the loop so that a stuck game fails
        // instead of hanging.
        for (int i = 0; i < 20000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // Touches before every frame, keeping the paddle under the ball's centre or at 10 ×
            // WIDTH, far off the screen.
            touch(game, catching ? ball.getX() + ball.getWidth() / 2 : 10 * WIDTH);
            frames(game, 1);
        }
        fail("the game never got there");
    }

    static List<?> entities(Activity game) {
        Scene scene = get(game, "scene");
        // The scene's top layer keeps its entities in the private field mEntities.
        return get(scene.getTopLayer(), "mEntities");
    }

    static int count(Activity game, Class<?> type) {
        int count = 0;
        for (Object entity : entities(game)) {
            if (type.isInstance(entity)) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // Walks up from the runtime class, so fields declared in a base class are found too.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // setAccessible lets private fields be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }
}

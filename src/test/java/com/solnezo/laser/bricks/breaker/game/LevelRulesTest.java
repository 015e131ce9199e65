/*
 * Checks rules that all nine level activities share, on the screens given by the config
 * qualifiers. The walls and the paddle turn the ball at the level's own speed, heart bricks break
 * on the first hit and give a life back, and Level6's other diamond bricks take three hits. The
 * tests use LevelTest's reflection helpers to reach private fields such as ball, paddle, lifeCount
 * and brickCount, and each frame is 16 ms of main-looper time.
 */
package com.solnezo.laser.bricks.breaker.game;

import static com.solnezo.laser.bricks.breaker.game.LevelTest.entities;
import static com.solnezo.laser.bricks.breaker.game.LevelTest.frames;
import static com.solnezo.laser.bricks.breaker.game.LevelTest.get;
import static com.solnezo.laser.bricks.breaker.game.LevelTest.set;
import static com.solnezo.laser.bricks.breaker.game.LevelTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.solnezo.laser.bricks.breaker.models.Brick;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LevelRulesTest {

    /**
     * Index level - 1 maps a level number to its class.
     */
    private static final Class<?>[] LEVELS = {Level1.class, Level2.class, Level3.class,
            Level4.class, Level5.class, Level6.class, Level7.class, Level8.class, Level9.class};

    @Before
    public void setLivesAsThePickerDoes() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
        // The levels read Life when they start, and 3 is the value the picker writes.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("Life", 3).commit();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(int level) {
        return Robolectric.buildActivity((Class<? extends Activity>) LEVELS[level - 1]).setup().get();
    }

    private static Brick brickAt(Activity game, float x, float y) {
        for (Object entity : entities(game)) {
            // The match is an exact float comparison, so x and y must be the exact coordinates the
            // level placed the brick at.
            if (entity instanceof Brick && ((Brick) entity).getX() == x && ((Brick) entity).getY() == y) {
                return (Brick) entity;
            }
        }
        throw new AssertionError("no brick at " + x + ", " + y);
    }

    /** Moves the ball into the brick, heading up, for one frame. */
    private static void hit(Activity game, Brick brick) {
        Shape ball = get(game, "ball");
        // The ball is placed 10 px in from the brick's left edge at its top, moving up at 200, so
        // the first frame's collision check finds the brick.
        ball.setPosition(brick.getX() + 10, brick.getY());
        ball.setVelocity(0, -200);
        frames(game, 1);
    }

    @Test
    @Config(qualifiers = "w500dp-h900dp")
    public void theBallTurnsAtItsOwnLevelsEdgesAndOnThePaddleAtItsOwnLevelsSpeed() {
        // width and height come from the w500dp-h900dp qualifier. The expected speed is height /
        // 3.5, for example 900 / 3.5 ≈ 257.14.
        float width = 500, height = 900, speed = height / 3.5f;
        // From the last level down, so that each level runs while the levels before it still hold
        // another screen size from the other tests.
        for (int level = 9; level >= 1; level--) {
            Activity game = start(level);
            Shape ball = get(game, "ball");
            Shape paddle = get(game, "paddle");
            String where = "Level" + level;

            // The ball starts 1 px above height / 8.2 (900 / 8.2 ≈ 109.76), moving up slowly. One
            // frame must send it down at the full speed.
            ball.setPosition(100, height / 8.2f - 1);
            ball.setVelocity(0, -50);
            frames(game, 1);
            assertEquals(where, speed, ball.getVelocityY(), 0.01);
            // The ball starts 1 px past the lowest position, moving down. It must come back up at
            // -speed.
            ball.setPosition(100, height - ball.getHeight() + 1);
            frames(game, 1);
            assertEquals(where, -speed, ball.getVelocityY(), 0.01);
            // At x = -1 moving left, one frame must bring the ball back inside the edge.
            ball.setPosition(-1, 400);
            ball.setVelocity(-50, 0);
            frames(game, 1);
            assertTrue(where, ball.getX() > -1);
            ball.setPosition(width - ball.getWidth() + 1, 400);
            ball.setVelocity(50, 0);
            frames(game, 1);
            assertTrue(where, ball.getX() < width - ball.getWidth() + 1);

            // The paddle is centred first. The ball then overlaps the paddle's top by 2 px while
            // falling, and the paddle must send it up.
            touch(game, width / 2);
            ball.setPosition(paddle.getX() + 10, paddle.getY() - ball.getHeight() + 2);
            ball.setVelocity(0, 200);
            frames(game, 1);
            assertTrue(where, ball.getVelocityY() < 0);
        }
    }

    @Test
    public void heartBricksBreakOnTheFirstHitAndGiveALifeBack() {
        // Each row holds the level, then the brick's x and y on the 480x800 screen.
        float[][] hearts = {{3, 212, 220}, {4, 212, 140}, {6, 212, 228}, {8, 212, 164}};
        for (float[] heart : hearts) {
            Activity game = start((int) heart[0]);
            String where = "Level" + (int) heart[0];
            // The first touch starts play; LevelTest shows that the score stays 0 until then.
            // lifeCount is set to 2 so that the life given back shows as 3.
            touch(game, 240);
            set(game, "lifeCount", 2);
            int bricks = get(game, "brickCount");
            Brick brick = brickAt(game, heart[1], heart[2]);

            hit(game, brick);
            assertEquals(where, 3, (int) get(game, "lifeCount"));
            assertFalse(where, entities(game).contains(brick));
            assertEquals(where, bricks - 1, (int) get(game, "brickCount"));
            // Hit from below, the brick turns the ball downward.
            assertTrue(where, ((Shape) get(game, "ball")).getVelocityY() > 0);
        }
    }

    @Test
    public void level6sOtherDiamondBricksTakeThreeHitsAndGiveNoLife() {
        Activity game = start(6);
        touch(game, 240);
        set(game, "lifeCount", 2);
        Brick brick = brickAt(game, 212, 132);
        // The first two hits leave the brick standing and still bounce the ball. The third hit
        // removes it without changing the lives.
        for (int hits = 1; hits <= 2; hits++) {
            hit(game, brick);
            assertTrue(entities(game).contains(brick));
            assertTrue(((Shape) get(game, "ball")).getVelocityY() > 0);
        }
        hit(game, brick);
        assertFalse(entities(game).contains(brick));
        assertEquals(2, (int) get(game, "lifeCount"));
    }
}

/*
 * Runs the second brick-breaker level as an AndEngine game activity. The engine callbacks size the
 * camera to the display, load textures, sounds and font, then build a scene with an 8 by 8 brick
 * grid, ball, paddle, score text and heart icons. Nothing moves until the first touch, which
 * registers the score timer and the per-frame update handler and launches the ball; later touches
 * slide the paddle. The update handler bounces the ball, removes bricks and takes lives. When all
 * bricks are gone or lives run out, it shows an overlay and finishes the activity after a
 * countdown. Lives are read from, and level progress written to, default shared preferences.
 */
package com.solnezo.laser.bricks.breaker.game;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.Display;

import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.R;
import com.solnezo.laser.bricks.breaker.models.Ball2;
import com.solnezo.laser.bricks.breaker.models.Brick;
import com.solnezo.laser.bricks.breaker.models.Paddle;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Level2 extends BaseGameActivity implements Scene.IOnSceneTouchListener, Observer {

    /**
     * Static camera size starts at 800 by 480 and is overwritten by the real display size in
     * onLoadEngine; every layout value below and the static getters read these two fields.
     */
    private static int CAMERA_WIDTH = 800;
    private static int CAMERA_HEIGHT = 480;
    private Texture ballTexture, paddleTexture,
            brickTextureRed,
            brickTextureYellow,
            brickTextureGreen,
            brickTextureBomb,
            bgTexture, mFontTexture, TapTexture, GameOverTexture, lifeTexture, LevelCompleteTexture;
    private    ChangeableText _text;
    private Sprite paddleSprite, bgSprite, TapSprite, GameOverSprite, LevelCompleteSprite;
    private Camera mCamera;
    private Paddle paddle;
    private TextureRegion paddleTextureRegion,
            brickTextureRedRegion,
            brickTextureYellowRegion,
            brickTextureGreenRegion,
            bgTextureRegion, TapRegion, lifeRegion, GameOverRegion, LevelCompleteRegion;
    Ball2 ball;
    private TiledTextureRegion ballTextureRegion;
    private GameHolder gameHolder;
    private Font _font;
    Scene scene;
    SharedPreferences preferences;
    Sound mSound = null, mSound1 = null;
    MediaPlayer mediaPlayer;
    IUpdateHandler gameUpdate;
    TimerHandler timerHandler;
    boolean finished = false, isGameLoaded;
    int Score = 0;
    int lifeCount;
    Sprite heartSprite[];
    boolean playing = false;
    boolean cantakeLife = true;
    /**
     * Per-cell hit counters for the yellow rows 3 and 6; a yellow brick is removed when its
     * counter reaches exactly 3.
     */
    int[][] doubleStrikeBrickCounter = new int[8][8];
    /**
     * Matches the grid built in onLoadScene: six full rows of 8 (48) plus two yellow rows filled
     * only at even columns (4 each, 8 total) gives 56; the level is complete when this reaches 0.
     */
    int brickCount = 56;
    /**
     * Countdown in update-handler frames, not seconds, between the game-over or level-complete
     * overlay appearing and finish() being called.
     */
    int timeToShow = 100;
    boolean GameOver = false;


    /**
     * AndEngine calls this first, before onLoadResources and onLoadScene, so the camera size must
     * be known here for all later positions to be right.
     */
    @Override
    public Engine onLoadEngine() {
        // Getting Width and Height

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Replacing the defaults with the display size makes the camera cover the whole screen;
        // the RatioResolutionPolicy below then keeps that exact aspect ratio.
        CAMERA_WIDTH = display.getWidth(); //Very important
        CAMERA_HEIGHT = display.getHeight(); //Very important

        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new Engine(new EngineOptions(true,
                EngineOptions.ScreenOrientation.PORTRAIT,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));
    }

    @Override
    public void onLoadResources() {

        // Registers with the shared GameHolder singleton as observer and as its current activity;
        // onDestroy removes the observer again.
        gameHolder = GameHolder.getInstance();
        gameHolder.addObserver(this);
        gameHolder.setGameActivity(this);
        ballTexture = new Texture(64, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        paddleTexture = new Texture(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        brickTextureRed = new Texture(128, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        brickTextureYellow = new Texture(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        bgTexture = new Texture(2048, 2048,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

// Asset paths given to createFromAsset below are relative to gfx/, and sound file names are
// relative to mfx/.
TextureRegionFactory.setAssetBasePath("gfx/");
        SoundFactory.setAssetBasePath("mfx/");
        // A failed sound load only prints the stack trace, leaving the field at its initial null.
        try {
            mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "breaked.mp3");
        } catch (
                IllegalStateException e
                ) {
            e.printStackTrace();
        } catch (
                IOException e
                ) {
            e.printStackTrace();
        }
        try {
            mSound1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "break.mp3");
        } catch (
                IllegalStateException e
                ) {
            e.printStackTrace();
        } catch (
                IOException e
                ) {
            e.printStackTrace();
        }
        // breaked.mp3 (mSound) is key 0 and break.mp3 (mSound1) is key 1 for playSound.
        mEngine.getSoundManager().add(mSound);
        mEngine.getSoundManager().add(mSound1);
        mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        _font = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 40, true, Color.WHITE);
        // The text is created with room for 20 characters; "Score : " uses 8, leaving 12 for the
        // score digits.
        _text = new ChangeableText(20, 20, _font, "Score : " + Score, 20);
        mEngine.getFontManager().loadFont(_font);
        mEngine.getTextureManager().loadTexture(mFontTexture);
        TapTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this, "tap.png", 0, 0);
        mEngine.getTextureManager().loadTexture(TapTexture);
        // The tap prompt is rebuilt in onLoadScene, and that second instance is the one added to
        // the scene and later removed on the first touch.
        TapSprite = new Sprite((CAMERA_WIDTH / 2 - CAMERA_WIDTH / 4), CAMERA_HEIGHT / 2, TapRegion);

        lifeTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this, "icon_heart.png", 0, 0);
        mEngine.getTextureManager().loadTexture(lifeTexture);

        LevelCompleteTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        LevelCompleteRegion = TextureRegionFactory.createFromAsset(LevelCompleteTexture, this, "completed_level_02.png", 0, 0);
        mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
        LevelCompleteSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 2.8), CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, LevelCompleteRegion);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Number of lives for this level, defaulting to 0 when "Life" was never stored; each life
        // gets one heart icon in onLoadScene, whose array has four slots.
        lifeCount = preferences.getInt("Life", 0);
     /*
     * Game Over Loading Section
     * */
        GameOverTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture, this, "game_over.png", 0, 0);
        mEngine.getTextureManager().loadTexture(GameOverTexture);
        ballTextureRegion = TextureRegionFactory.createTiledFromAsset(
                ballTexture, this, "ball.png", 0, 0, 1, 1);
        paddleTextureRegion = TextureRegionFactory.createFromAsset(paddleTexture, this, "paddle.png", 0, 0);
        brickTextureRedRegion = TextureRegionFactory.createFromAsset(brickTextureRed, this, "red_brick.png", 0, 0);
        brickTextureYellowRegion = TextureRegionFactory.createFromAsset(brickTextureYellow, this, "yellow_brick.png", 0, 0);
        bgTextureRegion = TextureRegionFactory.createFromAsset(bgTexture, this, "main_bg.png", 0, 0);
        brickTextureGreen = new Texture(128, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        brickTextureGreenRegion = TextureRegionFactory.createFromAsset(brickTextureGreen, this, "grean_brick.png", 0, 0);

        /*
        Brick Bomb Initializing Section
         */
      mEngine.getTextureManager().loadTexture(brickTextureGreen);
        brickTextureBomb = new Texture(128, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TextureRegionFactory.createFromAsset(brickTextureBomb, this, "brick_bomb.png", 0, 0);
        mEngine.getTextureManager().loadTexture(brickTextureGreen);
        mEngine.getTextureManager().loadTexture(brickTextureBomb);

        mEngine.getTextureManager().loadTexture(paddleTexture);
        mEngine.getTextureManager().loadTexture(ballTexture);
        mEngine.getTextureManager().loadTexture(bgTexture);
        mEngine.getTextureManager().loadTexture(brickTextureRed);
        mEngine.getTextureManager().loadTexture(brickTextureYellow);
        bgSprite = new Sprite(0, 0, bgTextureRegion);
        bgSprite = new Sprite(0, 0, bgTextureRegion);

        // Overlay is sized to three quarters of the screen width and one third of its height; for
        // a 480 by 800 display that is 360 by 266.
        GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 3.5), CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
        GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
        GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
        LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
        LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);

    }

    /**
     * AndEngine calls this after onLoadResources, so every texture region and sprite it uses
     * already exists. The returned scene stays static until the first touch registers the update
     * handlers.
     */
    @Override
    public Scene onLoadScene() {
        // Background music loops for the life of the activity; onStop stops it and onResume
        // prepares and restarts it.
        mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        mEngine.registerUpdateHandler(new FPSLogger());
        bgSprite.setWidth(CAMERA_WIDTH);
        bgSprite.setHeight(CAMERA_HEIGHT);
        SpriteBackground bg = new SpriteBackground(bgSprite);

        // One layer only; every entity, overlay and brick is added to and removed from this top
        // layer.
        scene = new Scene(1);
        scene.setBackground(bg);
        scene.setOnSceneTouchListener(this);
        // The visible paddle sprite and the Paddle body are placed at the same spot and moved
        // together on touch; the body is what the ball collides with and what is registered as a
        // touch area.
        paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
                - CAMERA_HEIGHT / 9, paddleTextureRegion);
        ball = new Ball2(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 120,
                ballTextureRegion, mEngine);
        paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT
                - CAMERA_HEIGHT / 9, CAMERA_HEIGHT / 8, CAMERA_WIDTH / 34);

        // Starts the ball resting just above the paddle: paddle top is height minus height/9,
        // minus one ball size (width/25).
        ball.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT
                - CAMERA_HEIGHT / 9 - CAMERA_WIDTH / 25);
        paddleSprite.setPosition(CAMERA_WIDTH / 2
                        - paddleSprite.getWidth() / 2, CAMERA_HEIGHT
                        - CAMERA_HEIGHT / 9
        );
        paddle.setPosition(CAMERA_WIDTH / 2
                        - paddleSprite.getWidth() / 2, CAMERA_HEIGHT
                        - CAMERA_HEIGHT / 9
        );
        scene.getTopLayer().addEntity(_text);

        scene.getTopLayer().addEntity(ball);
        Sprite brickSprites[][] = new Sprite[8][8];

        GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 2.8), CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
        TapSprite = new Sprite((CAMERA_WIDTH / 2 - CAMERA_WIDTH / 4), CAMERA_HEIGHT / 2, TapRegion);

        GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
        GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
        LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
        LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
        ball.setWidth(CAMERA_WIDTH / 25);
        ball.setHeight(CAMERA_WIDTH / 25);
        scene.getTopLayer().addEntity(TapSprite);
        // Fires every 0.1 s while registered, so Score counts tenths of a second of play; it stops
        // rising once the level is finished or lost.
        timerHandler = new TimerHandler(0.1f, true, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (!finished && !GameOver) {
                    Score++;
                    _text.setText("Score : " + Score);
                }
            }


        });
        paddleSprite.setHeight(CAMERA_WIDTH / 34);
        paddleSprite.setWidth(CAMERA_HEIGHT / 8);

        Brick bricks[][] = new Brick[8][8];
        heartSprite = new Sprite[4];

        // Hearts are spaced one seventh of the screen width apart starting at mid-screen; for
        // width 480, x = 240, 308, 377 for three lives.
        for (int i = 0; i < lifeCount; i++) {
            heartSprite[i] = new Sprite(CAMERA_WIDTH / 2 + (CAMERA_WIDTH * i / 7), 30, CAMERA_HEIGHT / 14, CAMERA_WIDTH / 12, lifeRegion);
            scene.getTopLayer().addEntity(heartSprite[i]);
        }


        // Each cell's x is 20 + width*j/8.5 and y is height/8 + height*i/20; for a 480 by 800
        // display, row 2 column 1 sits at about (76.5, 180). Every brick pairs an invisible Brick
        // body for collisions with a Sprite of the same bounds for drawing.
        for (int i = 0; i < bricks.length; i++) {
            for (int j = 0; j < bricks[0].length; j++) {
                // Rows 3 and 6 are yellow multi-hit bricks, row 4 is green and all other rows are
                // red; green and red both break on one hit.
                if (i != 3 && i != 6) {
                    if (i == 4) {
                        bricks[i][j] = new Brick((float) (20 + (CAMERA_WIDTH * j / 8.5)),
                                CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i / 20),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
                        scene.getTopLayer().addEntity(bricks[i][j]);
                        brickSprites[i][j] = new Sprite((float) (20 + (CAMERA_WIDTH * j / 8.5)),
                                CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i / 20),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
                                brickTextureGreenRegion);
                        scene.getTopLayer().addEntity(brickSprites[i][j]);

                    } else {
                        bricks[i][j] = new Brick((float) (20 + (CAMERA_WIDTH * j / 8.5)),
                                CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i / 20),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
                        scene.getTopLayer().addEntity(bricks[i][j]);

                        brickSprites[i][j] = new Sprite((float) (20 + (CAMERA_WIDTH * j / 8.5)),
                                CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i / 20),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
                                brickTextureRedRegion);
                        scene.getTopLayer().addEntity(brickSprites[i][j]);
                    }
                } else {
                    bricks[i][j] = new Brick((float) (20 + (CAMERA_WIDTH * j / 8.5)),
                            CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i / 20),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite((float) (20 + (CAMERA_WIDTH * j / 8.5)),
                            CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i / 20),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
                            brickTextureYellowRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);

                    // The extra increment, together with the loop's own, places yellow bricks only
                    // at columns 0, 2, 4 and 6, so these rows hold 4 bricks each.
                    j++;
                }
            }
        }
        scene.getTopLayer().addEntity(paddle);
        scene.getTopLayer().addEntity(ball);
        scene.getTopLayer().addEntity(paddleSprite);
        scene.registerTouchArea(paddle);
        // Lets onResume restart the music only once the scene, and therefore the media player,
        // exists.
        isGameLoaded = true;
        // Created here but registered only in onSceneTouchEvent on the first touch, so none of
        // this logic runs before the player starts.
        gameUpdate = new IUpdateHandler() {

            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                // The branches are exclusive: a paddle hit, the ball in the band just above the
                // paddle, the ball below the paddle, or anywhere else, which is the only case
                // where bricks are checked.
                if (ball.collidesWith(paddle)) {
                    ball.bounceWithRectangle(paddle);

                } else if (ball.getY() <= paddle.getY() && ball.getY() > paddle.getY() - ball.getHeight() * 2) {
                    // Re-arms life loss, so a drop below the paddle can take another life only
                    // after the ball has passed through this band again.
                    cantakeLife = true;

                } else if (ball.getY() >= paddle.getY() + ball.getHeight() * 2) {


                    if (lifeCount > 0) {
                        // The life is taken on the update thread, and cantakeLife is cleared
                        // inside it, so a ball that stays below for many frames costs only one
                        // life. The red background stays until a frame reaches the brick branch,
                        // which restores bg.
                        runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cantakeLife) {
                                    scene.setBackground(new ColorBackground(255, 0, 0));
                                    lifeCount--;
                                    // Hearts were created at indices 0 to lifeCount-1, so
                                    // decrementing first removes the rightmost remaining heart.
                                    scene.getTopLayer().removeEntity(heartSprite[lifeCount]);
                                    cantakeLife = false;
                                }

                            }
                        });
                    } else if (!GameOver) {
                        // With no lives left the ball is stopped and the overlay is shown once;
                        // the GameOver flag keeps this from repeating and starts the exit
                        // countdown below.
                        ball.setVelocity(0, 0);
                        scene.getTopLayer().addEntity(GameOverSprite);
                        GameOver = true;

                    }


                } else {

                    // Brick collisions are checked only while a brick is counted. Once the count
                    // reaches 0, the level is marked finished and the completion overlay is shown.
                    if (brickCount > 0) {
                        for (int i = 0; i < bricks.length; i++) {
                            for (int j = 0; j < bricks[0].length; j++) {
                                // Resets any red life-loss flash back to the normal background
                                // whenever the ball is in open play.
                                scene.setBackground(bg);
                                if (ball.collidesWith(bricks[i][j])) {
                                    if (i != 3 && i != 6) {
                                        // A broken brick is moved off screen as well as removed
                                        // from the layer, so later collision checks on it in this
                                        // grid no longer match.
                                        bricks[i][j].setPosition(CAMERA_HEIGHT + 20,
                                                CAMERA_WIDTH + 20);
                                        scene.getTopLayer().removeEntity(bricks[i][j]);
                                        brickSprites[i][j].setPosition(CAMERA_HEIGHT + 20,
                                                CAMERA_WIDTH + 20);

                                        scene.getTopLayer().removeEntity(brickSprites[i][j]);
                                        ball.bounceWithRectangle(bricks[i][j]);
                                        // Each removed brick lowers the count by one; with 56
                                        // bricks the completion branch is reached after the 56th.
                                        brickCount--;
                                        playSound(0);


                                    } else {
                                        // Counts every frame in which the ball overlaps this
                                        // yellow brick; counts 1 and 2 bounce with the second
                                        // sound and count 3 breaks it.
                                        doubleStrikeBrickCounter[i][j]++;
                                        if (doubleStrikeBrickCounter[i][j] == 3) {
                                            bricks[i][j].setPosition(CAMERA_HEIGHT + 20,
                                                    CAMERA_WIDTH + 20);
                                            brickSprites[i][j].setPosition(CAMERA_HEIGHT + 20,
                                                    CAMERA_WIDTH + 20);
                                            scene.getTopLayer().removeEntity(brickSprites[i][j]);

                                            scene.getTopLayer().removeEntity(bricks[i][j]);
                                            ball.bounceWithRectangle(bricks[i][j]);
                                            brickCount--;
                                            playSound(0);


                                        } else {
                                            ball.bounceWithRectangle(bricks[i][j]);
                                            playSound(1);


                                        }
                                    }
                                }
                            }
                        }
                    } else if (!finished) {
                        // Set before the overlay is added so the save and overlay happen only
                        // once, and so the score timer stops counting.
                        finished = true;
                        SharedPreferences.Editor editor = preferences.edit();
                        // Stores 3 under "LevelClear" in default shared preferences as this
                        // level's completion record.
                        editor.putInt("LevelClear", 3);
                        editor.commit();

                        scene.getTopLayer().addEntity(LevelCompleteSprite);
                    }
                }
                // Both end states use the same countdown: with timeToShow at 100 the activity
                // finishes after 100 more update frames and the score timer is unregistered.
                if (GameOver) {
                    timeToShow--;
                    if (timeToShow == 0) {

                        finish();
                        scene.unregisterUpdateHandler(timerHandler);
                    }
                } else if (finished) {
                    timeToShow--;
                    if (timeToShow == 0) {

                        finish();
                        scene.unregisterUpdateHandler(timerHandler);
                    }
                }


            }
        };
        return scene;
    }

    /**
     * Key 0 plays the brick-destroyed sound and any other key the sound for a yellow brick hit
     * that has not yet broken.
     */
    private void playSound(int key) {
        if (key == 0)
            mSound.play();
        else
            mSound1.play();
    }

    /**
     * Gives other classes the camera size chosen in onLoadEngine; before that runs they return the
     * 800 by 480 defaults.
     */
    public static int getCAMERA_HEIGHT() {
        return CAMERA_HEIGHT;
    }

    public static int getCAMERA_WIDTH() {
        return CAMERA_WIDTH;
    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * The first touch anywhere starts the game; every later touch moves the paddle so its center
     * follows the touch x while its y stays fixed at height minus height/9. Returning true marks
     * each event as handled.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        if (!playing) {
            playing = true;
            scene.registerUpdateHandler(timerHandler);
            scene.registerUpdateHandler(gameUpdate);
            // Launches the ball up and to the right at 200 units per second on each axis.
            ball.setVelocity(200, -200);
            // The tap prompt is removed on the update thread because the touch callback runs
            // outside the engine's update pass.
            runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    scene.getTopLayer().removeEntity(TapSprite);
                }
            });
        } else {

            // Body and sprite are centered on the touch using their own widths, so they stay
            // aligned as long as both widths match.
            paddle.setPosition(pSceneTouchEvent.getX() -
                    paddle.getWidth() / 2, CAMERA_HEIGHT - CAMERA_HEIGHT / 9);
            paddleSprite.setPosition(pSceneTouchEvent.getX() -
                    paddleSprite.getWidth() / 2, CAMERA_HEIGHT - CAMERA_HEIGHT / 9);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();


        // Reports the pause to the shared GameHolder by switching it to its paused state.
        gameHolder.setGameState(gameHolder.getPausedGameState());
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping leaves the media player needing prepare() before it can start again, which
        // onResume does.
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameHolder.deleteObserver(this);
        // Releases the player after the observer is removed; it must not be used after this point.
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        // Skipped on the first resume, before onLoadScene has created the media player; later
        // resumes re-prepare the player that onStop stopped and restart the music.
        if (isGameLoaded) {
            try {
                mediaPlayer.prepare();
            } catch (
                    IllegalStateException e
                    ) {
                e.printStackTrace();
            } catch (
                    IOException e
                    ) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
        super.onResume();
    }
}

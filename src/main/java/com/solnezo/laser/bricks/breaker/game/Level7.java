/*
 * Runs one breakout level as an AndEngine activity. onLoadEngine sizes the camera to the display,
 * onLoadResources loads textures, sounds, the score font and the stored life count, and
 * onLoadScene builds the scene with 52 bricks, the paddle, the ball and hearts, and prepares a
 * score timer and a per-frame game handler without registering them. The first touch registers
 * both handlers and launches the ball, and later touches move the paddle. Each frame the game
 * handler handles paddle bounces, lost lives, brick hits and level completion, then counts down
 * and closes the activity. The lifecycle overrides stop, prepare and release the looping music.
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
import com.solnezo.laser.bricks.breaker.models.Ball7;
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

/**
 * Touch input arrives through onSceneTouchEvent, and GameHolder notifications arrive through
 * update. Most fields are written during loading and then read by the anonymous handlers created
 * in onLoadScene.
 */
public class Level7 extends BaseGameActivity implements Scene.IOnSceneTouchListener, Observer {
    /**
     * These are defaults only: onLoadEngine replaces both with the display size. Layout values
     * below divide these ints, so divisions by int constants truncate.
     */
    private static int CAMERA_HEIGHT = 480;
    private static int CAMERA_WIDTH = 800;

    Scene scene;
    private Camera mCamera;
    private Paddle paddle;
    private Sprite paddleSprite;
    private Sprite bgSprite;
    private Sprite GameOverSprite;
    private Sprite TapSprite;
    private Sprite LevelCompleteSprite;
    Sprite[] heartSprite;
    private Texture bgTexture;
    private Texture paddleTexture;
    private Texture ballTexture;
    private Texture brickTextureRed;
    private Texture brickTextureYellow;
    private Texture brickTextureGreen;
    private Texture TapTexture;
    private TextureRegion TapRegion;
    private TextureRegion bgTextureRegion;
    private TextureRegion paddleTextureRegion;
    private TiledTextureRegion ballTextureRegion;
    private TextureRegion brickTextureRedRegion;
    private TextureRegion brickTextureYellowRegion;
    private TextureRegion LevelCompleteRegion;
    private TextureRegion GameOverRegion;
    private TextureRegion brickTextureGreenRegion;
    private Font _font;
    private Texture mFontTexture;
    private Texture lifeTexture;
    private Texture GameOverTexture;
    private TextureRegion  lifeRegion;
    private Texture LevelCompleteTexture;
    private GameHolder gameHolder;
    /**
     * Set at the end of onLoadScene. onResume checks it because the music player only exists after
     * scene setup.
     */
    boolean isGameLoaded;
    private Texture brickTextureBomb;

    private ChangeableText _text;
    int lifeCount;

    /**
     * Hit count per grid cell, indexed [row][column] like the brick arrays. The update handler
     * increments it only for rows 0 to 7.
     */
    int[][] doubleStrikeBrickCounter = new int[12][8];
    SharedPreferences preferences;
    /**
     * cantakeLife limits each fall to one lost life: it is cleared after a life is taken and set
     * again only when the ball is back in the band just above the paddle. finished turns true once
     * every brick is gone.
     */
    boolean cantakeLife=true,finished=false;
    /**
     * brickCount is the number of bricks still in play, 52 after the layout loop. timeToShow is
     * the number of update frames that the game-over or level-complete image stays up before the
     * activity closes.
     */
    int brickCount = 0,timeToShow=100;
    boolean GameOver=false;
    /**
     * Raised by one every 0.1 s of active play by the timer handler, so it measures play time in
     * tenths of a second.
     */
    int Score = 0;

    /**
     * Receives GameHolder notifications because onLoadResources registers this activity as an
     * observer. The body takes no action on them.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public Engine onLoadEngine() {
        // The camera covers the whole display in pixels, so scene coordinates equal screen pixels.
        final Display display = getWindow().getWindowManager().getDefaultDisplay();
        CAMERA_WIDTH = display.getWidth();
        CAMERA_HEIGHT = display.getHeight();
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);


        // The ratio policy keeps the camera's aspect ratio on screen. Sound must be enabled here
        // for mEngine.getSoundManager() to serve the SoundFactory calls in onLoadResources.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new
                RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));
    }

    @Override
    public void onLoadResources() {

        // The activity registers itself with the shared GameHolder. onDestroy removes it from the
        // observers again.
        gameHolder = GameHolder.getInstance();
        gameHolder.addObserver(this);
        gameHolder.setGameActivity(this);
        ballTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        paddleTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        brickTextureRed = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        brickTextureYellow = new Texture(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        bgTexture = new Texture(2048,2048,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The asset names that follow are resolved under assets/gfx/ for images and assets/mfx/
        // for sounds.
        TextureRegionFactory.setAssetBasePath("gfx/");
        SoundFactory.setAssetBasePath("mfx/");
        try {
            // Each sound loads in its own try block, so a failure in one prints a stack trace and
            // does not stop the other from loading. Both are then added to the engine's sound
            // manager.
            mSound =  SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"breaked.mp3");
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        try {
            mSound1 =  SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"break.mp3");
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        mEngine.getSoundManager().add(mSound);
        mEngine.getSoundManager().add(mSound1);
        mFontTexture = new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        _font = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 40, true, Color.WHITE);
        // The last argument caps the text at 20 characters. "Score : " uses 8 of them, leaving 12
        // for the digits.
        _text = new ChangeableText(20,20, _font, "Score : "+Score,20);
        // The font and its backing texture must both be loaded into the engine's managers before
        // the glyphs can render.
        mEngine.getFontManager().loadFont(_font);
        mEngine.getTextureManager().loadTexture(mFontTexture);
        TapTexture = new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TapRegion = TextureRegionFactory.createFromAsset(TapTexture,this,"tap.png",0,0);
        mEngine.getTextureManager().loadTexture(TapTexture);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The number of hearts comes from the "Life" preference. The default of 0 means no hearts
        // are drawn and the first fall below the paddle ends the game.
        lifeCount = preferences.getInt("Life", 0);
        lifeTexture = new Texture(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture,this,"icon_heart.png",0,0);
        mEngine.getTextureManager().loadTexture(lifeTexture);
        LevelCompleteTexture = new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        LevelCompleteRegion = TextureRegionFactory.createFromAsset(LevelCompleteTexture,this,"completed_level_07.png",0,0);
        mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
        // The sprite is placed left of centre by W/2.8. With a display of W=480 and H=800, it sits
        // at x 240−171.4=68.6 and y 400−133=267.
        LevelCompleteSprite = new Sprite((float)(CAMERA_WIDTH/2 - CAMERA_WIDTH/2.8) ,CAMERA_HEIGHT/2 - CAMERA_HEIGHT/6,LevelCompleteRegion);
        GameOverTexture = new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture,this,"game_over.png",0,0);
        mEngine.getTextureManager().loadTexture(GameOverTexture);
        // A 1x1 tiled region holds the single ball frame, since Ball7 is built from a
        // TiledTextureRegion.
        ballTextureRegion = TextureRegionFactory.createTiledFromAsset(ballTexture, this, "ball.png", 0, 0,
                1, 1);
        paddleTextureRegion = TextureRegionFactory.createFromAsset(paddleTexture,this,"paddle.png",0,0);
        brickTextureRedRegion = TextureRegionFactory.createFromAsset(brickTextureRed, this, "red_brick.png", 0, 0);
        brickTextureYellowRegion = TextureRegionFactory.createFromAsset(brickTextureYellow,this,"yellow_brick.png",0,0);
        bgTextureRegion = TextureRegionFactory.createFromAsset(bgTexture, this, "main_bg.png",0,0);
        brickTextureGreen = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        brickTextureGreenRegion = TextureRegionFactory.createFromAsset(brickTextureGreen,this,"grean_brick.png",0,0);
        mEngine.getTextureManager().loadTexture(brickTextureGreen);
        brickTextureBomb = new Texture(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TextureRegionFactory.createFromAsset(brickTextureBomb, this, "brick_bomb.png", 0, 0);
        mEngine.getTextureManager().loadTexture(brickTextureGreen);
        mEngine.getTextureManager().loadTexture(brickTextureBomb);
        mEngine.getTextureManager().loadTexture(paddleTexture);
        mEngine.getTextureManager().loadTexture(ballTexture);
        mEngine.getTextureManager().loadTexture(bgTexture);
        mEngine.getTextureManager().loadTexture(brickTextureRed);
        mEngine.getTextureManager().loadTexture(brickTextureYellow);

        bgSprite = new Sprite(0, 0, bgTextureRegion);
        bgSprite = new Sprite(0,0,bgTextureRegion);
        // Sized to three quarters of the width and a third of the height. With W=480 and H=800
        // that is 360 by 266. onLoadScene builds this sprite again at the /2.8 offset.
        GameOverSprite = new Sprite((float)(CAMERA_WIDTH/2 - CAMERA_WIDTH/3.5) ,CAMERA_HEIGHT/2 - CAMERA_HEIGHT/6,GameOverRegion);
        GameOverSprite.setHeight(CAMERA_HEIGHT/3);
        GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH/4);
        LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
        LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH/4);

    }

    @Override
    public Scene onLoadScene() {
        // Playback starts looping here, and onStop and onResume manage it later. The player is
        // created in this method, which is why onResume is guarded by isGameLoaded.
        mediaPlayer=MediaPlayer.create(Level7.this,R.raw.eclipse);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        this.mEngine.registerUpdateHandler(new FPSLogger());
        // Stretches the background image to the camera size so it fills the screen.
        bgSprite.setWidth(CAMERA_WIDTH);
        bgSprite.setHeight(CAMERA_HEIGHT);
        SpriteBackground bg = new SpriteBackground(bgSprite);
        // The scene has a single layer, so every getTopLayer call below adds to that same layer.
        scene = new Scene(1);
        scene.setBackground(bg);
        scene.setOnSceneTouchListener(this);
        paddleSprite = new Sprite(CAMERA_WIDTH/2,CAMERA_HEIGHT -150,paddleTextureRegion);
        paddleSprite = new Sprite(CAMERA_WIDTH/2,CAMERA_HEIGHT -CAMERA_HEIGHT/9,paddleTextureRegion);
        // The ball is resized to W/25 further down. It starts one ball height above the paddle:
        // with W=480 and H=800, the paddle's y is 800−88=712 and the ball's y is 712−19=693.
        ball = new Ball7(CAMERA_WIDTH/2, CAMERA_HEIGHT-120, ballTextureRegion,mEngine);
        paddle = new Paddle(CAMERA_WIDTH/2, CAMERA_HEIGHT -CAMERA_HEIGHT/9, CAMERA_HEIGHT / 8,
                CAMERA_WIDTH / 34);
        ball.setPosition(CAMERA_WIDTH/2,CAMERA_HEIGHT -CAMERA_HEIGHT/9 - CAMERA_WIDTH/25);

        // Centres the paddle horizontally. Touches move it later, but its y stays fixed at H−H/9.
        paddleSprite.setPosition(CAMERA_WIDTH/2 - paddleSprite.getWidth()/2, CAMERA_HEIGHT-CAMERA_HEIGHT/9);
        paddle.setPosition(CAMERA_WIDTH/2 - paddleSprite.getWidth()/2, CAMERA_HEIGHT-CAMERA_HEIGHT/9);
        isGameLoaded = true;
        GameOverSprite = new Sprite((float)(CAMERA_WIDTH/2 - CAMERA_WIDTH/2.8),CAMERA_HEIGHT/2 - CAMERA_HEIGHT/6,GameOverRegion);
        TapSprite = new Sprite(CAMERA_WIDTH/2 -CAMERA_WIDTH/4,CAMERA_HEIGHT/2 +CAMERA_HEIGHT/4,TapRegion);
        GameOverSprite.setHeight(CAMERA_HEIGHT/3);
        GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH/4);
        LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
        LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH/4);
        ball.setWidth(CAMERA_WIDTH/25);
        ball.setHeight(CAMERA_WIDTH/25);
        scene.getTopLayer().addEntity(TapSprite);
        // A repeating 0.1 s timer. It is only registered on the first touch, and the score stops
        // rising once the level is finished or lost.
        timerHandler=new TimerHandler(.1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                if(!finished && !GameOver){
                    Score++;
                    _text.setText("Score : " + Score);
                }
            }

        });
        scene.getTopLayer().addEntity(_text);
        scene.getTopLayer().addEntity(ball);
        // These grids are local, but the update handler below captures them. Cells left unset stay
        // null, so a grid position doubles as the brick's identity in the hit counter.
        Sprite[][] brickSprites = new Sprite[12][8];
        paddleSprite.setHeight(CAMERA_WIDTH / 34);
        paddleSprite.setWidth(CAMERA_HEIGHT / 8);
        Brick[][] bricks = new Brick[12][8];
        heartSprite = new Sprite[4];
        // Hearts are placed from the screen centre rightward, W/7 apart. With W=480 their x values
        // are 240, 308, 377 and 445, all at y 30.
        for (int i=0;i<lifeCount;i++){
            heartSprite[i] = new Sprite(CAMERA_WIDTH/2 +(CAMERA_WIDTH*i/7) , 30, CAMERA_HEIGHT/14,CAMERA_WIDTH/12,lifeRegion);
            scene.getTopLayer().addEntity(heartSprite[i]);
        }
        // Rows 0, 10 and 11 are full green rows and row 9 is a full red row, each with 8 bricks
        // spaced W/8.8 apart. Rows 1 to 8 hold yellow bricks spaced W/7.5 apart, in a diamond of
        // 4, 3, 2, 1, 1, 2, 3, 4 bricks. That makes 24+8+20=52 bricks. Row i sits at y H/8+H*i/25,
        // so with H=800 rows are 32 px apart, starting at 100.
        for (int i = 0; i < bricks.length; i++) {
            for (int j = 0; j < bricks[0].length; j++) {
                if(i==4) {
                    if (j != 3) continue;
                    // With W=480 and j=3, x is 20+1440/7.5=212, the centre column of the diamond.
                    // The logical Brick and the visible Sprite share the same rectangle.
                    bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);
                    brickCount++;
                }else
                if(i==3) {
                    // Row 3 uses columns 2 and 4, the two cells flanking the single brick of row
                    // 4.
                    if (j != 2 && j != 4) continue;
                    bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);
                    brickCount++;
                }else
                if(i==2) {
                    // Row 2 uses columns 1, 3 and 5, widening the diamond by one brick on each
                    // side.
                    if (j != 1 && j != 3 && j != 5) continue;
                    bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);
                    brickCount++;
                }else
                if(i==1 || i==8) {
                    // Rows 1 and 8 are the widest diamond rows, each with four bricks. Row 8 is
                    // yellow like the rest of the diamond but falls outside rows 0–7 in the update
                    // handler, so it breaks on the first hit.
                    if (j != 0 && j != 2 && j != 4 && j != 6) continue;
                    bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);
                    brickCount++;
                }else
                if(i==7) {
                    // Row 7 mirrors row 2.
                    if (j != 1 && j != 3 && j != 5) continue;
                    else {
                        bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                                (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                        scene.getTopLayer().addEntity(bricks[i][j]);
                        brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                                (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);

                        scene.getTopLayer().addEntity(brickSprites[i][j]);

                        brickCount++;
                    }
                }else
                if(i==6) {
                    // Row 6 mirrors row 3.
                    if (j != 2 && j != 4) continue;
                    else {
                        bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                                (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                        scene.getTopLayer().addEntity(bricks[i][j]);
                        brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                                (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);

                        scene.getTopLayer().addEntity(brickSprites[i][j]);

                        brickCount++;
                    }
                }else
                if(i==5) {
                    // Row 5 mirrors row 4, so the diamond has a single brick at each of its two
                    // middle rows.
                    if (j != 3 ) continue;
                    else {
                        bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 7.5),
                                (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);

                        scene.getTopLayer().addEntity(bricks[i][j]);
                        brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 7.5),
                                (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                                CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureYellowRegion);

                        scene.getTopLayer().addEntity(brickSprites[i][j]);

                        brickCount++;
                    }
                }else
                if(i==0||i==10||i==11){
                    // Full rows use the tighter W/8.8 spacing so that eight bricks fit. With
                    // W=480, the last column sits at 20+3360/8.8≈401.8, and with the H/16=50 width
                    // it ends near 452.
                    bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 8.8),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 8.8),
                            (CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)),
                            CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,brickTextureGreenRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);
                    brickCount++;
                }
                else{
                    // Only row 9 reaches this branch. It gets red bricks, which break on the first
                    // hit.
                    bricks[i][j] = new Brick(20 + (float) (CAMERA_WIDTH*j / 8.8),
                            CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)
                            , CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
                    scene.getTopLayer().addEntity(bricks[i][j]);
                    brickSprites[i][j] = new Sprite(20 + (float) (CAMERA_WIDTH*j / 8.8),
                            CAMERA_HEIGHT/8+(CAMERA_HEIGHT * i / 25)
                            , CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureRedRegion);
                    scene.getTopLayer().addEntity(brickSprites[i][j]);
                    brickCount++;
                }
            }
        }
        scene.getTopLayer().addEntity(paddle);
        scene.getTopLayer().addEntity(ball);
        scene.getTopLayer().addEntity(paddleSprite);
        // The paddle is registered as a touch area. Paddle movement, though, is driven by
        // onSceneTouchEvent, which is set as the scene's touch listener.
        scene.registerTouchArea(paddle);

        // Created here but registered only by the first touch, so nothing moves until the player
        // taps.
        gameUpdate = new IUpdateHandler(){

            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // The checks form one chain, tested in this order: paddle hit, band above the
                // paddle, lost ball, bricks, completion. Bricks are therefore only tested when the
                // ball is neither touching the paddle nor in that band, and completion is only
                // checked after the ball has left that band.
                if (ball.collidesWith(paddle)) {
                    ball.bounceWithRectangle(paddle);
                }else if (ball.getY() <= paddle.getY() && ball.getY() > paddle.getY()-(2*ball.getHeight())){
                    cantakeLife = true;
                }else if (ball.getY() >= paddle.getY()+(2*ball.getHeight())){
                    if(lifeCount>0){
                        // The life is taken inside a runnable that runs on the update thread, and
                        // cantakeLife is checked there. If several frames post one before they
                        // run, only the first takes a life.
                        runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cantakeLife){
                                    // The background turns red when a life is lost. It stays red
                                    // until the next frame that scans bricks, which restores bg.
                                    scene.setBackground(new ColorBackground(255,0,0));
                                    lifeCount--;
                                    // After the decrement, lifeCount indexes the last heart still
                                    // shown. With 3 lives, heartSprite[2] goes first.
                                    scene.getTopLayer().removeEntity(heartSprite[lifeCount]);
                                    cantakeLife = false;
                                }
                            }
                        });
                    }else if(!GameOver){
                       // The ball is stopped and GameOver is set so the game-over image is added
                       // only once. The countdown below then closes the activity.
                       ball.setVelocity(0,0) ;
                        scene.getTopLayer().addEntity(GameOverSprite);
                        GameOver =true;
                    }

                }else if (brickCount>0){
                    // Every grid cell is scanned on each frame while bricks remain. This also
                    // resets the background that a lost life turned red.
                    for (int i = 0; i < bricks.length; i++) {
                        for (int j = 0; j < bricks[0].length; j++) {
                            scene.setBackground(bg);
                            if (ball.collidesWith(bricks[i][j])) {
                               // bricks in rows 0-7 break on the third hit
                               if(i==0||i==1||i==2||i==3||i==4||i==5||i==6||i==7){
                                   doubleStrikeBrickCounter[i][j]++;
                                   if (doubleStrikeBrickCounter[i][j] == 3) {
                                       // Before removal, the brick and its sprite are moved past
                                       // the camera edges, to (H+20, W+20), so that on later
                                       // frames the ball no longer collides with them.
                                       bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
                                       brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
                                       scene.getTopLayer().removeEntity(brickSprites[i][j]);
                                       scene.getTopLayer().removeEntity(bricks[i][j]);
                                       ball.bounceWithRectangle(bricks[i][j]);
                                       brickCount--;
                                       // Sound 0 plays when a brick breaks. Sound 1, below, plays
                                       // when a hit only adds to the brick's counter.
                                       playSound(0);
                                   }else {
                                       ball.bounceWithRectangle(bricks[i][j]);
                                       playSound(1);
                                   }
                               }else {
                                   // Rows 8 to 11 land here. They break on the first hit and take
                                   // no counter.
                                   bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
                                   scene.getTopLayer().removeEntity(bricks[i][j]);
                                   brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
                                   scene.getTopLayer().removeEntity(brickSprites[i][j]);
                                   ball.bounceWithRectangle(bricks[i][j]);
                                   brickCount--;
                                   playSound(0);
                               }
                            }
                        }
                    }
                }else if (!finished) {
                    // Runs once, on the frame where brickCount has reached 0.
                    finished=true;
                    SharedPreferences.Editor editor = preferences.edit();
                    // commit writes 8 under "LevelClear" synchronously, before the level-complete
                    // image is shown.
                    editor.putInt("LevelClear", 8);
                    editor.commit();
                    scene.getTopLayer().addEntity(LevelCompleteSprite);
                }
                // Both end states use the same countdown of 100 update frames from timeToShow. At
                // zero the activity finishes and the score timer is unregistered.
                if(GameOver){
                    timeToShow--;
                    if(timeToShow==0){
                        finish();
                        scene.unregisterUpdateHandler(timerHandler);
                    }
                }else if (finished){
                    timeToShow--;
                    if(timeToShow==0){
                        finish();
                        scene.unregisterUpdateHandler(timerHandler);
                    }
                }
            }
        };
        return scene;
    }

    /**
     * Return the size set by the latest onLoadEngine call, or the 800x480 defaults before any
     * call.
     */
    public static int getCAMERA_HEIGHT() {
        return CAMERA_HEIGHT;
    }

    public static int getCAMERA_WIDTH() {
        return CAMERA_WIDTH;
    }

    Ball7 ball;


    @Override
    public void onLoadComplete() {

    }
    /**
     * Stays false until the first touch, which starts play. Every later touch moves the paddle.
     */
    boolean playing = false;
    Sound mSound = null;
    Sound mSound1 = null;
    /**
     * Sound 0 is breaked.mp3, used when a brick breaks. Any other value plays break.mp3, used when
     * a hit only adds to the counter.
     */
    private void playSound(int i){
        if(i==0){
            mSound.play();
        }else {
            mSound1.play();
        }
    }
    TimerHandler timerHandler;
    IUpdateHandler gameUpdate;
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        // Happens only once. The handlers are registered here rather than in onLoadScene so that
        // the score and physics wait for the tap.
        if (!playing) {
            playing = true;
            scene.registerUpdateHandler(timerHandler);
            scene.registerUpdateHandler(gameUpdate);
            // Negative y moves the ball upward because AndEngine's y axis grows downward, so the
            // ball starts moving up and to the right.
            ball.setVelocity(200, -200);
            // The tap prompt is removed by a runnable posted to the update thread rather than
            // directly inside this touch callback.
            runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    scene.getTopLayer().removeEntity(TapSprite);
                }
            });
        } else {
            // The paddle is centred on the touch's x, while y stays at the fixed row. With a 100
            // px paddle, a touch at x 300 puts its left edge at 250.
            paddle.setPosition(pSceneTouchEvent.getX() -paddle.getWidth()/2
                    , CAMERA_HEIGHT-CAMERA_HEIGHT/9);
            paddleSprite.setPosition(pSceneTouchEvent.getX() -  paddleSprite.getWidth()/2,CAMERA_HEIGHT -(float)(CAMERA_HEIGHT/9));

        }


        return true;
    }
    MediaPlayer mediaPlayer;
    @Override
    protected void onPause() {
        super.onPause();
        // Moves the shared GameHolder into its paused state whenever the activity leaves the
        // foreground.
        gameHolder.setGameState(gameHolder.getPausedGameState());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stopped MediaPlayer needs prepare() before it can start again, which onResume does.
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameHolder.deleteObserver(this);
        // Releases the player's resources. The activity also stops observing GameHolder here.
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        // On first launch onResume runs before onLoadScene has created the player, so the guard
        // skips it. On later resumes the player is prepared again after onStop stopped it, then
        // restarted.
        if(isGameLoaded){
            try {
                mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
        super.onResume();
    }
}
